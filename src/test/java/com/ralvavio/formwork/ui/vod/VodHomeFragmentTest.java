/*
 * Hosts VodHomeFragment and EmptyVodFragment, each in a new FragmentActivity, and checks what
 * their views start. The home page turns menus into tabs whose pages hold category rows. Each row
 * can open a second-level page or play a poster, and a first-visit tip is shown only while its
 * stored flag is absent. Row names are found by walking a pager page's view tree for VodShowItem
 * views. Started screens are popped from the latest host activity.
 */
package com.ralvavio.formwork.ui.vod;

import static com.ralvavio.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.formwork.ui.activity.VodSecondPaperActivity;
import com.ralvavio.formwork.ui.activity.WholeSearchActivity;
import com.ralvavio.player.PlayerActivity;
import com.ralvavio.utils.FirstTipStore;
import com.ralvavio.view.VodShowItem;
import com.sh.pangea.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VodHomeFragmentTest {

	/**
	 * Replaced on every host call, so started reads the intents of the most recent host only.
	 */
	private FragmentActivity activity;

	@Before
	public void setUp() throws Exception {
		PortalTestSupport.initPortals(RuntimeEnvironment.getApplication());
	}

	/**
	 * Runs the transaction at once, so the fragment's view exists when host returns.
	 */
	private <T extends Fragment> T host(T fragment) {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		return fragment;
	}

	private Intent started(Class<?> screen) {
		// If nothing was started, the intent is null and the next line throws.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The names of the category rows of the page, once it has some. */
	private static List<String> rows(VodHomeFragment vod, int page, List<VodShowItem> items) {
		// Found rows are also appended to items, so the caller gets the views as well as their
		// names. A null pagerAdapter yields whatever items already holds.
		List<String> names = new ArrayList<String>();
		if (vod.pagerAdapter != null)
			collect(vod.pagerAdapter.getPageView(page), items);
		for (VodShowItem item : items)
			names.add(item.getParentName().getText().toString());
		return names;
	}

	/**
	 * Walks depth-first in child order, so rows come out top to bottom. Descent stops at a
	 * VodShowItem, so views nested inside one are not collected.
	 */
	private static void collect(View view, List<VodShowItem> items) {
		if (view instanceof VodShowItem)
			items.add((VodShowItem) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), items);
	}

	private VodHomeFragment loadedHome(List<VodShowItem> items) throws Exception {
		VodHomeFragment vod = host(new VodHomeFragment());
		// A throwaway list is used for polling, so the caller's list is filled once, on the next
		// line, without duplicates.
		waitUntil(() -> !rows(vod, 0, new ArrayList<VodShowItem>()).isEmpty());
		assertEquals("[动作, 喜剧]", rows(vod, 0, items).toString());
		return vod;
	}

	private static PopupWindow tip() {
		// The latest popup window shown anywhere in the application; the test compares instances
		// to detect a new one.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void menusBecomeTabsOfCategoryRowsThatOpenThePagesAndThePlayer() throws Exception {
		// Clearing the stored flag makes this load count as the first visit, so the tip appears.
		FirstTipStore.getInstance(RuntimeEnvironment.getApplication()).remove("isFistLoginVod");
		List<VodShowItem> items = new ArrayList<VodShowItem>();
		VodHomeFragment vod = loadedHome(items);
		PopupWindow tip = tip();
		assertTrue(tip.isShowing());
		assertEquals(R.drawable.first_tost, shadowOf(((ImageView) tip.getContentView()).getDrawable()).getCreatedFromResId());

		ViewGroup tabs = (ViewGroup) vod.tabIndicator.getChildAt(0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < tabs.getChildCount(); i++)
			names.add(((TextView) tabs.getChildAt(i)).getText().toString());
		assertEquals("[电影, 纪录片, 少儿]", names.toString());

		// The first row's more button opens the second-level page with menu code m1 and category
		// code c11.
		items.get(0).getBtMore().performClick();
		Intent more = started(VodSecondPaperActivity.class);
		assertEquals("m1", more.getStringExtra(VodSecondPaperActivity.EXTRA_MENU_CODE));
		assertEquals("c11", more.getStringExtra(VodSecondPaperActivity.EXTRA_CATEGORY_CODE));

		GridView posters = items.get(1).getGridview();
		assertTrue(posters.getCount() > 0);
		ImageView poster = (ImageView) posters.getChildAt(0).findViewById(R.id.vod_grid_item_iv);
		// Waits for the poster image to load before clicking.
		waitUntil(() -> poster.getDrawable() != null);
		// The clicked VOD must match the adapter's item at position 0.
		posters.performItemClick(null, 0, 0);
		VOD played = (VOD) started(PlayerActivity.class).getSerializableExtra(PlayerActivity.EXTRA_VOD);
		assertEquals(((VOD) posters.getItemAtPosition(0)).getCode(), played.getCode());

		vod.getView().findViewById(R.id.ln_search_so).performClick();
		started(WholeSearchActivity.class);

		// Tab 1 loads its own page, which holds only one category row.
		tabs.getChildAt(1).performClick();
		waitUntil(() -> rows(vod, 1, new ArrayList<VodShowItem>()).toString().equals("[自然]"));

		// Showing the tip stored false under the flag; a missing value would read as true.
		assertFalse(FirstTipStore.getInstance(activity).getBoolean("isFistLoginVod", true));
		// A second load must not show a new tip, so the latest popup is still the first one.
		loadedHome(new ArrayList<VodShowItem>());
		assertSame(tip, tip());
	}

	@Test
	public void theEmptyPageOpensTheSearch() {
		// The empty page offers only the search entry.
		host(new EmptyVodFragment()).getView().findViewById(R.id.ln_search_so).performClick();
		started(WholeSearchActivity.class);
	}
}
