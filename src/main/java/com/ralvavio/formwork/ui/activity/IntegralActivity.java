/*
 * Displays the points total and the consecutive sign-in day count handed over in the launching
 * intent, under a title loaded from resources, and closes when the title's left button is tapped.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sh.pangea.ui.R;
import com.ralvavio.utils.ActivityCollector;
import com.ralvavio.formwork.base.BaseActivity;

public class IntegralActivity extends BaseActivity {

	@ViewInject(R.id.title_name)
	TextView titleView;

	@ViewInject(R.id.tv_sign_in_days_value)
	TextView signInDaysView;

	@ViewInject(R.id.tv_integral_value)
	TextView integralView;

	@ResInject(id = R.string.myIntegral, type = ResType.String)
	private String integralTitle;

	private int integral;
	private int continuousDays;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral);

		// Injection must follow setContentView and come before titleView is used, or the view and
		// title string would still be null.
		ViewUtils.inject(this);
		ActivityCollector.getInstance().addActivity(this);
		titleView.setText(integralTitle);

		// 获取活动传递过来的积分 和 连续签到天数
		Intent intent = getIntent();
		// The extra keys are "integation" and "continuousDays"; the launcher must use these exact
		// spellings, or each value falls back to 0.
		integral = intent.getIntExtra("integation", 0);
		continuousDays = intent.getIntExtra("continuousDays", 0);

		// Each count gets a unit suffix, so 7 days and 120 points show as "7天" and "120积分".
		signInDaysView.setText(continuousDays + "天");
		integralView.setText(integral + "积分");
	}
	
	@OnClick(R.id.title_left_btn)
	public void exit(View view){
		this.finish();
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
