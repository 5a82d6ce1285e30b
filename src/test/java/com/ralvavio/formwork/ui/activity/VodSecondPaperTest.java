/*
 * Pages, sorts, filters and plays one VOD category in VodSecondPaperActivity against the test
 * portal. The poster grid grows in pages through pull-up gestures on its parent layout. The sort
 * button and keyword views then reload it from the first page, and tapping a poster starts the
 * player with that VOD.
 */
package com.ralvavio.formwork.ui.activity;

import static com.ralvavio.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.player.PlayerActivity;
import com.sh.pangea.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VodSecondPaperTest {

	/** Scrolls the grid to its end and pulls up on the layout around it. */
	static void pullUp(GridView grid) {
		// Selecting the last item puts the grid at its end. Idling lays it out before the gesture.
		grid.setSelection(grid.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup layout = (ViewGroup) grid.getParent();
		// The drag goes from y 400 through 250 to 100, 300 pixels upward over 100 ms. It is sent
		// to the parent layout so the parent can handle the pull.
		long time = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 400, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void aCategoryPagesSortsFiltersAndPlays() throws Exception {
		PortalTestSupport.initPortals(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodSecondPaperActivity.class)
				.putExtra(VodSecondPaperActivity.EXTRA_MENU_CODE, "m1")
				.putExtra(VodSecondPaperActivity.EXTRA_CATEGORY_CODE, "c11");
		VodSecondPaperActivity page = Robolectric.buildActivity(VodSecondPaperActivity.class, intent).setup().get();
		GridView posters = (GridView) page.findViewById(R.id.gv_show);
		// The first page holds 18 posters, and the category row has two entries.
		waitUntil(() -> posters.getCount() == 18);
		assertEquals(2, ((GridView) page.findViewById(R.id.gv_category)).getCount());
		assertEquals("act40", page.vodList.get(0).getCode());

		// Each pull adds a page: 18, then 36, then the last 4 for 40. A third pull finds no more
		// and shows load_no_more as the refresh layout's second child.
		pullUp(posters);
		waitUntil(() -> posters.getCount() == 36);
		pullUp(posters);
		waitUntil(() -> posters.getCount() == 40);
		pullUp(posters);
		TextView word = (TextView) page.refreshLayout.getChildAt(1);
		assertEquals(page.getString(R.string.load_no_more), word.getText().toString());

		page.findViewById(R.id.bt_new_rot).performClick();
		// The sort button reloads from the first page, 18 posters, in a new order headed by act27.
		waitUntil(() -> posters.getCount() == 18 && "act27".equals(page.vodList.get(0).getCode()));

		assertEquals("冒险", ((TextView) page.keywordLayout.getChildAt(1)).getText().toString());
		// The second keyword filters the category down to 10 results, and totalCount reports the
		// same 10.
		page.keywordLayout.getChildAt(1).performClick();
		waitUntil(() -> posters.getCount() == 10 && page.totalCount == 10);

		VOD vod = page.vodList.get(3);
		posters.performItemClick(posters.getAdapter().getView(3, null, posters), 3, 3);
		Intent played = shadowOf(page).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), played.getComponent().getClassName());
		assertEquals(vod.getCode(), ((VOD) played.getSerializableExtra(PlayerActivity.EXTRA_VOD)).getCode());
	}
}
