package com.ralvavio.formwork.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.Advert;
import com.ralvavio.bean.SoftWare;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.formwork.service.manager.SystemTimeManager;
import com.ralvavio.formwork.sharedialog.DialogFactory;
import com.ralvavio.service.net.impl.NetSystemManager;
import com.ralvavio.service.portalconfig.PortalManager;
import com.ralvavio.utils.ActivityCollector;
import com.ralvavio.utils.UpgradeDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher. The start goes: the portal configuration (PortalConfigCallback), the automatic
 * login (StartupHelper, UserLoginCallback), the version check (UpgradeCheckCallback), then the
 * adverts (AdListCallback) or, with none, the guide on the first start or the home
 * (WelcomeJumpRunnable).
 */
public class WelcomePageActivity extends BaseActivity {

	/** How long the welcome stays when there are no adverts. */
	static final int JUMP_DELAY = 1000;

	/** This screen while it is open; null once it has closed. */
	WelcomePageActivity context;
	StartupHelper startupHelper;
	SystemTimeManager upgradeService;
	UpgradeDownloader updateManager;
	String upgradeRequestTag;
	boolean isForceUpdate;
	private boolean portalReady;
	private String portalRequestTag;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		ActivityCollector.getInstance().addActivity(this);
		context = this;
		retryPortalConfig(this);
	}

	/** Asks for the portal configuration, unless it has come. */
	static void retryPortalConfig(WelcomePageActivity activity) {
		if (!activity.portalReady) {
			activity.portalRequestTag = new PortalManager(activity).getPortalAddress(5000, 5000,
					new PortalConfigCallback(activity));
		}
	}

	/** The portal clients of the start, once the portals are known. */
	void initServices(Context ctx) {
		upgradeService = SystemTimeManager.getInstance(ctx);
		updateManager = UpgradeDownloader.getInstance(ctx);
		startupHelper = new StartupHelper(this);
	}

	void setPortalReady(boolean ready) {
		portalReady = ready;
	}

	/** The portal failed: retry or exit. */
	void showPortalDialog(String msg, String cancelText, String okText, boolean singleButton) {
		DialogFactory.getInstance().showExtendedDialog(this, msg, "", cancelText, okText, !singleButton,
				new ExitDialogCallback(this));
	}

	/** The login has ended, either way; later logins are not the start's. */
	void onLoginFinished() {
		startupHelper.stop();
		upgradeService.checkUpdate(5000, 5000, new UpgradeCheckCallback(this, true));
	}

	/** Offers a newer version; the cancel words say whether cancel exits or goes on. */
	void showUpgradeDialog(SoftWare ware, String msg, String cancelText, String okText, boolean singleButton) {
		DialogFactory.getInstance().showExtendedDialog(this, msg, "", cancelText, okText, !singleButton,
				new UpgradeDialogCallback(this, ware, cancelText));
	}

	void continueStartup() {
		NetSystemManager.getInstance(this).getAdList(5000, 5000, new AdListCallback(this));
	}

	void showAdverts(List<Advert> adverts) {
		if (context != null) {
			Intent intent = new Intent(this, AdvertisementPageActivity.class);
			intent.putExtra("AdvertisementData", new ArrayList<Advert>(adverts));
			startActivity(intent);
			finish();
		}
	}

	/** No adverts: the guide on the first start, else the home, a moment later. */
	void skipAdvert() {
		if (context != null) {
			handler.postDelayed(new WelcomeJumpRunnable(this), JUMP_DELAY);
		}
	}

	void enterApp() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	/** Answers that come after the screen has closed are dropped. */
	@Override
	protected void onDestroy() {
		context = null;
		handler.removeCallbacksAndMessages(null);
		NetSystemManager.getInstance(this).cancelReq(portalRequestTag);
		if (startupHelper != null) {
			startupHelper.stop();
			upgradeService.cancelRequest(upgradeRequestTag);
		}
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
