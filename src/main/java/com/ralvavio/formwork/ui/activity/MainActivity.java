package com.ralvavio.formwork.ui.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.sh.pangea.ui.R;
import com.ralvavio.formwork.config.global.AppConfig;
import com.ralvavio.formwork.ui.vod.EmptyVodFragment;
import com.ralvavio.formwork.ui.vod.MySelfFragment;
import com.ralvavio.formwork.ui.vod.OnlineChannelFragment;
import com.ralvavio.formwork.ui.vod.VodHomeFragment;
import com.ralvavio.utils.ActivityCollector;
import com.ralvavio.view.ToastUtil;

/**
 * The home: the VOD tab (the empty one when the portal has switched VOD off), the live channels
 * tab and the My tab. Back twice in a row leaves the app.
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	/** How soon the second back must follow the first. */
	static final int EXIT_INTERVAL = 2000;

	/** The tabs, in the order of their words; each is added when it is first shown. */
	Fragment[] tabs;
	private long backTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ActivityCollector.getInstance().addActivity(this);
		tabs = new Fragment[] { AppConfig.isVodEnabled ? new VodHomeFragment() : new EmptyVodFragment(),
				new OnlineChannelFragment(), new MySelfFragment() };
		RadioGroup group = (RadioGroup) findViewById(R.id.main_tabs);
		group.setOnCheckedChangeListener(this);
		group.check(R.id.tab_vod);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			if (group.getChildAt(i).getId() != checkedId) {
				if (tabs[i].isAdded()) {
					transaction.hide(tabs[i]);
				}
			} else if (tabs[i].isAdded()) {
				transaction.show(tabs[i]);
			} else {
				transaction.add(R.id.main_content, tabs[i]);
			}
		}
		transaction.commit();
		getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	public void onBackPressed() {
		long now = SystemClock.uptimeMillis();
		if (backTime > 0 && now - backTime < EXIT_INTERVAL) {
			ActivityCollector.getInstance().exitApp(this);
		} else {
			backTime = now;
			ToastUtil.showToast(this, getString(R.string.exit_again));
		}
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
