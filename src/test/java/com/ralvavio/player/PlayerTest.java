/*
 * Launches PlayerActivity the way list screens do: PlayerLauncher starts an intent from a plain
 * host activity, and that intent is then used to build the player. Tests cover live play with its
 * overlay, timeshift from the live bar, favourites, playbill lookback and the return to live,
 * booking, a programme from a search, VOD, and the interaction list. Each test starts as a guest,
 * and some log in. What plays is read from the shadow VideoView's URI and compared with the portal
 * address plus a path.
 */
package com.ralvavio.player;

import static com.ralvavio.PortalTestSupport.portalAddress;
import static com.ralvavio.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.bean.Epg;
import com.ralvavio.bean.Tv;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.player.control.base.PlayerModeController;
import com.ralvavio.player.controls.PlayerControls;
import com.ralvavio.player.controls.TimeshiftControls;
import com.ralvavio.player.core.PlayerListHelper;
import com.ralvavio.player.helper.PlayerLauncher;
import com.ralvavio.player.manager.ChannelListManager;
import com.ralvavio.service.callback.GetEpgsListener;
import com.ralvavio.service.callback.GetTvsListener;
import com.ralvavio.service.net.impl.NetEpgManager;
import com.ralvavio.utils.NetworkStateManager;
import com.sh.pangea.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	private final Application context = RuntimeEnvironment.getApplication();
	/**
	 * Stays null when a test never launches, which is why tearDown checks it.
	 */
	private ActivityController<PlayerActivity> controller;
	private PlayerActivity player;

	@Before
	public void setUp() throws Exception {
		PortalTestSupport.initPortals(context);
		// Every test starts logged out, so favourite and booking actions first hit the login
		// check.
		UserLoginManager.getInstance(context).setLoginState(UserLoginManager.STATE_GUEST);
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** The list screen that opens the player. */
	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

	/** Opens the player as the list screens do, through PlayerLauncher. */
	private void launch(Runnable play) {
		// The launcher starts from host, so its intent is popped here and handed to a fully set-up
		// player.
		play.run();
		Intent intent = shadowOf(host).getNextStartedActivity();
		controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
		player = controller.get();
	}

	/**
	 * A Tv with only an id is enough to play; for example, id 101 waits for the portal address
	 * plus /live/101.m3u8.
	 */
	private void launchChannel(String id) throws Exception {
		Tv tv = new Tv();
		tv.setId(id);
		launch(() -> PlayerLauncher.getInstance(host).play(tv));
		awaitVideo("/live/" + id + ".m3u8");
	}

	private String video() {
		// The URI most recently given to the video view by the player.
		return shadowOf(player.videoView).getVideoURIString();
	}

	private void awaitVideo(String path) throws Exception {
		String url = portalAddress() + path;
		waitUntil(() -> url.equals(video()));
	}

	private String text(int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	private static String toast() {
		// Reads the custom layout of the latest toast, not a plain toast message.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_tv)).getText().toString();
	}

	/** The playbill row's flag icon, as the list shows it. */
	private View flag(int position) {
		// Builds the row fresh, so its flag reflects the current data after any click.
		ListView list = player.epgList;
		return list.getAdapter().getView(position, null, list).findViewById(R.id.playbill_flag_imageview);
	}

	/**
	 * The playbill button differs between lookback or VOD controls and timeshift controls. Day
	 * PAST_DAYS is already shown on opening, so only other days are chosen. The wait requires the
	 * first entry's date to match, so a list left over from the previous day doesn't pass.
	 */
	private void openPlaybillOn(int day) throws InterruptedException {
		player.findViewById(player.controls instanceof PlayerControls ? R.id.lookback_playbill_button
				: R.id.timeshift_playbill_button).performClick();
		if (day != PlayerActivity.PAST_DAYS) {
			player.chooseDay(day);
		}
		String date = player.days.get(day).getDate();
		waitUntil(() -> !PlayerListHelper.getEpgList().isEmpty() && date.equals(PlayerListHelper.getEpgList().get(0).getDate())
				&& player.epgList.getAdapter() != null);
	}

	/**
	 * Returns the first position with the flag, or -1 if no entry has it.
	 */
	private static int indexOf(List<Epg> epgs, int flag) {
		for (int i = 0; i < epgs.size(); i++) {
			if (epgs.get(i).getFlag() == flag) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void aChannelPlaysLiveUnderItsOverlay() throws Exception {
		launchChannel("101");
		// A live channel gets the timeshift controls.
		assertTrue(player.controls instanceof TimeshiftControls);
		waitUntil(() -> text(R.id.timeshift_time).matches("\\d\\d:\\d\\d") && text(R.id.timeshift_next_epg).length() > 0);
		assertEquals("News 1", text(R.id.timeshift_channel_name));
		assertTrue(text(R.id.timeshift_current_epg).length() > 0);

		View panel = player.findViewById(R.id.timeshift_panel);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// After six seconds without input the panel hides, and a single ACTION_DOWN on the screen
		// shows it again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(View.GONE, panel.getVisibility());
		long now = SystemClock.uptimeMillis();
		player.findViewById(R.id.timeshift_screen).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.VISIBLE, panel.getVisibility());
	}

	@Test
	public void draggingTheLiveBarBackPlaysTheTimeshift() throws Exception {
		launchChannel("201");
		SeekBar bar = player.findViewById(R.id.timeshift_seekbar);
		// setProgress alone doesn't report a drag, so the listener's start and stop callbacks are
		// called around it by hand.
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(bar);
		// 30 units short of the end is enough to leave live and switch to the timeshift URL with a
		// start parameter.
		bar.setProgress(bar.getMax() - 30);
		listener.onStopTrackingTouch(bar);
		waitUntil(() -> video().contains("/timeshift/201.m3u8?start="));
		assertEquals(PlayerModeController.MODE_TIMESHIFT, PlayerModeController.getInstance().getMode());
	}

	@Test
	public void aLoggedInUserMarksAFavouriteChannel() throws Exception {
		PortalTestSupport.logIn(context, "13800000002", "tv2026");
		launchChannel("401");
		ImageView favorite = player.findViewById(R.id.timeshift_favorite);
		favorite.performClick();
		waitUntil(() -> shadowOf(favorite.getDrawable()).getCreatedFromResId() == R.drawable.full_screen_video_top_collect);
		assertEquals("成功添加喜爱频道", toast());
		// Read back from the server, not from the player's state.
		assertEquals("[401]", favourites());

		favorite.performClick();
		waitUntil(() -> shadowOf(favorite.getDrawable()).getCreatedFromResId() == R.drawable.full_screen_video_top_no_collect);
		assertEquals("成功取消喜爱频道!", toast());
		assertEquals("[]", favourites());
	}

	/** The channel ids that the stand-in holds as the user's favourites. */
	private String favourites() throws Exception {
		// Joins the ids with commas inside brackets: one favourite gives [401] and none gives [].
		PortalTestSupport.Calls calls = new PortalTestSupport.Calls();
		NetEpgManager.getInstance(context).tvFavoriteList(3000, 3000, calls.listener(GetTvsListener.class));
		StringBuilder ids = new StringBuilder();
		for (Tv tv : calls.<List<Tv>>await("onSuccess")) {
			ids.append(ids.length() == 0 ? "" : ",").append(tv.getId());
		}
		return "[" + ids + "]";
	}

	@Test
	public void thePlaybillPlaysLookbackAndGoesBackToLive() throws Exception {
		launchChannel("101");
		// PAST_DAYS - 1 is the day before the default day; the test expects 7 days and 24
		// programmes for it.
		openPlaybillOn(PlayerActivity.PAST_DAYS - 1);
		assertEquals(7, player.dateList.getAdapter().getCount());
		assertEquals(24, player.epgList.getAdapter().getCount());
		Epg past = PlayerListHelper.getEpgList().get(20);
		// Clicking row 20's flag plays that programme as lookback and closes the playbill.
		flag(20).performClick();
		awaitVideo("/lookback/" + past.getId() + ".m3u8");
		assertTrue(player.controls instanceof PlayerControls);
		assertEquals(View.GONE, player.playbill.getVisibility());
		waitUntil(() -> text(R.id.lookback_clock).matches("\\d\\d:\\d\\d") && text(R.id.lookback_title).equals(past.getEventName()));

		SeekBar progress = player.findViewById(R.id.lookback_progress);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(progress).getOnSeekBarChangeListener();
		// With a one-hour duration and max 3600, one unit is one second. Progress 600 shows
		// +00:10:00, and the release seeks to 600000 ms once the looper runs.
		shadowOf(player.videoView).setDuration(3600000);
		listener.onStartTrackingTouch(progress);
		progress.setMax(3600);
		progress.setProgress(600);
		assertEquals("+00:10:00", text(R.id.lookback_seek_panel));
		listener.onStopTrackingTouch(progress);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(600000, player.videoView.getCurrentPosition());

		openPlaybillOn(PlayerActivity.PAST_DAYS);
		int live = indexOf(PlayerListHelper.getEpgList(), Epg.FLAG_LIVE);
		// Picking the live entry returns to the channel's live URL and to live mode.
		flag(live).performClick();
		awaitVideo("/live/101.m3u8");
		assertEquals(PlayerModeController.MODE_LIVE, PlayerModeController.getInstance().getMode());
		openPlaybillOn(PlayerActivity.PAST_DAYS);
		flag(indexOf(PlayerListHelper.getEpgList(), Epg.FLAG_LIVE)).performClick();
		// Picking live while already live plays nothing new and only shows a toast.
		assertEquals("您选择的节目正在播放", toast());
	}

	@Test
	public void aFutureProgrammeIsBookedAndUnbooked() throws Exception {
		launchChannel("102");
		// PAST_DAYS + 1 is the day after, whose row 10 is a future programme that can be booked.
		openPlaybillOn(PlayerActivity.PAST_DAYS + 1);
		flag(10).performClick();
		assertEquals("请先登录", toast());

		PortalTestSupport.logIn(context, "13800000002", "tv2026");
		String id = PlayerListHelper.getEpgList().get(10).getId();
		NetworkStateManager bookings = NetworkStateManager.getInstance(context);
		flag(10).performClick();
		waitUntil(() -> bookings.isOrdered(id));
		assertEquals("预约成功！", toast());
		// The booking must still hold after the manager is stopped and started again.
		bookings.stop();
		bookings.start();
		waitUntil(() -> bookings.isOrdered(id));
		ImageView icon = (ImageView) flag(10);
		assertEquals(R.drawable.btn_already_order, shadowOf(icon.getDrawable()).getCreatedFromResId());

		icon.performClick();
		waitUntil(() -> !bookings.isOrdered(id));
		assertEquals("已取消预约", toast());
		// After the cancel, a restart and 500 ms of looper time must not bring the booking back.
		bookings.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(bookings.isOrdered(id));
	}

	@Test
	public void aProgrammeFromASearchKeepsItsChannelsLookback() throws Exception {
		// The channel list is loaded first, so the searched programme's channel can be found.
		ChannelListManager.getInstance(context).registerUpdateListener();
		ChannelListManager.getInstance(context).reloadChannelList();
		waitUntil(() -> ChannelListManager.getInstance(context).getChannel("101") != null);
		PortalTestSupport.Calls calls = new PortalTestSupport.Calls();
		NetEpgManager.getInstance(context).eventSearch("news", 3000, 3000, calls.listener(GetEpgsListener.class));
		// Takes the first search result whose event flag is "1"; the player is then expected to
		// play it as lookback.
		Epg past = calls.<List<Epg>>await("onSuccess").stream().filter(epg -> "1".equals(epg.getEventFlag())).findFirst().get();
		launch(() -> PlayerLauncher.getInstance(host).play(past));
		awaitVideo("/lookback/" + past.getId() + ".m3u8");
		openPlaybillOn(PlayerActivity.PAST_DAYS - 1);
		// Row 20 on the previous day still shows its flag, so the channel's lookback stays
		// available after this launch.
		assertEquals(View.VISIBLE, flag(20).getVisibility());
	}

	@Test
	public void aVodPlaysThroughTheVodPortal() throws Exception {
		VOD vod = new VOD();
		vod.setCode("v002");
		PlayerListHelper.setCurrentTv(new Tv());
		launch(() -> PlayerLauncher.getInstance(host).play(vod));
		awaitVideo("/vod/v002.mp4");
		assertTrue(player.controls instanceof PlayerControls);
		// VOD play has no live channel to return to, so the live button is hidden.
		assertEquals(View.GONE, player.findViewById(R.id.lookback_live_button).getVisibility());
		waitUntil(() -> text(R.id.lookback_title).equals("The Long River"));
	}

	@Test
	public void theInteractionListShowsWhichDeviceIsConnected() throws Exception {
		launchChannel("101");
		player.findViewById(R.id.timeshift_interaction_button).performClick();
		ListView list = player.interactionList;
		// Three devices are listed; row 1 starts connectable, and each click toggles it.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("可连接", ((TextView) row.findViewById(R.id.palyer_interaction_link)).getText().toString());

		row.findViewById(R.id.palyer_interaction_link).performClick();
		// Rebinding with the same row as convertView shows the state after the click.
		row = list.getAdapter().getView(1, row, list);
		assertEquals("已连接", ((TextView) row.findViewById(R.id.palyer_interaction_link)).getText().toString());
		assertEquals("已连接卧室机顶盒", toast());

		row.findViewById(R.id.palyer_interaction_link).performClick();
		row = list.getAdapter().getView(1, row, list);
		assertEquals("可连接", ((TextView) row.findViewById(R.id.palyer_interaction_link)).getText().toString());
	}
}
