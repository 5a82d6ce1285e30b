package com.ralvavio.adplug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import com.ralvavio.service.net.INetPortalManager;
import com.sh.pangea.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

	@Test
	public void bothTestScreensShowTheirLayouts() {
		MainActivity ad = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(ad.findViewById(R.string.myAccount));
		assertNotNull(INetPortalManager.PORTAL_ADDRESS);

		ViewGroup container = (ViewGroup) Robolectric
				.buildActivity(com.ralvavio.newgatherinformation.MainActivity.class).setup().get()
				.findViewById(R.string.myAccount);
		assertEquals(1, container.getChildCount());
		assertNotNull(container.findViewById(R.id.title_back));
	}
}
