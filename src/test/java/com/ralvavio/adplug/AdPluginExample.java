/*
 * Walks the ad plug-in's four entry points in turn and prints what each produces instead of
 * asserting: ADService requests answered by broadcasts, the ADWindowService overlay reached
 * through bindService, the BackButtonService floating window, and ADFragment in a plain
 * FragmentActivity. The ad address is written to default shared preferences first, so ADService
 * and ADFragment reach the portal's ADPORTAL path. Each asynchronous step is followed by waitUntil
 * or a looper idle, so each print sees the result of the step before it.
 */
package com.ralvavio.adplug;

import static com.ralvavio.PortalTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.adplug.aidl.ActuateAdBinder;
import com.ralvavio.adplug.aidl.BackButtonService;
import com.ralvavio.adplug.listener.ActuateAdObservable;
import com.ralvavio.adplug.listener.AdFeedbackObservable;
import com.ralvavio.adplug.listener.AdFeedbackObserver;
import com.ralvavio.service.net.impl.NetPortalManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/**
 * The example: the host's part of the ad plug-in, run under Robolectric against the portal
 * stand-in (mvn -q test -Dtest=AdPluginExample). It prints what the plug-in does.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPluginExample {

	private final Application context = RuntimeEnvironment.getApplication();
	/**
	 * Counts broadcasts received; startADService compares it with the value taken before a request
	 * to know that request's answer has come.
	 */
	private int broadcasts;
	private ActuateAdBinder overlay;

	@Test
	public void run() throws Exception {
		// The ad server's address is a setting; here it is the stand-in's.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(NetPortalManager.KEY_AD_ADDRESS, PortalTestSupport.portalAddress() + "/ADPORTAL").commit();

		// ADService: register the device, then look up a picture ad and a video ad.
		IntentFilter filter = new IntentFilter("com.ralvavio.REGISTE_STATE");
		filter.addAction("com.ralvavio.PIC_STATE");
		// Prints every extra of each broadcast, so the output shows the whole answer: ret and, for
		// ads, code, vodType and the file path or link.
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				StringBuilder extras = new StringBuilder();
				for (String key : intent.getExtras().keySet()) {
					extras.append(' ').append(key).append('=').append(intent.getExtras().get(key));
				}
				System.out.println("broadcast " + intent.getAction() + extras);
				broadcasts++;
			}
		}, filter);
		// Uses the literal extra keys instead of ADService's constants, as a separate app would;
		// registration runs first because a lookup before it is answered with ret false.
		startADService(new Intent().putExtra("type", 0).putExtra("devID", "00:11:22:33:44:55")
				.putExtra("devType", "stb").putExtra("screenWidth", "1280").putExtra("screenHeight", "720"));
		startADService(new Intent().putExtra("type", 1).putExtra("code", "STB_CHANNEL_INFO_BANNER")
				.putExtra("assertID", "v001"));
		startADService(new Intent().putExtra("type", 1).putExtra("code", "STB_VOD_HEAD_PATCH")
				.putExtra("assertID", "v001"));

		// ADWindowService, bound through ActuateAdBinder: show the overlay's buttons, erase them.
		ServiceController<ADWindowService> window = Robolectric.buildService(ADWindowService.class).create();
		Intent bind = new Intent(context, ADWindowService.class);
		// Robolectric performs no real bind; this tells the shadow context which binder to hand
		// back for this intent, the one the created service's onBind returned.
		shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
				window.get().onBind(bind));
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				overlay = ActuateAdBinder.Stub.asInterface(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		// The connection callback is delivered through the main looper, so waitUntil pumps it
		// until overlay is set.
		context.bindService(bind, connection, Context.BIND_AUTO_CREATE);
		waitUntil(() -> overlay != null);
		overlay.startAD(1, null, null);
		// Runs what the binder call left on the main looper before the overlay's children are
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("overlay: " + window.get().ad_relative.getChildCount() + " buttons");
		overlay.erasureAD(1);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("overlay after erasureAD: " + window.get().layout.getChildCount() + " layers");
		context.unbindService(connection);
		window.destroy();

		// BackButtonService: the floating back button.
		ServiceController<BackButtonService> back = Robolectric.buildService(BackButtonService.class).create();
		// BackButtonService adds its view directly to the WindowManager, so it is found in the
		// shadow window manager's list of views; ADWindowService's layout was detached by the
		// destroy just before.
		View button = ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE)))
				.getViews().get(0);
		System.out.println("back button window: " + button.getLayoutParams().width + "x" + button.getLayoutParams().height
				+ ", shown " + button.isShown());
		back.destroy();

		// ADFragment over a player screen, driven through ActuateAdObservable.
		FragmentActivity player = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ADFragment fragment = new ADFragment();
		player.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		player.getSupportFragmentManager().executePendingTransactions();
		AdFeedbackObservable.getInstance().registerObserver(new AdFeedbackObserver() {
			@Override
			public void playEnd(int flag) {
				System.out.println("playEnd " + flag);
			}
		});
		// Same two-parents-up path to the ad layer as in ADFragmentTest; here the picture is the
		// layer's child at index 1, so the wait is for more than one child.
		RelativeLayout layer = (RelativeLayout) ((RelativeLayout) fragment.videoView.getParent().getParent()).getChildAt(1);
		ActuateAdObservable.getInstance().startAD(11, "v001", "News", "vod");
		waitUntil(() -> layer.getChildCount() > 1);
		View picture = layer.getChildAt(1);
		System.out.println("picture ad at " + ((RelativeLayout.LayoutParams) picture.getLayoutParams()).leftMargin
				+ "," + ((RelativeLayout.LayoutParams) picture.getLayoutParams()).topMargin + " size "
				+ picture.getLayoutParams().width + "x" + picture.getLayoutParams().height);
		// Advancing the looper clock two seconds runs the picture's countdown, which ends it and
		// makes the observer print playEnd 11; a null parent means it left the layer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println("picture ad after 2 s: " + (picture.getParent() == null ? "gone" : "shown"));
		ActuateAdObservable.getInstance().startAD(8, "v001", "News", "vod");
		waitUntil(() -> fragment.videoView.getVisibility() == View.VISIBLE);
		System.out.println("video ad playing " + shadowOf(fragment.videoView).getVideoPath());
		// The completion listener ends the video, and the registered observer prints playEnd 8.
		shadowOf(fragment.videoView).getOnCompletionListener().onCompletion(null);
	}

	/** Starts ADService as another app does and waits for its broadcast. */
	private void startADService(Intent intent) throws Exception {
		// Taken before starting, so a broadcast from an earlier request is not mistaken for this
		// one's answer.
		int before = broadcasts;
		Robolectric.buildService(ADService.class, intent.setClass(context, ADService.class)).create().startCommand(0, 1);
		waitUntil(() -> broadcasts > before);
	}
}
