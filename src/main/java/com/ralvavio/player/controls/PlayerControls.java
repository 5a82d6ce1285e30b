/*
 * Drives the overlay shown over a past programme or a VOD. onCreateView binds the views, hands the
 * panel to the shared PlayerControlManager, starts two one-second timers and schedules the hide.
 * Message 1 on uiHandler is the pending hide: each show reposts it HIDE_DELAY ahead, and a touch
 * while the controls are shown sends it at once. The position comes from the static
 * ReplayPlayer.instance, and the progress bar follows it only while the seek panel is hidden, so a
 * drag is not overwritten. Timers and pending messages are dropped when the view goes.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.Epg;
import com.ralvavio.bean.Tv;
import com.ralvavio.player.PlayerActivity;
import com.ralvavio.player.core.PlaybackController;
import com.ralvavio.player.core.PlayerListHelper;
import com.ralvavio.player.core.manager.PlayerControlManager;
import com.ralvavio.utils.PlayerStateManager;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;

/**
 * The overlay of a past programme or a VOD: its name, the clock, the progress to drag for a seek
 * with a preview of where it lands, and the way back to live. It hides itself a few seconds after
 * it shows; touching the screen shows it again.
 */
public class PlayerControls extends Fragment {

	/**
	 * In milliseconds, the delay that scheduleHide gives message 1.
	 */
	static final int HIDE_DELAY = 5000;

	Handler uiHandler;
	Timer timer;
	/**
	 * onResume restarts the timers only when this is true, and clears it first so a further resume
	 * adds no second Timer.
	 */
	boolean timersPaused;
	SimpleDateFormat timeFormat;
	TextView clockView;
	TextView titleView;
	TextView positionView;
	TextView durationView;
	ImageView favoriteIcon;
	SeekBar progressBar;
	/** The position in seconds, as the replay last reported it. */
	int pendingProgress;
	int seekOrigin;
	TextView seekPanel;
	View panel;
	boolean replayRequested;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.player_lookback_controls, container, false);
		uiHandler = new PlayerUiHandler(this);
		panel = root.findViewById(R.id.lookback_panel);
		clockView = (TextView) root.findViewById(R.id.lookback_clock);
		titleView = (TextView) root.findViewById(R.id.lookback_title);
		positionView = (TextView) root.findViewById(R.id.lookback_position);
		durationView = (TextView) root.findViewById(R.id.lookback_duration);
		favoriteIcon = (ImageView) root.findViewById(R.id.lookback_favorite);
		progressBar = (SeekBar) root.findViewById(R.id.lookback_progress);
		seekPanel = (TextView) root.findViewById(R.id.lookback_seek_panel);
		progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		root.setOnTouchListener(new ScreenTouchListener(this));
		panel.setOnTouchListener(new ControlsTouchDismissListener(this));
		seekPanel.setOnTouchListener(new NoOpTouchListener(this));
		// The video surface belongs to the activity, so touches on the video outside this
		// fragment's own views also reach the overlay.
		getActivity().findViewById(R.id.player_video).setOnTouchListener(new SurfaceTouchListener(this));
		root.findViewById(R.id.lookback_playbill_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((PlayerActivity) getActivity()).togglePlaybill();
			}
		});
		View live = root.findViewById(R.id.lookback_live_button);
		// With no current channel, as when PlayerLauncher opened a VOD, there is nothing live to
		// return to, so the button is hidden.
		live.setVisibility(PlayerListHelper.getCurrentTv() == null ? View.GONE : View.VISIBLE);
		live.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlaybackController.getInstance(getActivity()).playLive(true, PlayerListHelper.getCurrentTv());
			}
		});
		// The panel must be registered before showControls below, because PlayerControlManager
		// only changes the visibility of the view it holds.
		PlayerControlManager.getInstance().setControlView(panel);
		startTimers();
		uiHandler.sendEmptyMessage(5);
		uiHandler.sendEmptyMessage(6);
		showControls();
		return root;
	}

	@Override
	public void onDestroyView() {
		pauseTimers();
		// Passing null removes every pending message, the delayed hide included, so none runs
		// against views that are gone.
		uiHandler.removeCallbacksAndMessages(null);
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
		if (timersPaused) {
			timersPaused = false;
			startTimers();
		}
	}

	/** The clock each second, the progress each second. */
	void startTimers() {
		// Each call makes a fresh daemon Timer and the field keeps only the newest, so pauseTimers
		// has to run before any second call.
		timer = new Timer(true);
		timer.schedule(new ClockTickTask(this), 0, 1000);
		timer.schedule(new EpgRefreshTask(this), 0, 1000);
	}

	void pauseTimers() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Formats whole seconds as hours, minutes and seconds: 3725 gives 1, 62 % 60 = 2 and 5, so
	 * "01:02:05". Hours are not capped at 24.
	 */
	static String clock(int seconds) {
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** Shows where the replay is, unless the user drags the progress. */
	void applyProgress(int progress) {
		// While the seek panel shows, the user is dragging, so the bar keeps the dragged value;
		// with no replay nothing changes.
		if (ReplayPlayer.instance != null && seekPanel.getVisibility() != View.VISIBLE) {
			pendingProgress = ReplayPlayer.instance.getCurrentPosition() / 1000;
			// VideoView reports milliseconds, cut here to whole seconds; the max never goes below
			// 0, so a negative duration leaves an empty bar.
			progressBar.setMax(Math.max(ReplayPlayer.instance.getDuration() / 1000, 0));
			progressBar.setProgress(pendingProgress);
			// The duration label follows the max: 5400 seconds shows "01:30:00".
			durationView.setText(clock(progressBar.getMax()));
		}
	}

	void showChannel(Tv tv) {
		favoriteIcon.setImageResource(PlayerStateManager.getInstance(getActivity()).isFavorite(tv.getId())
				? R.drawable.full_screen_video_top_collect : R.drawable.full_screen_video_top_no_collect);
	}

	/** The name of what plays. */
	void refreshEpgInfo() {
		String name = PlayerListHelper.getCurrentEventName();
		titleView.setText(name == null ? "" : name);
	}

	/** While dragging: the name of what plays. */
	void updateEpgInfo(List<Epg> epgList) {
		refreshEpgInfo();
	}

	void onSeekProgress(int progress, int origin) {
		positionView.setText(clock(progress));
	}

	void onSeekPreview(int progress, int origin) {
		// Signed distance from where the drag began: progress 100 against origin 160 shows
		// "-00:01:00", and equal values show "+00:00:00".
		seekPanel.setText((progress >= origin ? "+" : "-") + clock(Math.abs(progress - origin)));
	}

	void seekTo(int progress) {
		uiHandler.sendEmptyMessage(14);
	}

	void startReplay() {
		if (ReplayPlayer.instance != null) {
			ReplayPlayer.instance.start();
		}
		// Cleared even when no replay exists, so the request does not stay pending.
		replayRequested = false;
	}

	void resetProgress() {
		// Puts the bar back on the last position the replay reported.
		progressBar.setProgress(pendingProgress);
	}

	void showControls() {
		// Setting STATE_SHOWN also makes the registered panel visible.
		PlayerControlManager.getInstance().setControlState(PlayerControlManager.STATE_SHOWN);
		scheduleHide();
	}

	void scheduleHide() {
		uiHandler.removeMessages(1);
		uiHandler.sendEmptyMessageDelayed(1, HIDE_DELAY);
	}

	void pauseAutoHide() {
		uiHandler.removeMessages(1);
	}

	void resumeAutoHide() {
		scheduleHide();
	}

	void onScreenTouch(MotionEvent event) {
		// Only the press counts, so one tap toggles once rather than on every move and on the
		// release.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (PlayerControlManager.getInstance().getControlState() == PlayerControlManager.STATE_SHOWN) {
				uiHandler.removeMessages(1);
				// Hides at once: the delayed hide is dropped and message 1 is sent now.
				uiHandler.sendEmptyMessage(1);
			} else {
				showControls();
			}
		}
	}
}
