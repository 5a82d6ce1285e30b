package com.ralvavio.player.core;

import com.ralvavio.bean.Epg;
import com.ralvavio.bean.Tv;
import com.ralvavio.bean.zjsm.VOD;

import java.util.ArrayList;
import java.util.List;

/**
 * What the player plays and shows, shared by the player screen, its controls and its playbill.
 */
public class PlayerListHelper {

	private static boolean running;
	private static boolean visible;
	private static Tv currentTv;
	private static Epg currentEpg;
	/** The playbill's programmes of the chosen day. */
	private static List<Epg> epgList = new ArrayList<Epg>();
	private static int currentIndex = -1;
	private static String playingEpgId = "";
	private static String currentEventName;
	private static String nextEventName;
	private static String connectedDeviceName;
	/** The programmes related to the one shown, which the player can play next. */
	static List<VOD> vodList = new ArrayList<VOD>();

	/** Whether the player is on screen. */
	public static boolean isRunning() {
		return running;
	}

	public static void setRunning(boolean isRunning) {
		running = isRunning;
	}

	/** Whether the player shows its lists over the video. */
	public static void setVisible(boolean isVisible) {
		visible = isVisible;
	}

	public static Tv getCurrentTv() {
		return currentTv;
	}

	public static void setCurrentTv(Tv tv) {
		currentTv = tv;
	}

	public static Epg getCurrentEpg() {
		return currentEpg;
	}

	public static void setCurrentEpg(Epg epg) {
		currentEpg = epg;
	}

	public static List<Epg> getEpgList() {
		return epgList;
	}

	public static void setEpgList(List<Epg> epgs) {
		epgList = epgs;
	}

	public static void setCurrentIndex(int index) {
		currentIndex = index;
	}

	/** The id of the programme that plays, "" for none. */
	public static String getPlayingEpgId() {
		return playingEpgId;
	}

	public static void setPlayingEpgId(String id) {
		playingEpgId = id == null ? "" : id;
	}

	public static String getCurrentEventName() {
		return currentEventName;
	}

	public static void setCurrentEventName(String name) {
		currentEventName = name;
	}

	public static String getNextEventName() {
		return nextEventName;
	}

	public static void setNextEventName(String name) {
		nextEventName = name;
	}

	/** The multi-screen device that the player is connected to, or null. */
	public static String getConnectedDeviceName() {
		return connectedDeviceName;
	}

	public static void setConnectedDeviceName(String name) {
		connectedDeviceName = name;
	}

	/** Keeps the related programmes for the player to play next. */
	public static void prepare(List<VOD> list) {
		vodList = list;
	}
}
