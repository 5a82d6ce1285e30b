/*
 * Launches two activities named MainActivity, one in this package and one in newgatherinformation,
 * and checks that each builds its layout. Views are looked up by the R.string.myAccount value used
 * as a view id, so each activity must give a view that id.
 */
package com.ralvavio.adplug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.ViewGroup;
import android.widget.PopupMenu;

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

		com.ralvavio.newgatherinformation.MainActivity gather = Robolectric
				.buildActivity(com.ralvavio.newgatherinformation.MainActivity.class).setup().get();
		ViewGroup container = (ViewGroup) gather.findViewById(R.string.myAccount);
		assertEquals(1, container.getChildCount());
		assertNotNull(container.findViewById(R.id.title_back));
		// PopupMenu only supplies an empty Menu to pass in; onCreateOptionsMenu must add at least
		// one item, or getItem(0) throws.
		Menu menu = new PopupMenu(gather, container).getMenu();
		assertTrue(gather.onCreateOptionsMenu(menu));
		assertTrue(gather.onOptionsItemSelected(menu.getItem(0)));
	}
}
