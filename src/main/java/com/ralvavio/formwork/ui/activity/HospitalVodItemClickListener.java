/*
 * Plays the clicked entry. The click position indexes activity.vodList directly, which holds every
 * page loaded so far, and the chosen item goes to PlayerLauncher. Nothing happens while vodList is
 * null.
 */
package com.ralvavio.formwork.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralvavio.player.helper.PlayerLauncher;

class HospitalVodItemClickListener implements AdapterView.OnItemClickListener
{
	final HospitalVideoActivity activity;

	HospitalVodItemClickListener( HospitalVideoActivity activity )
	{
		this.activity = activity;
	}

	@Override public void onItemClick( AdapterView<?> parent, View v, int position, long id )
	{
		// 在此进行item间跳转
		if( null != activity.vodList )
		{
			PlayerLauncher.getInstance( activity ).play( activity.vodList.get( position ) );
		}
	}
}
