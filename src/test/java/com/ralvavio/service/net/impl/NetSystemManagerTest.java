/*
 * Points NetSystemManager at the EPG portal that PortalManager reads from the configuration, then
 * checks each system request's parsed data. A non-zero result reaches onFail with -1, and an
 * unreachable address reaches onExection. Because each test calls init before its requests, the
 * target can change inside a test, as the failure test does twice.
 */
package com.ralvavio.service.net.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.bean.Advert;
import com.ralvavio.bean.Config;
import com.ralvavio.bean.HotChannel;
import com.ralvavio.bean.SlideShow;
import com.ralvavio.bean.SoftWare;
import com.ralvavio.bean.portalconfig.PortalAddress;
import com.ralvavio.service.callback.GetAdListListener;
import com.ralvavio.service.callback.GetConfigListener;
import com.ralvavio.service.callback.GetHotChannelListener;
import com.ralvavio.service.callback.GetSlideShowListListener;
import com.ralvavio.service.callback.GetSystemTimeListener;
import com.ralvavio.service.callback.UpGradeListener;
import com.ralvavio.service.portalconfig.PortalManager;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetSystemManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Obtained once per test instance; init sets the portal address, region key and terminal type
	 * used by later requests.
	 */
	private final NetSystemManager manager = NetSystemManager.getInstance(context);

	/** The EPG portal as the portal configuration gives it. */
	private PortalAddress portalAddress() throws Exception {
		// PortalManager reads the configuration address from this preference key, so it is written
		// before the request.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(PortalManager.KEY_CONFIG_ADDRESS, PortalTestSupport.portalAddress()).commit();
		PortalTestSupport.Calls calls = new PortalTestSupport.Calls();
		new PortalManager(context).getPortalAddress(3000, 3000,
				calls.listener(PortalManager.ProtalConfigChangeListener.class));
		return calls.await("onSuccess");
	}

	@Test
	public void eachSystemRequestGetsThePortalsData() throws Exception {
		PortalAddress address = portalAddress();
		// init returns true for the configured EPG portal, region key and terminal type.
		assertTrue(manager.init(address.getPortalEPG(), address.getRegionKey(), address.getTerminalType()));

		PortalTestSupport.Calls time = new PortalTestSupport.Calls();
		manager.getSystemTime(3000, 3000, time.listener(GetSystemTimeListener.class));
		// Server time is text in yyyy-MM-dd HH:mm:ss; parsed, it must lie within 5 s of local
		// time.
		long skew = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time.<String>await("onSuccess")).getTime()
				- System.currentTimeMillis();
		assertTrue("skew " + skew, Math.abs(skew) < 5000);

		PortalTestSupport.Calls config = new PortalTestSupport.Calls();
		manager.getConfig(3000, 3000, config.listener(GetConfigListener.class));
		Config result = config.await("onSuccess");
		assertEquals("330100", result.getRegionID());
		assertEquals("android_phone", result.getTerminalType());
		assertEquals("7", result.getParams().get("epgDays"));

		PortalTestSupport.Calls software = new PortalTestSupport.Calls();
		manager.getSoftWareInfo(3000, 3000, software.listener(UpGradeListener.class));
		List<SoftWare> versions = software.await("onSuccess");
		// The second software entry is version 1.2 with code 3.
		assertEquals(2, versions.size());
		assertEquals("1.2", versions.get(1).getVersionName());
		assertEquals(3, versions.get(1).getVersionCode());

		PortalTestSupport.Calls adverts = new PortalTestSupport.Calls();
		manager.getAdList(3000, 3000, adverts.listener(GetAdListListener.class));
		List<Advert> adList = adverts.await("onSuccess");
		assertEquals(2, adList.size());
		assertEquals(3, adList.get(0).getDuration().intValue());
		// Picture links come back as absolute URLs under the portal address.
		assertEquals(PortalTestSupport.portalAddress() + "/images/advert_1.png", adList.get(0).getPicLink());

		PortalTestSupport.Calls slides = new PortalTestSupport.Calls();
		manager.getSlideShowList(3000, 3000, slides.listener(GetSlideShowListListener.class));
		List<SlideShow> slideShows = slides.await("onSuccess");
		assertEquals(3, slideShows.size());
		assertEquals("Evening news special", slideShows.get(0).getName());

		PortalTestSupport.Calls hot = new PortalTestSupport.Calls();
		manager.getHotChannelList(3000, 3000, hot.listener(GetHotChannelListener.class));
		List<HotChannel> channels = hot.await("onSuccess");
		assertEquals(3, channels.size());
		// Channels are compared by service id, with 201 in position 1.
		assertEquals(201, channels.get(1).getServiceID());
	}

	@Test
	public void aNonZeroRetReachesOnFailWithItsCode() throws Exception {
		String epg = portalAddress().getPortalEPG();
		// Region 999999 gets a non-zero result, reported to onFail as -1.
		manager.init(epg, "999999", "android_phone");
		PortalTestSupport.Calls config = new PortalTestSupport.Calls();
		manager.getConfig(3000, 3000, config.listener(GetConfigListener.class));
		assertEquals(-1, (int) config.<Integer>await("onFail"));

		// Terminal type set_top_box fails the software request the same way.
		manager.init(epg, "330100", "set_top_box");
		PortalTestSupport.Calls software = new PortalTestSupport.Calls();
		manager.getSoftWareInfo(3000, 3000, software.listener(UpGradeListener.class));
		assertEquals(-1, (int) software.<Integer>await("onFail"));
	}

	@Test
	public void aTransportFailureReachesOnExection() throws Exception {
		manager.init(PortalTestSupport.deadAddress(), "330100", "android_phone");
		PortalTestSupport.Calls time = new PortalTestSupport.Calls();
		manager.getSystemTime(3000, 3000, time.listener(GetSystemTimeListener.class));
		// A transport failure goes to onExection with the exception, and onPrepare was still
		// reported before it.
		assertTrue(time.await("onExection") instanceof Exception);
		assertNotNull(time.await("onPrepare"));
	}
}
