package com.ralvavio.player.controls;

import android.widget.VideoView;

/**
 * The player of a past programme or a VOD: the screen's video, while it plays one.
 */
public class ReplayPlayer {

	/** The replay that plays, or null. */
	public static ReplayPlayer instance;

	final VideoView videoView;

	public ReplayPlayer(VideoView videoView) {
		this.videoView = videoView;
	}

	public void seekTo(int milliseconds) {
		videoView.seekTo(milliseconds);
	}

	public int getCurrentPosition() {
		return videoView.getCurrentPosition();
	}

	public int getDuration() {
		return videoView.getDuration();
	}

	public void start() {
		videoView.start();
	}
}
