/*
 * Hosts a translucent, title-less screen that initialises the portal address on creation and logs
 * the resulting value. addFragment swaps the fragment shown in a given container, and the service
 * connection callbacks only log.
 */
package com.ralvavio.adplug;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Window;

import com.sh.pangea.ui.R;
import com.ralvavio.service.net.INetPortalManager;
import com.ralvavio.service.net.impl.NetPortalManager;

public class MainActivity extends Activity 
{
	private ADFragment adf;
	
	/**
	 * Both callbacks only log; the received binder is not stored.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) 
		{
			Log.i("Main","onServiceConnected");
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			Log.i("Main","onServiceDisconnected");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// requestWindowFeature must be called before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_title_text_menu);
		
		NetPortalManager.getInstance(this).initPortAddress();
		Log.i("Main","MainActivity()   getGroupID()"+INetPortalManager.PORTAL_ADDRESS);
	}
	
	public void addFragment(Fragment f, int resId) 
	{
		FragmentManager fragmentManager = getFragmentManager();
	    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
	    fragmentTransaction.replace(resId, f);
	    // commitAllowingStateLoss does not throw when called after the state is saved, but such a
	    // replacement can be lost if the activity is later restored.
	    fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
	}
}
