/*
 * Opens two hospital pages against the test portals: a poster grid that pages in more videos and
 * plays one, and a titled web page. The grid test pulls up for a second page, taps a poster and
 * checks the VOD handed to the player. The web test checks the title and the loaded address, and
 * that back closes the page.
 */
package com.ralvavio.formwork.ui.activity;

import static com.ralvavio.PortalTestSupport.portalAddress;
import static com.ralvavio.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.player.PlayerActivity;
import com.sh.pangea.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HospitalPagesTest {

	@Before
	public void setUp() throws Exception {
		PortalTestSupport.initPortals(RuntimeEnvironment.getApplication());
	}

	@Test
	public void theHospitalsVideosPageAndPlay() throws Exception {
		HospitalVideoActivity page = Robolectric.buildActivity(HospitalVideoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HospitalVideoActivity.class)).setup().get();
		GridView posters = (GridView) page.findViewById(R.id.gv_show);
		// The first page holds 18 posters; pulling up loads a second page for 36 in all.
		waitUntil(() -> posters.getCount() == 18);
		VodSecondPaperTest.pullUp(posters);
		waitUntil(() -> posters.getCount() == 36);
		// Codes count from 1, so index 35 carries "act36".
		assertEquals("act36", page.vodList.get(35).getCode());

		// Tapping position 20 plays the 21st video, whose code is "act21".
		posters.performItemClick(posters.getAdapter().getView(20, null, posters), 20, 20);
		Intent played = shadowOf(page).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), played.getComponent().getClassName());
		assertEquals("act21", ((VOD) played.getSerializableExtra(PlayerActivity.EXTRA_VOD)).getCode());
	}

	@Test
	public void theHospitalsWebPageLoadsAndBackClosesIt() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JumpToWebViewActivity.class)
				.putExtra("titleName", "市第一人民医院");
		JumpToWebViewActivity page = Robolectric.buildActivity(JumpToWebViewActivity.class, intent).setup().get();
		assertEquals("市第一人民医院", ((TextView) page.findViewById(R.id.title_name)).getText().toString());
		// The address is built on the running test portal's base.
		String url = portalAddress() + "/pages/hospital_03510001.html";
		// The page loads asynchronously, so the test waits for the WebView shadow to report the
		// address.
		waitUntil(() -> url.equals(shadowOf(page.webView).getLastLoadedUrl()));
		page.findViewById(R.id.top_left_bt).performClick();
		assertTrue(page.isFinishing());
	}
}
