/*
 * Shows a draggable floating button in a system overlay window and turns a double tap on it into a
 * Back key press. onCreate builds the overlay, the touch listener moves it, and the click listener
 * arms a one-second window through mHandler. A second click inside that window posts a message
 * whose handling injects the key by running a shell command, and onDestroy removes the overlay.
 */
package com.ralvavio.adplug.aidl;

import android.app.Instrumentation;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sh.pangea.ui.R;

import java.io.IOException;

public class BackButtonService extends Service {

	public static final int SEND_KEYEVENT_BACK = 1;
	public static final int SEND_CHANGE_CANBACK = 2;
	
	boolean canBack = false;
	
	/**
	 * The no-argument Handler is tied to the looper of the thread that creates the service, so
	 * both messages are handled on the main thread, where the click listener also reads and writes
	 * canBack.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SEND_KEYEVENT_BACK:
				sendKeyEventByShell(KeyEvent.KEYCODE_BACK);
				break;

			case SEND_CHANGE_CANBACK:
				// Arrives 1000 ms after a first click and disarms the double tap.
				canBack = false;
				break;
			
			default:
				break;
			}
		}
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("Main","BackButtonService  onCreate()");
		createView();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.i("Main","BackButtonService  onBind()");
		// Returning null means clients cannot bind, so the service only works when started.
		return null;
	}

	WindowManager mWindowManager;
	ImageButton mFloatView;
	LayoutParams wmParams;
	RelativeLayout mFloatLayout;
	private DisplayMetrics disM;
	
	private void createView(){
		mWindowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
		disM = new DisplayMetrics(); 
		mWindowManager.getDefaultDisplay().getMetrics(disM);
		wmParams = new LayoutParams();
		wmParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;   
		wmParams.format = PixelFormat.RGBA_8888;   
		// Not focusable, so key events keep going to the window underneath.
		wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.LEFT|Gravity.TOP;
		wmParams.x = 0;
		// The button starts 520 px down from the top-left corner, in an 80 by 80 px window.
		wmParams.y = 520;
		wmParams.width = 80;
		wmParams.height = 80;
		mFloatLayout = new RelativeLayout(this);
		
		mFloatView= new ImageButton(this);
		mFloatView.setImageResource(R.drawable.ad_back);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mFloatLayout.addView(mFloatView,params);
		mWindowManager.addView(mFloatLayout, wmParams);
		// Measuring up front with UNSPECIFIED specs gives mFloatView a measured size, which the
		// drag code uses to center it under the finger.
		mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),   
		        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		

		mFloatView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE://移动事件
					// 以手指位置为中心计算悬浮球位置
					wmParams.x = (int) event.getRawX() - mFloatView.getMeasuredWidth() / 2;
					// For example, with a 60 by 60 measured button and the finger at (300, 700),
					// the window moves to x 270 and y 625, since 700 - 30 - 45 = 625.
					wmParams.y = (int) event.getRawY() - mFloatView.getMeasuredHeight() / 2 - 45;
					mWindowManager.updateViewLayout(mFloatLayout, wmParams);//刷新显示
					break;
				default:
					break;
				}
				// Returning false lets the button's own handling run, so a tap without movement
				// still reaches the click listener.
				return false;
			}
		});
		mFloatView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (canBack) {
					canBack = false;
					Toast.makeText(BackButtonService.this, "onClick", Toast.LENGTH_SHORT).show();
					mHandler.sendEmptyMessage(SEND_KEYEVENT_BACK);
					
				}else {
					canBack = true;
					// Cancels any earlier pending disarm, so the new one-second window starts from
					// this click.
					mHandler.removeMessages(SEND_CHANGE_CANBACK);
					mHandler.sendEmptyMessageDelayed(SEND_CHANGE_CANBACK, 1000);
				}
			}
		});
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// mFloatLayout is set only in createView, so removal is skipped when the overlay was never
		// built.
		if (mFloatLayout != null) {
		    mWindowManager.removeView(mFloatLayout);
		}
	}
	
	public static void sendKeyEvent(final int keyCode){
		new Thread(){
			public void run() {
				try {
					// sendKeyDownUpSync waits for the event to be handled and may not be called
					// from the main thread, which is why it runs on a separate thread.
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(keyCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	public static void sendKeyEventByShell(int keyCode){
		final Runtime runtime = Runtime.getRuntime();
		// For KEYCODE_BACK this builds "input keyevent 4". exec starts the process and returns
		// without waiting for it.
		String keyCommand="input keyevent " +keyCode;
		try {
			runtime.exec(keyCommand);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
