/*
 * Checks that PortalManager reads the configuration address from default preferences and reports
 * the portal addresses it gets, or onFail when that address doesn't answer.
 */
package com.ralvavio.service.portalconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.bean.portalconfig.PortalAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PortalManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Writes the address before starting the request and returns the Calls, so each test awaits
	 * the callback it expects.
	 */
	private PortalTestSupport.Calls request(String configAddress) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(PortalManager.KEY_CONFIG_ADDRESS, configAddress).commit();
		PortalTestSupport.Calls calls = new PortalTestSupport.Calls();
		new PortalManager(context).getPortalAddress(3000, 3000,
				calls.listener(PortalManager.ProtalConfigChangeListener.class));
		return calls;
	}

	@Test
	public void theConfigurationGivesThePortalAddresses() throws Exception {
		String portal = PortalTestSupport.portalAddress();
		PortalAddress address = request(portal).await("onSuccess");
		// Each portal is the configuration address plus a fixed suffix, such as /EPGPORTAL for the
		// EPG portal.
		assertEquals(portal + "/EPGPORTAL", address.getPortalEPG());
		assertEquals(portal + "/UPORTAL", address.getPortalU());
		assertEquals(portal + "/VODPORTAL", address.getPortalVOD());
		assertNotNull(address.getPortalICS());
		assertEquals("android_phone", address.getTerminalType());
		assertEquals("330100", address.getRegionKey());
	}

	@Test
	public void anAddressThatDoesNotAnswerFails() throws Exception {
		// An address that doesn't answer reports onFail with a non-null value.
		assertNotNull(request(PortalTestSupport.deadAddress()).await("onFail"));
	}
}
