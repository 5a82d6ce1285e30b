/*
 * Hosts playback and the panels around it. onCreate registers this activity as
 * PlaybackController's player, PlayerRefresher's listener and an EpgQueryService listener, and
 * onDestroy undoes all three. The start is chosen in order: a lookback Epg, else a VOD, else the
 * current live channel. play then starts the VideoView and swaps the controls fragment only when
 * the kind of play changes. The playbill shows seven days around today; choosing one queries
 * EpgQueryService, and onEpgList keeps only the answer for the chosen day. State is shared through
 * PlayerListHelper, PlayerModeController and ReplayPlayer.instance.
 */
package com.ralvavio.player;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.VideoView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.Epg;
import com.ralvavio.bean.Tv;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.formwork.data.EpgQueryService;
import com.ralvavio.player.adapter.DateListAdapter;
import com.ralvavio.player.adapter.EpgListAdapter;
import com.ralvavio.player.adapter.InteractionListAdapter;
import com.ralvavio.player.control.base.PlayerModeController;
import com.ralvavio.player.control.base.PlayerRefresher;
import com.ralvavio.player.controls.PlayerControls;
import com.ralvavio.player.controls.ReplayPlayer;
import com.ralvavio.player.controls.TimeshiftControls;
import com.ralvavio.player.core.PlaybackController;
import com.ralvavio.player.core.PlayerListHelper;
import com.ralvavio.player.helper.PlayerUtil;
import com.ralvavio.player.model.DayItem;
import com.ralvavio.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The player: plays what PlayerLauncher opens it on (the past programme of EXTRA_EPG, the VOD of
 * EXTRA_VOD, or else the current channel live) in a VideoView, under the controls of the mode (TimeshiftControls for live and
 * timeshift, PlayerControls for lookback and VOD), with the channel's playbill and the
 * multi-screen devices beside it.
 */
public class PlayerActivity extends Activity implements PlaybackController.Player,
		PlayerRefresher.OnRefreshListener, EpgQueryService.QueryListener {

	/**
	 * Intent extra keys read in onCreate; both values are read as Serializable beans.
	 */
	public static final String EXTRA_VOD = "vod";
	public static final String EXTRA_EPG = "epg";
	/** Days of the playbill: the past ones that lookback keeps, today, and the next ones. */
	static final int PAST_DAYS = 3, NEXT_DAYS = 3;

	VideoView videoView;
	View playbill;
	ListView dateList;
	ListView epgList;
	ListView interactionList;
	List<DayItem> days = new ArrayList<DayItem>();
	/**
	 * Index into days of the day whose playbill was last asked for. onEpgList checks answers
	 * against it.
	 */
	int chosenDay;
	DateListAdapter dateAdapter;
	EpgListAdapter epgAdapter;
	InteractionListAdapter interactionAdapter;
	/**
	 * Null until the first play, then kept for as long as the play stays replay or stays
	 * non-replay.
	 */
	Fragment controls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		videoView = (VideoView) findViewById(R.id.player_video);
		playbill = findViewById(R.id.player_playbill);
		dateList = (ListView) findViewById(R.id.playbill_date_list);
		epgList = (ListView) findViewById(R.id.playbill_epg_list);
		interactionList = (ListView) findViewById(R.id.player_interaction_list);
		// Marks the player as running in shared state; onDestroy clears this mark.
		PlayerListHelper.setRunning(true);
		PlaybackController.getInstance(this).setPlayer(this);
		PlayerRefresher.getInstance().setListener(this);
		EpgQueryService.getInstance(this).addListener(this);
		// Resets the shared mode before any play is asked for, so a mode left from an earlier
		// session is not read.
		PlayerModeController.getInstance().setMode(PlayerModeController.MODE_REQUESTING);
		VOD vod = (VOD) getIntent().getSerializableExtra(EXTRA_VOD);
		Epg epg = (Epg) getIntent().getSerializableExtra(EXTRA_EPG);
		// Lookback needs all three conditions. An Epg that fails any of them falls through to VOD
		// or live, and a valid lookback Epg wins over a VOD given with it.
		if (epg != null && epg.getFlag() == Epg.FLAG_LOOKBACK && "1".equals(epg.getEventFlag())) {
			PlaybackController.getInstance(this).playLookback(false, epg);
		} else if (vod != null) {
			PlaybackController.getInstance(this).playVod(vod);
		} else if (PlayerListHelper.getCurrentTv() != null) {
			PlaybackController.getInstance(this).playLive(false, PlayerListHelper.getCurrentTv());
		}
	}

	@Override
	protected void onDestroy() {
		// Stops playback and undoes each registration made in onCreate, so the shared singletons
		// keep no reference to this destroyed activity.
		videoView.stopPlayback();
		ReplayPlayer.instance = null;
		PlayerListHelper.setRunning(false);
		PlaybackController.getInstance(this).setPlayer(null);
		PlayerRefresher.getInstance().setListener(null);
		EpgQueryService.getInstance(this).removeListener(this);
		super.onDestroy();
	}

	@Override
	public void play(String url, int mode, boolean fromUser) {
		// Lookback and VOD count as replay. They get a ReplayPlayer on the VideoView and
		// PlayerControls; live and timeshift get neither.
		boolean replay = mode == PlayerModeController.MODE_LOOKBACK || mode == PlayerModeController.MODE_VOD;
		ReplayPlayer.instance = replay ? new ReplayPlayer(videoView) : null;
		videoView.setVideoURI(Uri.parse(url));
		videoView.start();
		// The fragment is replaced only on the first play or when replay flips. For example, live
		// to timeshift keeps TimeshiftControls, while live to VOD swaps in PlayerControls.
		if (controls == null || replay != controls instanceof PlayerControls) {
			controls = replay ? new PlayerControls() : new TimeshiftControls();
			getFragmentManager().beginTransaction().replace(R.id.player_controls_container, controls).commit();
		}
		// A play the user chose closes the playbill and the device list; other plays leave them as
		// they are.
		if (fromUser) {
			playbill.setVisibility(View.GONE);
			interactionList.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPlayFailed(String message) {
		ToastUtil.showToast(this, message);
		// Retries only for live playback under TimeshiftControls. A failed timeshift, lookback or
		// VOD play only shows the message.
		if (controls instanceof TimeshiftControls && PlayerModeController.getInstance().getMode() == PlayerModeController.MODE_LIVE) {
			((TimeshiftControls) controls).retryAfterCountdown();
		}
	}

	@Override
	public void onRefresh(boolean reload, int what, Tv tv, Epg epg) {
		// epgAdapter stays null until the first playbill answer, so refreshes before that change
		// nothing.
		if (epgAdapter != null) {
			epgAdapter.notifyDataSetChanged();
		}
	}

	/** Opens the playbill on today, or closes it. */
	public void togglePlaybill() {
		Tv tv = PlayerListHelper.getCurrentTv();
		// Closes the playbill when it is open, and also refuses to open it without a current
		// channel, because chooseDay needs that channel's id.
		if (playbill.getVisibility() == View.VISIBLE || tv == null) {
			playbill.setVisibility(View.GONE);
			return;
		}
		interactionList.setVisibility(View.GONE);
		playbill.setVisibility(View.VISIBLE);
		// Days are rebuilt on each opening, so the dates follow the current time.
		days.clear();
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		SimpleDateFormat week = new SimpleDateFormat("EEEE", Locale.CHINA);
		// With 3 and 3 this builds seven entries: index 0 is three days ago, 3 is today and 6 is
		// three days ahead.
		for (int i = -PAST_DAYS; i <= NEXT_DAYS; i++) {
			// 86400000 ms is one day. The base time comes from PlayerUtil.getCurrentTimeMillis
			// rather than from a new Date.
			Date day = new Date(PlayerUtil.getCurrentTimeMillis() + i * 86400000L);
			days.add(new DayItem(date.format(day), week.format(day), date.format(day)));
		}
		dateAdapter = new DateListAdapter(this, days);
		dateList.setAdapter(dateAdapter);
		dateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chooseDay(position);
			}
		});
		// Opening always selects today, index PAST_DAYS.
		chooseDay(PAST_DAYS);
	}

	/**
	 * Needs the days and dateAdapter that togglePlaybill builds, and a current channel. The
	 * query's answer arrives later in onEpgList.
	 */
	void chooseDay(int position) {
		chosenDay = position;
		dateAdapter.setSelectedIndex(position);
		dateAdapter.notifyDataSetChanged();
		EpgQueryService.getInstance(this).query(PlayerListHelper.getCurrentTv().getId(), days.get(position).getDate());
	}

	/** The chosen day's programmes become the playbill's and PlayerListHelper's list. */
	@Override
	public void onEpgList(List<Epg> epgs, String serial) {
		// Drops answers that are not for the chosen day, for example a late answer for yesterday
		// after today was clicked. It also drops every answer if the playbill was never opened.
		if (days.isEmpty() || !serial.equals(days.get(chosenDay).getDate())) {
			return;
		}
		PlayerListHelper.setEpgList(epgs);
		// The adapter is built on PlayerListHelper's list, the list that onRefresh later redraws
		// through notifyDataSetChanged.
		epgAdapter = new EpgListAdapter(this, PlayerListHelper.getEpgList());
		epgList.setAdapter(epgAdapter);
	}

	@Override
	public void onError(int what, Integer code, String message) {
		// Every query failure gives the same toast whatever its code, and the playbill already
		// shown stays.
		ToastUtil.showToast(this, "节目单获取失败");
	}

	/** Opens the multi-screen devices, or closes them. */
	public void toggleInteraction() {
		// A second call closes the list. Opening it closes the playbill, so at most one panel
		// shows.
		if (interactionList.getVisibility() == View.VISIBLE) {
			interactionList.setVisibility(View.GONE);
			return;
		}
		playbill.setVisibility(View.GONE);
		// Device names come from the interaction_devices array, and the adapter is rebuilt on each
		// opening.
		interactionAdapter = new InteractionListAdapter(this,
				Arrays.asList(getResources().getStringArray(R.array.interaction_devices)));
		interactionAdapter.setListener(new InteractionListAdapter.OnInteractionListener() {
			@Override
			public void onInteraction() {
				// Called by a row's click listener after the connected device changes, so the rows
				// are drawn again.
				interactionAdapter.notifyDataSetChanged();
			}
		});
		interactionList.setAdapter(interactionAdapter);
		interactionList.setVisibility(View.VISIBLE);
	}
}
