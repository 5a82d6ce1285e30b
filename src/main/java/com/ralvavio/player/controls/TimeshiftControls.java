/*
 * Runs the overlay of a live or timeshifted channel. onCreateView binds the views and puts the
 * live bar's thumb at its end. It registers three listeners with the channel, EPG and EPG-query
 * services and hands the panel to PlayerControlManager. It then starts a one-second clock, shows
 * the controls and asks for the current programme; onDestroyView undoes each of these steps.
 * Message 1 on uiHandler is the pending hide, reposted HIDE_DELAY ahead on each show. A drag back
 * on the bar turns a minute into a start time for PlaybackController.playTimeshift, and
 * retryAfterCountdown runs the shared CountdownTimer before the channel is tried again.
 */
package com.ralvavio.player.controls;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.Epg;
import com.ralvavio.bean.Tv;
import com.ralvavio.formwork.data.ChannelService;
import com.ralvavio.formwork.data.EpgQueryService;
import com.ralvavio.formwork.data.EpgService;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.player.PlayerActivity;
import com.ralvavio.player.control.base.PlayerModeController;
import com.ralvavio.player.core.PlaybackController;
import com.ralvavio.player.core.PlayerListHelper;
import com.ralvavio.player.core.manager.PlayerControlManager;
import com.ralvavio.player.helper.PlayerUtil;
import com.ralvavio.service.net.impl.NetEpgManager;
import com.ralvavio.utils.CountdownTimer;
import com.ralvavio.utils.DateUtils;
import com.ralvavio.utils.PlayerStateManager;
import com.ralvavio.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

/**
 * The overlay of a live or timeshifted channel: the channel, the clock, the current and next
 * programme, the live bar to drag back into the last two hours, and the favourite icon. It hides
 * itself a few seconds after it shows; touching the screen shows it again.
 */
public class TimeshiftControls extends Fragment {

	/**
	 * In milliseconds, the delay that dismissControls gives message 1.
	 */
	static final int HIDE_DELAY = 5000;

	Handler uiHandler;
	Timer clockTimer;
	/**
	 * onResume restarts the clock only when this is true, and clears it first so a further resume
	 * adds no second Timer.
	 */
	boolean clockPaused;
	/**
	 * onScreenTouch chooses between hiding and showing on this flag, not on PlayerControlManager's
	 * state; showControls sets it.
	 */
	boolean controlsShown;
	SimpleDateFormat timeFormat;
	TextView timeView;
	TextView channelView;
	TextView currentEpgView;
	TextView nextEpgView;
	ImageView favoriteIcon;
	SeekBar seekBar;
	int seekStart;
	ProgressBar countdownBar;
	int countdownTicks;
	CountdownTimer countdownTimer;
	/**
	 * Counts the requests that refreshEpgInfo has sent; a call with no current channel leaves it
	 * unchanged.
	 */
	int epgFetchCount;
	String favoriteKey;
	String unfavoriteKey;
	View panel;

	/**
	 * Kept in fields so that onDestroyView removes the same instances that onCreateView added.
	 */
	private ChannelListListener channelListener;
	private EpgMapListener epgListener;
	private EpgQueryListener queryListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.player_timeshift_controls, container, false);
		uiHandler = new TimeshiftUiHandler(this);
		panel = root.findViewById(R.id.timeshift_panel);
		timeView = (TextView) root.findViewById(R.id.timeshift_time);
		channelView = (TextView) root.findViewById(R.id.timeshift_channel_name);
		currentEpgView = (TextView) root.findViewById(R.id.timeshift_current_epg);
		nextEpgView = (TextView) root.findViewById(R.id.timeshift_next_epg);
		favoriteIcon = (ImageView) root.findViewById(R.id.timeshift_favorite);
		seekBar = (SeekBar) root.findViewById(R.id.timeshift_seekbar);
		countdownBar = (ProgressBar) root.findViewById(R.id.timeshift_countdown);
		// The bar counts minutes: the max, 120, is now and 0 is the start of the window, so
		// starting at the max means live.
		seekBar.setMax(PlayerUtil.TIMESHIFT_MINUTES);
		seekBar.setProgress(PlayerUtil.TIMESHIFT_MINUTES);
		seekBar.setOnSeekBarChangeListener(new TimeshiftSeekListener(this));
		root.setOnTouchListener(new TimeshiftScreenTouchListener(this));
		panel.setOnTouchListener(new TimeshiftDismissListener(this));
		// The video surface belongs to the activity, so touches on the video outside this fragment
		// also reach the overlay.
		getActivity().findViewById(R.id.player_video).setOnTouchListener(new TimeshiftSurfaceTouchListener(this));
		favoriteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFavorite();
			}
		});
		root.findViewById(R.id.timeshift_playbill_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((PlayerActivity) getActivity()).togglePlaybill();
			}
		});
		root.findViewById(R.id.timeshift_interaction_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((PlayerActivity) getActivity()).toggleInteraction();
			}
		});
		// A shared instance: retryAfterCountdown sets its listener, and onDestroyView cancels it.
		countdownTimer = CountdownTimer.getInstance(getActivity());
		channelListener = new ChannelListListener(this);
		epgListener = new EpgMapListener(this);
		queryListener = new EpgQueryListener(this);
		ChannelService.getInstance(getActivity()).addListener(channelListener);
		EpgService.getInstance(getActivity()).addListener(epgListener);
		EpgQueryService.getInstance(getActivity()).addListener(queryListener);
		// Registered before showControls, so the state change below reaches this panel.
		PlayerControlManager.getInstance().setControlView(panel);
		startClock();
		showControls();
		// Asks once at creation; the answer arrives through EpgLoadListener.
		refreshEpgInfo();
		return root;
	}

	@Override
	public void onDestroyView() {
		stopClock();
		countdownTimer.cancel();
		// Passing null removes every pending message, the delayed hide included, so none runs
		// against views that are gone.
		uiHandler.removeCallbacksAndMessages(null);
		ChannelService.getInstance(getActivity()).removeListener(channelListener);
		EpgService.getInstance(getActivity()).removeListener(epgListener);
		EpgQueryService.getInstance(getActivity()).removeListener(queryListener);
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		uiHandler.sendEmptyMessage(12);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (clockPaused) {
			clockPaused = false;
			startClock();
		}
	}

	void startClock() {
		// Each call makes a fresh daemon Timer and the field keeps only the newest, so stopClock
		// has to run before any second call.
		clockTimer = new Timer(true);
		clockTimer.schedule(new TimeshiftClockTask(this), 0, 1000);
	}

	void stopClock() {
		if (clockTimer != null) {
			clockTimer.cancel();
			clockTimer = null;
		}
	}

	/** Asks for the channel's current and next programme. */
	void refreshEpgInfo() {
		Tv tv = PlayerListHelper.getCurrentTv();
		if (tv != null) {
			epgFetchCount++;
			NetEpgManager.getInstance(getActivity()).currentEventList(tv.getId(), 5000, 5000, new EpgLoadListener(this));
		}
	}

	void showEpgInfo(Epg epg) {
		// A programme becomes the shared current programme and playing id only in live mode, and
		// only when it has an id; otherwise only the text changes.
		if (epg != null && epg.getId() != null && PlayerModeController.getInstance().getMode() == PlayerModeController.MODE_LIVE) {
			PlayerListHelper.setCurrentEpg(epg);
			PlayerListHelper.setPlayingEpgId(epg.getId());
		}
		// A null programme or name clears the line; otherwise it shows the start time and the
		// name, separated by a space.
		currentEpgView.setText(epg == null || epg.getEventName() == null ? "" : epg.getStartTime() + " " + epg.getEventName());
	}

	/** The next programme, and the live bar at now while the channel plays live. */
	void refreshProgress() {
		nextEpgView.setText(PlayerListHelper.getNextEventName());
		// Outside timeshift the thumb is pinned at the max, which is now; in timeshift it stays
		// where the drag left it.
		if (PlayerModeController.getInstance().getMode() != PlayerModeController.MODE_TIMESHIFT) {
			seekBar.setProgress(seekBar.getMax());
		}
	}

	void updateChannelInfo(Tv tv) {
		// A null channel leaves the name and the icon as they were.
		if (tv != null) {
			channelView.setText(tv.getName());
			favoriteIcon.setImageResource(PlayerStateManager.getInstance(getActivity()).isFavorite(tv.getId())
					? R.drawable.full_screen_video_top_collect : R.drawable.full_screen_video_top_no_collect);
		}
	}

	void showControls() {
		PlayerControlManager.getInstance().setControlState(PlayerControlManager.STATE_SHOWN);
		controlsShown = true;
		// The channel name and favourite icon are refreshed on every show, because the channel may
		// have changed while the controls were hidden.
		updateChannelInfo(PlayerListHelper.getCurrentTv());
		dismissControls();
	}

	/** Hides the controls a few seconds from now. */
	void dismissControls() {
		uiHandler.removeMessages(1);
		uiHandler.sendEmptyMessageDelayed(1, HIDE_DELAY);
	}

	void pauseAutoHide() {
		uiHandler.removeMessages(1);
	}

	void resumeAutoHide() {
		dismissControls();
	}

	void onScreenTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (controlsShown) {
				uiHandler.removeMessages(1);
				// Hides at once: the delayed hide is dropped and message 1 is sent now.
				uiHandler.sendEmptyMessage(1);
			} else {
				showControls();
			}
		}
	}

	/** Plays the channel from the minute of the live bar that the user dragged back to. */
	void startTimeshift(Tv tv, int fromProgress, int toProgress) {
		// The window starts TIMESHIFT_MINUTES before the corrected clock, so a drag to 90 of 120
		// starts 30 minutes ago. 60000L keeps the product in long arithmetic, and
		// DateUtils.DATE_TIME gives the text that playTimeshift takes.
		String startTime = new SimpleDateFormat(DateUtils.DATE_TIME, Locale.CHINA)
				.format(new Date(PlayerUtil.getTimeshiftStartTime() + toProgress * 60000L));
		PlaybackController.getInstance(getActivity()).playTimeshift(tv, startTime);
	}

	void restoreProgress(int progress) {
		seekBar.setProgress(progress);
	}

	void playTv(Tv tv) {
		// The countdown bar that retryAfterCountdown showed is hidden before the new play is asked
		// for.
		countdownBar.setVisibility(View.GONE);
		PlaybackController.getInstance(getActivity()).playLive(true, tv);
	}

	/** Tries the channel again when the countdown ends. */
	public void retryAfterCountdown() {
		// Each countdown starts from zero: the ticks are reset, and the bar spans
		// CountdownTimer.SECONDS and starts empty.
		countdownTicks = 0;
		countdownBar.setMax(CountdownTimer.SECONDS);
		countdownBar.setProgress(0);
		countdownBar.setVisibility(View.VISIBLE);
		// On the shared timer, setListener replaces any earlier callback, so only the latest
		// countdown reports.
		countdownTimer.setListener(new CountdownCallback(this));
		countdownTimer.start();
	}

	void markFavorite(Tv tv) {
		// Records the channel in the local favourites only; the portal request is made in
		// toggleFavorite.
		PlayerStateManager.getInstance(getActivity()).addFavorite(tv.getId());
	}

	/** Adds or removes the channel from the user's favourites; a guest is asked to log in. */
	void toggleFavorite() {
		Tv tv = PlayerListHelper.getCurrentTv();
		if (tv == null) {
			return;
		}
		// Only a mobile user may change favourites; anyone else gets the login toast and no
		// request is sent.
		if (!UserLoginManager.getInstance(getActivity()).isMobileUser()) {
			ToastUtil.showToast(getActivity(), getResources().getString(R.string.nologin_toast));
		} else if (PlayerStateManager.getInstance(getActivity()).isFavorite(tv.getId())) {
			NetEpgManager.getInstance(getActivity()).deleteTvFavorite(tv.getId(), 5000, 5000, new FavoriteRemoveListener(this));
		} else {
			NetEpgManager.getInstance(getActivity()).addTvFavorite(tv.getId(), 5000, 5000, new FavoriteAddListener(this));
		}
	}
}
