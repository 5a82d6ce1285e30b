/*
 * Starts ADService as a separate app would, with the request in intent extras, and reads the
 * answer from the REGISTE_STATE and PIC_STATE broadcasts caught by a receiver registered in setUp.
 * Type 0 registers a device and type 1 looks up an ad by code and asset id against the local
 * PortalServer's ADPORTAL path. Each check inspects the ret flag and, for found ads, the extras
 * describing the picture or video.
 */
package com.ralvavio.adplug;

import static com.ralvavio.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.adplug.util.PrmManager;
import com.ralvavio.service.net.impl.NetPortalManager;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The stored group id outlives a test, so the look-up (which starts unregistered) runs first. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ADServiceTest {

	private final Application context = RuntimeEnvironment.getApplication();
	private final List<Intent> broadcasts = new ArrayList<Intent>();

	@Before
	public void setUp() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(NetPortalManager.KEY_AD_ADDRESS, PortalTestSupport.portalAddress() + "/ADPORTAL").commit();
		// Both actions feed one list; start clears it before each request and returns the first
		// entry, so a request is answered by whichever broadcast arrives first.
		IntentFilter filter = new IntentFilter("com.ralvavio.REGISTE_STATE");
		filter.addAction("com.ralvavio.PIC_STATE");
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				broadcasts.add(intent);
			}
		}, filter);
	}

	/** Starts ADService as another app does; returns the broadcast that answers. */
	private Intent start(int type, String... extras) throws Exception {
		Intent intent = new Intent(context, ADService.class).putExtra(ADService.TYPE_KEY, type);
		// Extras are read as key-value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// at extras[i + 1].
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		broadcasts.clear();
		// Each call builds a fresh service and delivers one start command; the answer comes
		// asynchronously, so waitUntil pumps the main looper until a broadcast lands.
		Robolectric.buildService(ADService.class, intent).create().startCommand(0, 1);
		waitUntil(() -> !broadcasts.isEmpty());
		return broadcasts.get(0);
	}

	private Intent register(String devID) throws Exception {
		return start(0, ADService.DEV_ID_KEY, devID, ADService.DEV_TYPE_KEY, "stb",
				ADService.SCREEN_WIDTH_KEY, "1280", ADService.SCREEN_HEIGHT_KEY, "720");
	}

	@Test
	public void lookUpAnAd() throws Exception {
		// Before any registration a lookup answers ret false; the default of true in
		// getBooleanExtra makes a missing ret fail the check too.
		assertFalse(start(1, ADService.CODE_KEY, "STB_CHANNEL_INFO_BANNER", ADService.ASSERT_ID_KEY, "v001")
				.getBooleanExtra("ret", true));
		register("aa:bb:cc:00:00:01");

		// vodType is 1 for the banner and 2 for the head patch; the banner's image is handed over
		// as a file path in "bitmap", which must hold content.
		Intent picture = start(1, ADService.CODE_KEY, "STB_CHANNEL_INFO_BANNER", ADService.ASSERT_ID_KEY, "v001");
		assertTrue(picture.getBooleanExtra("ret", false));
		assertEquals(1, picture.getIntExtra("vodType", 0));
		assertEquals("STB_CHANNEL_INFO_BANNER", picture.getStringExtra("code"));
		assertTrue(new File(picture.getStringExtra("bitmap")).length() > 0);

		Intent video = start(1, ADService.CODE_KEY, "STB_VOD_HEAD_PATCH", ADService.ASSERT_ID_KEY, "v001");
		assertEquals(2, video.getIntExtra("vodType", 0));
		// The video is named by a link made of the portal address and path, not by a local file.
		assertEquals(PortalTestSupport.portalAddress() + "/ADPORTAL/videos/vod_head_patch.mp4",
				video.getStringExtra("resLink"));

		// Lacking either the code or the asset id, the lookup answers ret false.
		assertFalse(start(1, ADService.CODE_KEY, "STB_VOD_HEAD_PATCH").getBooleanExtra("ret", true));
		assertFalse(start(1, ADService.ASSERT_ID_KEY, "v001").getBooleanExtra("ret", true));
	}

	@Test
	public void registerADevice() throws Exception {
		// Without a device id, registration answers false; with every field it answers true and
		// stores a group id, which isContainGroupID then reports.
		assertFalse(start(0, ADService.DEV_TYPE_KEY, "stb").getBooleanExtra("ret", true));
		assertTrue(register("aa:bb:cc:00:00:02").getBooleanExtra("ret", false));
		assertTrue(PrmManager.getInstance(context).isContainGroupID());
	}
}
