/*
 * Checks that plays made through PlayerLauncher show up in PlayingRecordActivity and can be
 * replayed, deleted one by one and cleared. The records come from real plays, not prepared data.
 * Each play builds the PlayerActivity that the launcher started, waits until its VideoView gets
 * the expected portal URL, and closes it. Only after that is the records screen opened with a
 * lastPlayType extra. setUp and tearDown both set the login state back to guest, so each test
 * starts as a guest whatever an earlier one logged in as.
 */
package com.ralvavio.formwork.ui.activity;

import static com.ralvavio.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.bean.Epg;
import com.ralvavio.bean.Tv;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.formwork.net.api.RecordApi;
import com.ralvavio.player.PlayerActivity;
import com.ralvavio.player.helper.PlayerLauncher;
import com.ralvavio.service.callback.GetEpgsListener;
import com.ralvavio.view.EpgPlayrecordItem;
import com.ralvavio.view.VodPlayrecordItem;
import com.sh.pangea.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayingRecordTest {

	private final Application context = RuntimeEnvironment.getApplication();
	/** The list screen that opens the player. */
	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Set only by open. tearDown destroys it only when a test opened the records screen, so it
	 * stays null otherwise.
	 */
	private ActivityController<PlayingRecordActivity> controller;
	private PlayingRecordActivity records;

	@Before
	public void setUp() throws Exception {
		PortalTestSupport.initPortals(context);
		UserLoginManager.getInstance(context).setLoginState(UserLoginManager.STATE_GUEST);
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		UserLoginManager.getInstance(context).setLoginState(UserLoginManager.STATE_GUEST);
	}

	/** Plays through the app's player until the video is set, then closes the player. */
	private void play(Runnable launch, String path) throws Exception {
		launch.run();
		// Robolectric only records the intent the launcher sent from host. The player is therefore
		// built by hand from host's next started intent.
		ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class,
				shadowOf(host).getNextStartedActivity()).setup();
		// For a channel with id 101 this gives the portal address followed by "/live/101.m3u8".
		String url = PortalTestSupport.portalAddress() + path;
		VideoView video = player.get().findViewById(R.id.player_video);
		waitUntil(() -> url.equals(shadowOf(video).getVideoURIString()));
		// The player is torn down before the next play, so each play has its own player instance.
		player.pause().stop().destroy();
	}

	/**
	 * lastPlayType picks the list the screen opens on: the tests pass 1 for programme sections
	 * (EpgPlayrecordItem) and 2 for VOD sections (VodPlayrecordItem).
	 */
	private void open(int playType) {
		controller = Robolectric.buildActivity(PlayingRecordActivity.class,
				new Intent().putExtra("lastPlayType", playType)).setup();
		records = controller.get();
	}

	private void click(int id) {
		records.findViewById(id).performClick();
		// Idling the main looper runs whatever the click posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The records of the first day section, once there is one. */
	private AdapterView<?> firstDay() throws InterruptedException {
		// Day sections are added only after the records load, so this waits for the first one
		// instead of reading an empty layout.
		waitUntil(() -> records.epgLayout.getChildCount() > 0);
		View day = records.epgLayout.getChildAt(0);
		// A section is either of the two item types depending on the list shown, and both expose a
		// date view and an AdapterView of records.
		TextView date = day instanceof EpgPlayrecordItem ? ((EpgPlayrecordItem) day).getDate() : ((VodPlayrecordItem) day).getDate();
		assertEquals("今天", date.getText().toString());
		return day instanceof EpgPlayrecordItem ? ((EpgPlayrecordItem) day).getListview() : ((VodPlayrecordItem) day).getGridview();
	}

	private static void choose(AdapterView<?> list, int position) {
		// A fresh row view is built for the position, and the position doubles as the item id
		// passed to the click listener.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void playedProgrammesAreListedPlayedDeletedAndCleared() throws Exception {
		// Logged in, the plays are recorded with the portal, which is queried directly at the end
		// of the clear step.
		PortalTestSupport.logIn(context, "13800000001", "abc123");
		// Channel 101 plays before 102, so 102 is the newest record and must come first in today's
		// list.
		for (String id : new String[] { "101", "102" }) {
			Tv tv = new Tv();
			tv.setId(id);
			play(() -> PlayerLauncher.getInstance(host).play(tv), "/live/" + id + ".m3u8");
		}
		VOD vod = new VOD();
		vod.setCode("v001");
		play(() -> PlayerLauncher.getInstance(host).play(vod), "/vod/v001.mp4");

		open(1);
		AdapterView<?> today = firstDay();
		Epg latest = (Epg) today.getItemAtPosition(0);
		assertEquals(102, latest.getServiceID());
		assertEquals(101, ((Epg) today.getItemAtPosition(1)).getServiceID());
		// Outside edit mode, choosing a record starts the player with that record's Epg in
		// EXTRA_EPG.
		choose(today, 0);
		Intent started = shadowOf(records).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(latest.getId(), ((Epg) started.getSerializableExtra(PlayerActivity.EXTRA_EPG)).getId());

		// The top-right button switches to edit mode, where each programme row shows its delete
		// marker.
		click(R.id.playrecord_top_right_bt);
		today = firstDay();
		assertEquals(View.VISIBLE, today.getAdapter().getView(0, null, today).findViewById(R.id.epgplayrecord_item_delete_tv).getVisibility());
		choose(today, 0);
		// Choosing a row in edit mode deletes it. The wait lasts until the first row of the first
		// section is no longer the deleted record.
		waitUntil(() -> records.epgLayout.getChildCount() > 0
				&& !latest.getId().equals(((Epg) ((EpgPlayrecordItem) records.epgLayout.getChildAt(0)).getListview().getItemAtPosition(0)).getId()));

		// The bottom bar asks for confirmation before clearing; confirming must leave the no-data
		// layout visible and no day sections.
		click(R.id.playrecord_bottom_rl);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要清空播放记录吗？", ((TextView) dialog.findViewById(R.id.confirm_dialog_content)).getText().toString());
		dialog.findViewById(R.id.confirm_dialog_confirm).performClick();
		waitUntil(() -> records.noDataLayout.getVisibility() == View.VISIBLE);
		assertEquals(0, records.epgLayout.getChildCount());
		PortalTestSupport.Calls calls = new PortalTestSupport.Calls();
		// Fetching the records from the portal confirms the clear reached the server and not just
		// the screen.
		RecordApi.getInstance(context).fetchRecords(3000, 3000, "", 100, "", "", calls.listener(GetEpgsListener.class));
		assertEquals(0, calls.<List<Epg>>await("onSuccess").size());

		click(R.id.playrecord_select_right_bt);
		// The half-second idle lets delayed work from switching to the VOD list run before its
		// first section is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		AdapterView<?> vods = firstDay();
		assertEquals("v001", ((VOD) vods.getItemAtPosition(0)).getCode());
		choose(vods, 0);
		assertEquals("v001", ((VOD) shadowOf(records).getNextStartedActivity().getSerializableExtra(PlayerActivity.EXTRA_VOD)).getCode());
	}

	@Test
	public void aGuestDeletesALocalVodRecordAndGoesBack() throws Exception {
		// No login here, so the VOD record is kept for a guest.
		VOD vod = new VOD();
		vod.setCode("v001");
		play(() -> PlayerLauncher.getInstance(host).play(vod), "/vod/v001.mp4");

		open(2);
		AdapterView<?> today = firstDay();
		assertEquals("v001", ((VOD) today.getItemAtPosition(0)).getCode());
		click(R.id.playrecord_top_right_bt);
		choose(firstDay(), 0);
		shadowOf(Looper.getMainLooper()).idle();
		// After the delete, either no section is left or the first record is no longer v001.
		assertTrue(records.epgLayout.getChildCount() == 0
				|| !"v001".equals(((VOD) firstDay().getItemAtPosition(0)).getCode()));
		// The guest delete completes without any toast.
		assertNull(ShadowToast.getLatestToast());

		// The top-left button leaves the screen.
		click(R.id.playrecord_top_left_bt);
		assertTrue(records.isFinishing());
	}
}
