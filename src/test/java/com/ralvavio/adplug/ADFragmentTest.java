/*
 * Drives ADFragment inside a bare FragmentActivity through ActuateAdObservable, with the ad client
 * pointed at the local PortalServer's ADPORTAL path before the fragment is attached. Ad ends reach
 * the test through an AdFeedbackObserver that appends each flag to a list, so later checks index
 * that list in the order the ends came. Picture ads are found by walking from videoView up to a
 * shared RelativeLayout and down to its second child. The test moves the main looper's clock by
 * hand to pass the ads' display times without real waiting.
 */
package com.ralvavio.adplug;

import static com.ralvavio.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.adplug.listener.ActuateAdObservable;
import com.ralvavio.adplug.listener.AdFeedbackObservable;
import com.ralvavio.adplug.listener.AdFeedbackObserver;
import com.ralvavio.service.net.impl.NetPortalManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ADFragmentTest {

	/**
	 * Built and set up per test instance, so each test gets its own resumed host; tearDown takes
	 * it through pause, stop and destroy.
	 */
	private final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
	private final ADFragment fragment = new ADFragment();
	private final List<Integer> ended = new ArrayList<Integer>();
	/**
	 * The assertions read ended.get(0), get(1) and get(2) in turn, so an extra or missing end
	 * shifts every later index.
	 */
	private final AdFeedbackObserver player = flag -> ended.add(flag);

	@Before
	public void setUp() throws Exception {
		// The address must be stored before initPortAddress runs, and commit writes it
		// synchronously, so that call sees it.
		PreferenceManager.getDefaultSharedPreferences(host.get()).edit()
				.putString(NetPortalManager.KEY_AD_ADDRESS, PortalTestSupport.portalAddress() + "/ADPORTAL").commit();
		NetPortalManager.getInstance(host.get()).initPortAddress();
		// executePendingTransactions runs the add at once, so the fragment's views, videoView
		// among them, exist before any test touches them.
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.get().getSupportFragmentManager().executePendingTransactions();
		// AdFeedbackObservable is a singleton, so the observer is removed in tearDown rather than
		// left for later tests.
		AdFeedbackObservable.getInstance().registerObserver(player);
	}

	@After
	public void tearDown() {
		AdFeedbackObservable.getInstance().unregisterObserver(player);
		host.pause().stop().destroy();
	}

	/** The picture on the ad layer, or null. */
	private ImageView picture() {
		// Goes two parents up from videoView and takes the container's child at index 1 as the ad
		// layer; this depends on the fragment's view nesting.
		RelativeLayout layer = (RelativeLayout) ((RelativeLayout) fragment.videoView.getParent().getParent()).getChildAt(1);
		for (int i = 0; i < layer.getChildCount(); i++) {
			if (layer.getChildAt(i) instanceof ImageView) {
				return (ImageView) layer.getChildAt(i);
			}
		}
		// Null when no child of the layer is an ImageView, which the test reads as no picture
		// shown.
		return null;
	}

	@Test
	public void showAPositionalAd() throws Exception {
		// A banner: logs in, shows the picture in its place for its 3 seconds.
		ActuateAdObservable.getInstance().startAD(1, "v001", "News", "vod");
		// The ad is fetched from the portal, so waitUntil pumps the main looper until the picture
		// appears or ten seconds pass.
		waitUntil(() -> picture() != null);
		RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) picture().getLayoutParams();
		assertEquals(320, place.width);
		assertEquals(40, place.leftMargin);
		assertEquals(560, place.topMargin);
		// idleFor advances the looper's clock by three seconds, running the countdown the fragment
		// posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(null, picture());

		// Requested again while shown, it still counts once a second; erasureAD takes it off at once.
		ActuateAdObservable.getInstance().startAD(1, "v001", "News", "vod");
		waitUntil(() -> picture() != null);
		ActuateAdObservable.getInstance().startAD(1, "v001", "News", "vod");
		waitUntil(() -> picture() != null);
		// Two of the three seconds have passed and the picture stays; a doubled per-second count
		// would have reached four ticks and removed it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(picture() != null);
		// No looper pumping follows, so erasureAD must remove the picture synchronously.
		ActuateAdObservable.getInstance().erasureAD(1);
		assertEquals(null, picture());

		// A head-patch video plays; its end, or its failure, releases the player.
		ActuateAdObservable.getInstance().startAD(8, "v001", "News", "vod");
		waitUntil(() -> fragment.videoView.getVisibility() == View.VISIBLE);
		// The shadow VideoView only records the path it was given; nothing is played.
		assertEquals(PortalTestSupport.portalAddress() + "/ADPORTAL/videos/vod_head_patch.mp4",
				shadowOf(fragment.videoView).getVideoPath());
		// A banner is started while the video shows, so the completion below is checked to report
		// flag 8 for the video, not the banner.
		ActuateAdObservable.getInstance().startAD(1, "v001", "News", "vod");
		waitUntil(() -> picture() != null);
		// The shadow holds the completion listener the fragment registered; calling it by hand
		// ends playback.
		shadowOf(fragment.videoView).getOnCompletionListener().onCompletion(null);
		assertEquals(8, (int) ended.get(0));
		ActuateAdObservable.getInstance().erasureAD(1);
		ActuateAdObservable.getInstance().startAD(8, "v001", "News", "vod");
		waitUntil(() -> fragment.videoView.getVisibility() == View.VISIBLE);
		// Calling the fragment's error listener fails playback; the fragment must report 8 and
		// leave the view INVISIBLE.
		shadowOf(fragment.videoView).getOnErrorListener().onError(null, 1, 0);
		assertEquals(8, (int) ended.get(1));
		assertEquals(View.INVISIBLE, fragment.videoView.getVisibility());

		// A head-patch picture ends after its 2 seconds.
		ActuateAdObservable.getInstance().startAD(11, "v001", "News", "vod");
		waitUntil(() -> picture() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(null, picture());
		assertEquals(11, (int) ended.get(2));

		// A head-patch video takes the place of a head-patch picture.
		ActuateAdObservable.getInstance().startAD(11, "v001", "News", "vod");
		waitUntil(() -> picture() != null);
		// Starting a video while a head-patch picture shows must remove the picture by the time
		// the video view is visible.
		ActuateAdObservable.getInstance().startAD(8, "v001", "News", "vod");
		waitUntil(() -> fragment.videoView.getVisibility() == View.VISIBLE);
		assertEquals(null, picture());
	}
}
