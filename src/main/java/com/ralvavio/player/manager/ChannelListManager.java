package com.ralvavio.player.manager;

import android.content.Context;

import com.ralvavio.bean.Tv;
import com.ralvavio.formwork.data.ChannelTimeManager;

import java.util.List;

/**
 * The channel list that the app keeps, loaded with the portal's time, whose difference from this
 * device's clock becomes the player's. ChannelService tells its listeners of each list.
 */
public class ChannelListManager {

	private static ChannelListManager mInstance;

	final Context context;
	/** The last list loaded, or null. */
	List<Tv> channels;

	private ChannelListManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ChannelListManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ChannelListManager(context);
		}
		return mInstance;
	}

	/** Takes ChannelTimeManager's answers from now on. */
	public void registerUpdateListener() {
		ChannelTimeManager.getInstance(context).setListener(new ChannelUpdateCallback(this));
	}

	public void reloadChannelList() {
		ChannelTimeManager.getInstance(context).load();
	}

	/** The channel of the last list loaded with this id, or null. */
	public Tv getChannel(String id) {
		if (channels != null) {
			for (Tv tv : channels) {
				if (tv.getId().equals(id)) {
					return tv;
				}
			}
		}
		return null;
	}
}
