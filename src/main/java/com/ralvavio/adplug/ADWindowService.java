/*
 * Shows a full-screen overlay window and lets bound clients put a set of buttons on it or clear
 * it. onCreate adds an empty RelativeLayout to the WindowManager. The AIDL binder returned from
 * onBind receives calls on binder threads and posts message codes to mHandler, so all view changes
 * happen on the thread that created the Handler. startAD with flag 1 adds a layer holding four
 * buttons, erasureAD removes every child of the overlay, and onDestroy removes the overlay window
 * itself.
 */
package com.ralvavio.adplug;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralvavio.adplug.aidl.ActuateAdBinder;

public class ADWindowService extends Service implements View.OnClickListener
{
	/**
	 * Message codes posted by the binder and handled in mHandler.
	 */
	public static final int SHOW_BUTTONS = 1;
	public static final int ERASE_AD = 2;
	
	Context act;
	
	WindowManager mWindowManager;
	RelativeLayout layout;
	RelativeLayout ad_relative;
	
	private  WindowManager.LayoutParams wmParams;
	private DisplayMetrics disM;
	private Button button1, button3,button4;
	Button button2;

	/**
	 * The binder methods only post messages and never touch views, because they run outside the
	 * main thread.
	 */
	private final ActuateAdBinder.Stub mBinder = new ActuateAdBinder.Stub()
	{
		@Override
		public void erasureAD(int type) throws RemoteException 
		{
			Log.i("Main","erasureAD()   flag:"+type);
			// The type argument is only logged; every call clears the overlay.
			mHandler.sendEmptyMessage(ERASE_AD);
		}
		
		@Override
		public void startAD(int flag, String picAdPath, String vidAdPath)throws RemoteException 
		{
			Log.i("Main","startAD()   flag:"+flag);
			switch (flag) 
			{
			// Flag 1 posts SHOW_BUTTONS, which adds the buttons. Other flags are ignored.
			case 1://显示
				mHandler.sendEmptyMessage(SHOW_BUTTONS);
				break;
			}
		}
	};
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what)
			{
			case SHOW_BUTTONS:
				// Each SHOW_BUTTONS builds a new layer and adds it, so repeated startAD(1) calls
				// stack layers until ERASE_AD removes them.
				ad_relative = new RelativeLayout(act);
				RelativeLayout.LayoutParams ap = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

				ap.setMargins(0, 0, 0, 0);
				// ad_relative must exist before addButton runs, because the buttons are added to
				// it.
				addButton();			
				layout.addView(ad_relative, ap);
				
				// The focus result is only logged; nothing depends on it.
				boolean isFo = button2.requestFocus();//获取焦点
				Log.i("Main", "isFo:" + isFo);
				break;
			case ERASE_AD:
				if (layout != null)
				{
					// Only the children are removed; the overlay window stays attached until
					// onDestroy.
					layout.removeAllViews();
				}
				break;
			}
		}
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.i("Main","ADWindowService   onBind()");
		return mBinder;
	}
	 @Override
	   public void unbindService(ServiceConnection conn)
	   {
	      super.unbindService(conn);
	   }
	@Override
	public void onCreate() 
	{
		Log.i("Main", "ADWindowService   onCreate()");
		super.onCreate();
		// act must be set before createLayout, which builds the overlay's views with it.
		act = this;
		createLayout();
	}
	private void createLayout() 
	{
		mWindowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE); // 加载窗体
		disM = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(disM); // 获取屏幕分辨率到disM对象
		wmParams = new WindowManager.LayoutParams();
		// TYPE_APPLICATION_OVERLAY draws over other apps, and the platform requires the
		// draw-over-other-apps permission for addView to succeed.
		wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

		// A non-focusable window does not take key input focus, so key events go to the window
		// behind the overlay.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// Top-left gravity with x and y at 0 anchors the window at the screen origin; with
		// MATCH_PARENT sizes it covers the whole display.
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmParams.x = 0;
		wmParams.y = 0;
		// 设置悬浮窗口长宽数据
		wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		// An alpha-capable format lets areas without views stay see-through.
		wmParams.format = PixelFormat.RGBA_8888;

		layout = new RelativeLayout(act);
		mWindowManager.addView(layout, wmParams);
		layout.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	}
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// removeView runs only if createLayout got as far as creating the layout.
		if (layout != null) 
		{
			mWindowManager.removeView(layout);
		}
	}
	/**
	 * Positions the four buttons with RelativeLayout rules at bottom-left, bottom-centre,
	 * bottom-right and top-right; ids 1 to 4 are how onClick tells them apart.
	 */
	final void addButton()
	{
		button1 = new Button(act);
		RelativeLayout.LayoutParams mp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		mp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		button2 = new Button(act);
		RelativeLayout.LayoutParams mp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mp2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		mp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		button3 = new Button(act);		
		RelativeLayout.LayoutParams mp3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		mp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		button4 = new Button(act);
		RelativeLayout.LayoutParams mp4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		mp4.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

		button1.setText("动画");
		button2.setText("播放");
		button3.setText("清除");
		button4.setText("停止");
		button1.setId(1);
		button2.setId(2);
		button3.setId(3);
		button4.setId(4);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		ad_relative.addView(button1, mp1);
		ad_relative.addView(button2, mp2);
		ad_relative.addView(button3, mp3);
		ad_relative.addView(button4, mp4);
	}
	@Override
	public void onClick(View view)
	{
		// Only the button with id 2 reacts, by logging and showing a toast; the others do nothing.
		switch (view.getId()) 
		{
		case 2:
			Log.i("Main", "ADWindowService  onClick  2");
			Toast.makeText(act, "onClick  2", Toast.LENGTH_LONG).show();
			
			break;
		}
		
	}
}
