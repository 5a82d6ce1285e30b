package com.ralvavio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A 60 second countdown on the main thread, one for the app: the auth-code buttons wait on it.
 */
public class CountdownTimer {

	public interface Listener {
		/** Each second, with the seconds left. */
		void onTick(int seconds);

		void onFinish();
	}

	public static final int SECONDS = 60;

	private static CountdownTimer mInstance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Listener listener;
	private int seconds;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			seconds--;
			if (seconds > 0) {
				if (listener != null) {
					listener.onTick(seconds);
				}
				handler.postDelayed(this, 1000);
			} else if (listener != null) {
				listener.onFinish();
			}
		}
	};

	public static synchronized CountdownTimer getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new CountdownTimer();
		}
		return mInstance;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/** Starts again from 60. */
	public void start() {
		handler.removeCallbacks(tick);
		seconds = SECONDS;
		if (listener != null) {
			listener.onTick(seconds);
		}
		handler.postDelayed(tick, 1000);
	}

	public void cancel() {
		handler.removeCallbacks(tick);
	}
}
