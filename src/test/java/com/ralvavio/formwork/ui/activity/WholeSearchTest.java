/*
 * Searches through WholeSearchActivity against the test portal. Tests type a keyword into
 * searchEditText, press the search button, and wait for the result or empty layouts. Result rows
 * are then clicked, and the intent each sends to PlayerActivity is read back.
 */
package com.ralvavio.formwork.ui.activity;

import static com.ralvavio.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.bean.Epg;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.player.PlayerActivity;
import com.ralvavio.view.SearchEpgResultItem;
import com.sh.pangea.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WholeSearchTest {

	private WholeSearchActivity search;

	@Before
	public void setUp() throws Exception {
		PortalTestSupport.initPortals(RuntimeEnvironment.getApplication());
		// A fresh activity is built after the portals are set up, so the hot words load from the
		// test portal.
		search = Robolectric.buildActivity(WholeSearchActivity.class).setup().get();
	}

	private void searchFor(String keyword) {
		search.searchEditText.setText(keyword);
		search.findViewById(R.id.search_button).performClick();
	}

	private Intent playerStartedBy(View row) {
		row.performClick();
		// Idling runs anything the click posted before the started intent is read;
		// getNextStartedActivity also consumes it.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void aKeywordFindsVodAndProgrammesByDayAndPlaysTheChoice() throws Exception {
		// The five hot words load asynchronously. The hint names one of them.
		waitUntil(() -> search.hotWordsLayout.getChildCount() == 5);
		assertEquals("大家都在搜：World", search.searchEditText.getHint().toString());

		searchFor("world");
		waitUntil(() -> search.resultScrollView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, search.hintLayout.getVisibility());
		// The searched keyword heads the history.
		assertEquals("world", ((TextView) search.historyLayout.getChildAt(0)).getText().toString());
		LinearLayout results = search.resultsLayout;
		// Child 1 of the results is the VOD row; the programme day sections follow.
		View vodRow = results.getChildAt(1);
		assertEquals("Lights of the World", ((TextView) vodRow).getText().toString());

		// Two of the children are not day sections, leaving seven day sections.
		assertEquals(7, results.getChildCount() - 2);
		SearchEpgResultItem twoDaysAgo = (SearchEpgResultItem) results.getChildAt(3);
		View programme = twoDaysAgo.getLlContent().getChildAt(0);
		assertTrue(((TextView) programme.findViewById(R.id.search_result_name)).getText().toString().contains("World"));
		Epg epg = (Epg) playerStartedBy(programme).getSerializableExtra(PlayerActivity.EXTRA_EPG);
		assertTrue(epg.getEventName().contains("World"));
		// A programme from this section plays as a lookback, and its Epg is passed in EXTRA_EPG.
		assertEquals(Epg.FLAG_LOOKBACK, epg.getFlag());

		assertEquals("v003", ((VOD) playerStartedBy(vodRow).getSerializableExtra(PlayerActivity.EXTRA_VOD)).getCode());
	}

	@Test
	public void aKeywordWithNoMatchShowsTheEmptyState() throws Exception {
		searchFor("zzz");
		// A keyword with no match shows the empty view and hides the results.
		waitUntil(() -> search.emptyView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, search.resultScrollView.getVisibility());
	}
}
