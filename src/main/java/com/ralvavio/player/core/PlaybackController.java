package com.ralvavio.player.core;

import android.content.Context;

import com.ralvavio.bean.Epg;
import com.ralvavio.bean.Tv;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.player.control.base.PlayerModeController;
import com.ralvavio.player.control.base.PlayerRefresher;
import com.ralvavio.service.callback.GetEpgListener;
import com.ralvavio.service.callback.GetEpgsListener;
import com.ralvavio.service.callback.GetTvListener;
import com.ralvavio.service.callback.ad.InterNetConnectListener;
import com.ralvavio.service.net.impl.NetEpgManager;
import com.ralvavio.service.net.impl.NetTvManager;
import com.ralvavio.service.zjsm.callback.GetVodPlayListener;
import com.ralvavio.service.zjsm.net.impl.NetVODManager;
import com.ralvavio.utils.LocalRecordStore;

import java.util.List;

/**
 * Asks the portals for the play link of a channel, a timeshift, a past programme or a VOD, and
 * hands it to the player screen. Each play goes into the play records.
 */
public class PlaybackController {

	/** The screen that plays. */
	public interface Player {
		/** fromUser: the user chose this play, so the lists over the video close. */
		void play(String url, int mode, boolean fromUser);

		void onPlayFailed(String message);
	}

	private static PlaybackController mInstance;

	final Context context;
	Player player;

	private PlaybackController(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PlaybackController getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PlaybackController(context);
		}
		return mInstance;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	void onPlay(String url, int mode, boolean fromUser) {
		PlayerModeController.getInstance().setMode(mode);
		if (player != null) {
			player.play(url, mode, fromUser);
		}
		PlayerRefresher.getInstance().refresh(false, 1, PlayerListHelper.getCurrentTv(), PlayerListHelper.getCurrentEpg());
	}

	/** The failures of every play request. */
	private abstract class PlayCallback implements InterNetConnectListener {

		@Override
		public void onPrepare(String key) {
		}

		@Override
		public void onFail(int code) {
			if (code == -2) {
				UserLoginManager.getInstance(context).autoLogin();
			}
			if (player != null) {
				player.onPlayFailed(code == GetEpgListener.NO_PLAYBACK ? "该节目暂无回看" : "播放失败(" + code + ")");
			}
		}

		@Override
		public void onExection(Exception e) {
			if (player != null) {
				player.onPlayFailed("网络异常，播放失败");
			}
		}
	}

	private class TvPlayCallback extends PlayCallback implements GetTvListener {
		final int mode;
		final boolean fromUser;

		TvPlayCallback(int mode, boolean fromUser) {
			this.mode = mode;
			this.fromUser = fromUser;
		}

		@Override
		public void onSuccess(Tv tv) {
			PlayerListHelper.setCurrentTv(tv);
			onPlay(tv.getPlayLink(), mode, fromUser);
			if (mode == PlayerModeController.MODE_LIVE && !isMobileUser()) {
				NetEpgManager.getInstance(context).currentEventList(tv.getId(), 5000, 5000, new LocalRecordCallback());
			}
		}
	}

	/**
	 * The portal keeps a logged-in user's play records as the plays are asked for; anyone else's
	 * are kept on this device.
	 */
	boolean isMobileUser() {
		return UserLoginManager.getInstance(context).isMobileUser();
	}

	/** Records the current programme of a live channel on this device. */
	private class LocalRecordCallback implements GetEpgsListener {
		@Override
		public void onPrepare(String key) {
		}

		@Override
		public void onFail(int code) {
		}

		@Override
		public void onExection(Exception e) {
		}

		@Override
		public void onSuccess(List<Epg> epgs) {
			if (!epgs.isEmpty()) {
				LocalRecordStore.getInstance(context).addEpgRecord(epgs.get(0));
			}
		}
	}

	private abstract class EpgPlayCallback extends PlayCallback implements GetEpgListener {
	}

	/** Plays the channel live; its current programme becomes the one that plays. */
	public void playLive(boolean fromUser, Tv tv) {
		PlayerListHelper.setCurrentTv(tv);
		Epg current = PlayerListHelper.getCurrentEpg();
		PlayerListHelper.setPlayingEpgId(current != null && current.getFlag() == Epg.FLAG_LIVE ? current.getId() : "");
		NetTvManager.getInstance(context).tvPlay(tv, 5000, 5000, new TvPlayCallback(PlayerModeController.MODE_LIVE, fromUser));
	}

	/** Plays the channel from startTime ("yyyy-MM-dd HH:mm:ss"). */
	public void playTimeshift(Tv tv, String startTime) {
		NetTvManager.getInstance(context).pauseTvPlay(tv, startTime, 5000, 5000,
				new TvPlayCallback(PlayerModeController.MODE_TIMESHIFT, true));
	}

	/** Plays a past programme of the current channel. */
	public void playLookback(final boolean fromUser, final Epg epg) {
		NetEpgManager.getInstance(context).eventPlay(epg, 5000, 5000, new EpgPlayCallback() {
			@Override
			public void onSuccess(Epg played) {
				PlayerListHelper.setCurrentEpg(played);
				PlayerListHelper.setPlayingEpgId(played.getId());
				PlayerListHelper.setCurrentEventName(played.getEventName());
				onPlay(played.getPlayLink(), PlayerModeController.MODE_LOOKBACK, fromUser);
				if (!isMobileUser()) {
					LocalRecordStore.getInstance(context).addEpgRecord(played);
				}
			}
		});
	}

	public void playVod(VOD vod) {
		NetVODManager.getInstance(context).play(vod, 5000, 5000, new VodPlayCallback());
	}

	private class VodPlayCallback extends PlayCallback implements GetVodPlayListener {
		@Override
		public void onSuccess(VOD vodInfo) {
			PlayerListHelper.setCurrentEventName(vodInfo.getName());
			onPlay(vodInfo.getPlayLink(), PlayerModeController.MODE_VOD, true);
			if (!isMobileUser()) {
				LocalRecordStore.getInstance(context).addVodRecord(vodInfo);
			}
		}

		@Override
		public void onSuccessOfPreview(VOD vodInfo) {
			onSuccess(vodInfo);
		}
	}
}
