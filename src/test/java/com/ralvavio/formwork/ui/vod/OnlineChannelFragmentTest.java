/*
 * Runs OnlineChannelFragment inside a bare FragmentActivity and drives it with synthetic touches
 * and main-looper time. It covers the group strip, the channel rows with their current and next
 * programme, pull-to-refresh that succeeds or fails, and taps that open the player or the search.
 * setUp adds the fragment and waits for its first channel adapter. It then advances the looper so
 * each test starts from a settled list. The helpers build row views straight from the adapters, so
 * assertions read what the adapter would render now rather than what happens to be laid out.
 */
package com.ralvavio.formwork.ui.vod;

import static com.ralvavio.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.bean.Epg;
import com.ralvavio.formwork.adapter.TvProgramAdapter;
import com.ralvavio.formwork.ui.activity.WholeSearchActivity;
import com.ralvavio.player.PlayerActivity;
import com.ralvavio.player.core.PlayerListHelper;
import com.ralvavio.service.callback.GetEpgsListener;
import com.ralvavio.service.net.impl.NetEpgManager;
import com.ralvavio.service.net.impl.NetSystemManager;
import com.ralvavio.utils.SearchHintProvider;
import com.sh.pangea.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineChannelFragmentTest {

	private final Application context = RuntimeEnvironment.getApplication();
	private ActivityController<FragmentActivity> controller;
	private OnlineChannelFragment fragment;

	@Before
	public void setUp() throws Exception {
		// Portals are set up before the fragment is added, so its first load already sees them.
		PortalTestSupport.initPortals(context);
		controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		fragment = new OnlineChannelFragment();
		// commit only queues the transaction; executePendingTransactions runs it now, so the
		// fragment's views exist before the wait below.
		controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		controller.get().getSupportFragmentManager().executePendingTransactions();
		// programAdapter stays null until the first load assigns it, so this wait marks the end of
		// that load.
		waitUntil(() -> fragment.programAdapter != null);
		idle(1000); // the first load's refresh time

	}

	@After
	public void tearDown() {
		// Walks the host activity through the rest of its lifecycle, so the fragment is torn down
		// between tests.
		controller.pause().stop().destroy();
	}

	/**
	 * Robolectric's main looper is paused, so posted and delayed tasks run only when their due
	 * time falls inside the span advanced here.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Sends one gesture at a fixed x: the first y is ACTION_DOWN, the last is ACTION_UP and any
	 * between are ACTION_MOVE. For example, ys 10, 110, 310 gives DOWN at 10, MOVE at 110 and UP
	 * at 310. With a single y only DOWN is sent. Every event carries the same timestamp.
	 */
	private static void touch(View view, float x, float... ys) {
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, ys[i], 0));
		}
	}

	/**
	 * Dispatches to the parent at the child's centre in parent coordinates, so the parent's own
	 * hit testing routes the touch. For example, left 0 and width 100 give x 50. Two ys make a
	 * DOWN and an UP with no move.
	 */
	private static void tap(View view) {
		touch((View) view.getParent(), view.getLeft() + view.getWidth() / 2f, view.getTop() + view.getHeight() / 2f,
				view.getTop() + view.getHeight() / 2f);
	}

	/** The texts of a view of each row of the channel list. */
	private List<String> rows(int id) {
		// Each row is inflated fresh with a null convertView, so off-screen rows are read as well.
		TvProgramAdapter adapter = fragment.programAdapter;
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, fragment.programListView).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/**
	 * Child i of the horizontal list is the i-th group's view.
	 */
	private View group(int i) {
		return fragment.channelHorizontalList.getChildAt(i);
	}

	/**
	 * Uses the ListView's own adapter, not programAdapter: position 0 there is the refresh header.
	 * Header views are fixed instances, so the returned TextView keeps showing later updates.
	 */
	private TextView header(int id) {
		return (TextView) fragment.programListView.getAdapter().getView(0, null, fragment.programListView).findViewById(id);
	}

	/**
	 * The 100 ms of looper time lets the work posted by the tap run.
	 */
	private void chooseGroup(int i) {
		tap(group(i));
		idle(100);
	}

	/**
	 * Drags 300 px down, from y 10 to y 310, at x 50. The repeated 310 turns the last point into
	 * the release.
	 */
	private void pull() {
		touch(fragment.programListView, 50, 10, 110, 210, 310, 310);
	}

	@Test
	public void theGroupsTheFirstChosenAndEachGroupsChannelsWithTheirProgramme() throws Exception {
		// Five groups are expected; group 0 is chosen first, and its channels are News 1 and News
		// 2.
		assertEquals(5, fragment.channelHorizontalList.getChildCount());
		assertEquals("Music", ((TextView) group(4).findViewById(R.id.text_list_item)).getText().toString());
		assertTrue(group(0).isSelected());
		assertEquals(Arrays.asList("News 1", "News 2"), rows(R.id.tv_program_channel));
		// Fetches channel 101's current events directly, so the first row's texts can be checked
		// against the same data.
		PortalTestSupport.Calls calls = new PortalTestSupport.Calls();
		NetEpgManager.getInstance(context).currentEventList("101", 5000, 5000, calls.listener(GetEpgsListener.class));
		List<Epg> epgs = calls.await("onSuccess");
		// The first event fills the current-programme line and the second fills the next-programme
		// line, each after its fixed prefix.
		assertEquals("正在播放：" + epgs.get(0).getEventName(), rows(R.id.tv_program_current).get(0));
		assertEquals("即将播放：" + epgs.get(1).getEventName(), rows(R.id.tv_program_next).get(0));

		chooseGroup(1);
		// Choosing a group reloads asynchronously, so the rows are polled rather than read at
		// once.
		waitUntil(() -> rows(R.id.tv_program_channel).equals(Arrays.asList("Sports")));
		assertTrue(group(1).isSelected());
		assertFalse(group(0).isSelected());
		assertTrue(rows(R.id.tv_program_current).get(0).startsWith("正在播放："));

		chooseGroup(4);
		// Group 4 yields no channels, so the empty layout replaces the list.
		waitUntil(() -> fragment.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, fragment.programListView.getVisibility());
	}

	@Test
	public void pullToRefreshReloadsTheGroupAndStampsTheTimeAndAFailureEndsIt() throws Exception {
		TextView hint = header(R.id.xlistview_header_hint_textview);
		TextView time = header(R.id.xlistview_header_time);
		// The time text is cleared so that the pattern match below proves the refresh wrote it.
		time.setText("");
		// Kept to show that a successful refresh installs a new adapter instead of updating this
		// one.
		TvProgramAdapter before = fragment.programAdapter;
		pull();
		// The hint changes as soon as the release is handled, before any loading runs.
		assertEquals("正在刷新...", hint.getText().toString());
		// Three seconds of looper time let the delayed refresh task start.
		idle(3000);
		waitUntil(() -> "刷新成功".equals(hint.getText().toString()));
		assertNotSame(before, fragment.programAdapter);
		assertEquals(Arrays.asList("News 1", "News 2"), rows(R.id.tv_program_channel));
		// About one second after success, the hint returns to its idle text.
		idle(1000);
		assertEquals("下拉刷新", hint.getText().toString());
		// Expects two-digit month and day with their characters, three spaces, then HH:mm:ss.
		assertTrue(time.getText().toString().matches("\\d\\d月\\d\\d日   \\d\\d:\\d\\d:\\d\\d"));

		// The channels come, then the EPG portal is out of reach: the refresh ends as failed.
		String dead = PortalTestSupport.deadAddress() + "/EPGPORTAL";
		pull();
		// The posted re-init is due at the end of the idle below, with the same suffix that a real
		// EPG portal address carries. After it runs, only the requests made from then on go to the
		// unreachable address.
		new Handler(Looper.getMainLooper()).postAtTime(
				() -> NetSystemManager.getInstance(context).init(dead, "330100", "android_phone"),
				SystemClock.uptimeMillis() + 3000); // right after GroupRefreshTask asks for the channels
		idle(3000);
		waitUntil(() -> "刷新失败".equals(hint.getText().toString()));
		// With EPG data unreachable, both rows fall back to the no-programme text instead of
		// keeping the old names.
		assertEquals(Arrays.asList("暂无节目信息", "暂无节目信息"), rows(R.id.tv_program_current));
		idle(1000);
		assertEquals("下拉刷新", hint.getText().toString());

		// No channels either: it ends too, on the empty layout.
		pull();
		// The manager still points at the unreachable address, so the channel request itself fails
		// this time.
		idle(3000);
		waitUntil(() -> "刷新失败".equals(hint.getText().toString()));
		assertEquals(View.VISIBLE, fragment.emptyLayout.getVisibility());
		idle(1000);
		assertEquals("下拉刷新", hint.getText().toString());
	}

	@Test
	public void aChannelPlaysLiveAndTheSearchBarOpensTheSearch() throws Exception {
		// Child 0 is the refresh header, so child 2 is the second channel, News 2, whose id is
		// 102.
		tap(fragment.programListView.getChildAt(2));
		idle(500);
		// getNextStartedActivity pops the most recent recorded intent, so each intent is read
		// once.
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
		// No EPG extra means the channel is played live rather than as a chosen programme.
		assertFalse(intent.hasExtra(PlayerActivity.EXTRA_EPG));
		assertEquals("102", PlayerListHelper.getCurrentTv().getId());

		TextView search = (TextView) fragment.getView().findViewById(R.id.search_textview);
		// The search bar shows the hint from SearchHintProvider.
		assertEquals(SearchHintProvider.getInstance(context).getSearchHint(), search.getText().toString());
		fragment.getView().findViewById(R.id.ln_search_sos).performClick();
		intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(WholeSearchActivity.class.getName(), intent.getComponent().getClassName());
	}
}
