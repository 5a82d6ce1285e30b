/*
 * Shows messages in a custom centered toast layout, reusing one static Toast whose view is swapped
 * for each message. The showToast overloads turn resource ids into text and default to a 3000 ms
 * duration. They then post a ToastCancelTask, so the toast is cancelled after that many
 * milliseconds instead of its LENGTH_LONG time. A newer call removes the pending cancel first.
 * createToast prepares the same shared toast without showing it or scheduling a cancel.
 */
package com.ralvavio.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sh.pangea.ui.R;

/**
 *@ClassName: ToastUtil
 *@Description: Toast自定义工具类
 */
public class ToastUtil {
	/**
	 * Created on first use and shared by every call; ToastCancelTask and cancelToast act on it.
	 */
	static Toast toast;
	public static int DEFAULT_DURATION = 3000;
	/**
	 * Created when the class loads, so it posts to the looper of the thread that first uses
	 * ToastUtil.
	 */
	private static Handler handler = new Handler();
	private static Runnable dismissTask = new ToastCancelTask();

	public static void showToast(Context context, String msg, int duration) {
		View toastView = LayoutInflater.from(context).inflate(
				R.layout.toast_common, null);
		TextView textView = (TextView) toastView.findViewById(R.id.common_toast_tv);
		textView.setText(msg);

		// Dropping the earlier dismiss keeps a previous timer from cutting the new message short.
		handler.removeCallbacks(dismissTask);
		if (toast != null) {
			toast.setView(toastView);
		} else {
			toast = new Toast(context);
			toast.setGravity(Gravity.CENTER, 0, 120);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(toastView);
		}

		// The cancel runs after duration milliseconds; for example, DEFAULT_DURATION hides the
		// toast after 3 s.
		handler.postDelayed(dismissTask, duration);
		toast.show();
	}

	public static void showToast(Context context, int resId, int duration) {
		showToast(context, context.getResources().getString(resId), duration);
	}

	public static void showToast(Context context, String msg) {
		if (context != null) {
			// A null context shows nothing; otherwise the application context is passed on.
			showToast(context.getApplicationContext(), msg, DEFAULT_DURATION);
		}
	}

	public static void showToast(Context context, int resId) {
		showToast(context.getApplicationContext(), resId, DEFAULT_DURATION);
	}

	/**
	 * @Title: createToast
	 * @Description: 创建Toast
	 * @param context
	 * @param msg
	 * @return Toast
	 */
	public static Toast createToast(Context context, String msg) {
		View toastView = LayoutInflater.from(context).inflate(
				R.layout.toast_common, null);
		TextView textView = (TextView) toastView
				.findViewById(R.id.common_toast_tv);
		textView.setText(msg);
		if (toast != null) {
			toast.setView(toastView);
		} else {
			toast = new Toast(context);
			toast.setGravity(Gravity.CENTER, 0, 120);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(toastView);
		}
		return toast;
	}

	/**
	 * @Title: cancelToast
	 * @Description: 取消吐司
	 */
	public static void cancelToast() {
		toast.cancel();
	}
}
