package com.ralvavio.player.helper;

import android.content.Context;
import android.content.Intent;

import com.ralvavio.bean.Tv;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.player.PlayerActivity;
import com.ralvavio.player.core.PlayerListHelper;

/**
 * Opens the player on a channel, live, or on a VOD programme.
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

	public void play(VOD vod) {
		context.startActivity(new Intent(context, PlayerActivity.class).putExtra(PlayerActivity.EXTRA_VOD, vod));
	}
}
