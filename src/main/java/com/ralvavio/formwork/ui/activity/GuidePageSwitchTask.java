/*
 * Runs on a timer thread and only posts an empty message to the activity's handler, which then
 * switches the page on its own thread.
 */
package com.ralvavio.formwork.ui.activity;

import java.util.TimerTask;

class GuidePageSwitchTask extends TimerTask
{
	final GuidePageActivity activity;

	GuidePageSwitchTask( GuidePageActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		System.out.println( "\u6b63\u5728\u5207\u6362\u56fe\u7247.." );
		activity.handler.sendEmptyMessage( 1 );
	}

}
