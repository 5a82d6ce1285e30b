package com.ralvavio.formwork.ui.activity;

import android.view.View;

/**
 * Back button of the hospital web page: closes it.
 */
class BackClickListener implements View.OnClickListener
{
	final JumpToWebViewActivity activity;

	BackClickListener( JumpToWebViewActivity activity )
	{
		this.activity = activity;
	}

	@Override public void onClick( View v )
	{
		activity.finish();
	}
}
