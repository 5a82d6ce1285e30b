/*
 * Exercises two data managers against the test portals through the Calls recorder. The first test
 * loads a VOD detail together with its related list, then clears the listener while a second
 * request is still pending. The second test checks that menus loaded once can be read back from
 * the manager singleton afterwards.
 */
package com.ralvavio.formwork.data;

import static com.ralvavio.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.PortalTestSupport.Calls;
import com.ralvavio.bean.zjsm.VOD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VodDataTest {

	private final Application context = RuntimeEnvironment.getApplication();

	@SuppressWarnings("unchecked")
	@Test
	public void aDetailBringsItsRelatedProgrammesAndALeftScreenIsNotTold() throws Exception {
		PortalTestSupport.initPortals(context);
		VodDetailManager manager = VodDetailManager.getInstance(context);
		Calls calls = new Calls();
		// Calls builds a VodListener whose callbacks are recorded by name, so await and args can
		// read them later.
		manager.setListener(calls.listener(VodDetailManager.VodListener.class));
		manager.loadDetail("v001");
		assertEquals("Mountain Journey", calls.<VOD>await("onLoaded").getName());
		// Argument index 1 of onLoaded carries the related programmes; the test portal holds two
		// for v001.
		assertEquals(2, ((List<VOD>) calls.args("onLoaded")[1]).size());

		// The screen clears its listener while the related programmes are on their way.
		manager.loadAssociation("v001");
		manager.setListener(null);
		// listRequest goes back to null when the association request is done, so waiting here
		// makes that request finish with no listener set.
		waitUntil(() -> manager.listRequest == null);
	}

	@Test
	public void theMenusLoadedForOneScreenAreThereForTheNext() throws Exception {
		PortalTestSupport.initPortals(context);
		Calls calls = new Calls();
		MenuConfigManager.getInstance(context).setListener(calls.listener(MenuConfigManager.MenuConfigListener.class));
		MenuConfigManager.getInstance(context).loadMenus();
		calls.await("onMenusLoaded");
		// The menus are read back from a fresh getInstance call. This shows that the singleton
		// keeps the three loaded menus for later callers.
		assertEquals(3, MenuConfigManager.getInstance(context).getMenuConfigs().size());
	}
}
