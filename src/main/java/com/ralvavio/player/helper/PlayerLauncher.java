package com.ralvavio.player.helper;

import android.content.Context;
import android.content.Intent;

import com.ralvavio.bean.Epg;
import com.ralvavio.bean.Tv;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.player.PlayerActivity;
import com.ralvavio.player.core.PlayerListHelper;
import com.ralvavio.player.manager.ChannelListManager;

/**
 * Opens the player on a channel, live, on a programme, or on a VOD programme.
 */
public class PlayerLauncher {

	private final Context context;

	private PlayerLauncher(Context context) {
		this.context = context;
	}

	public static PlayerLauncher getInstance(Context context) {
		return new PlayerLauncher(context);
	}

	public void play(Tv tv) {
		PlayerListHelper.setCurrentTv(tv);
		PlayerListHelper.setCurrentEpg(null);
		context.startActivity(new Intent(context, PlayerActivity.class));
	}

	/**
	 * Plays a programme: a past one that lookback keeps from its start, any other live. Its channel
	 * is the one of the app's channel list; only a channel missing from it is made from the programme.
	 */
	public void play(Epg epg) {
		Tv tv = ChannelListManager.getInstance(context).getChannel(String.valueOf(epg.getServiceID()));
		if (tv == null) {
			tv = new Tv();
			tv.setId(String.valueOf(epg.getServiceID()));
			tv.setName(epg.getServiceName());
		}
		PlayerListHelper.setCurrentTv(tv);
		PlayerListHelper.setCurrentEpg(null);
		context.startActivity(new Intent(context, PlayerActivity.class).putExtra(PlayerActivity.EXTRA_EPG, epg));
	}

	public void play(VOD vod) {
		PlayerListHelper.setCurrentTv(null);
		context.startActivity(new Intent(context, PlayerActivity.class).putExtra(PlayerActivity.EXTRA_VOD, vod));
	}
}
