/*
 * The portal stand-in's EPG portal (path /EPGPORTAL/<command>): the system commands, the channels'
 * playbills (one programme an hour, the channel's titles in turn, over the days around this
 * server's clock), the channel groups and each group's channels, play links for live, timeshift and
 * lookback, and each user's favourite channels, bookings and collected programmes.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class EpgPortal {

	/** Days of lookback that a channel with lookback keeps. */
	static final int LOOKBACK_DAYS = 3;
	static final DateTimeFormatter ID = DateTimeFormatter.ofPattern("yyyyMMddHH");

	final PortalServer portal;
	final JsonArray channels;
	/** type -> the "group" of its channels; a group may have none. */
	final JsonArray groups;
	/** mobile number -> channel ids, event ids (bookings), event ids (collection). */
	final Map<String, Set<String>> favourites = new HashMap<String, Set<String>>();
	final Map<String, Set<String>> reserves = new HashMap<String, Set<String>>();
	final Map<String, Set<String>> collections = new HashMap<String, Set<String>>();
	/** mobile number -> event id -> when it was last played, the latest last. */
	final Map<String, Map<String, String>> plays = new HashMap<String, Map<String, String>>();

	EpgPortal(PortalServer portal) throws IOException {
		this.portal = portal;
		this.channels = PortalServer.read("channels.json").getAsJsonArray();
		this.groups = PortalServer.read("groups.json").getAsJsonArray();
	}

	JsonObject channel(String id) {
		for (JsonElement channel : channels) {
			if (channel.getAsJsonObject().get("id").getAsString().equals(id)) {
				return channel.getAsJsonObject();
			}
		}
		return null;
	}

	/** The channel's programme that starts at the hour. */
	JsonObject programme(JsonObject channel, LocalDateTime start) {
		LocalDateTime now = LocalDateTime.now();
		JsonArray titles = channel.getAsJsonArray("titles");
		JsonObject epg = new JsonObject();
		epg.addProperty("id", channel.get("id").getAsString() + "-" + start.format(ID));
		epg.addProperty("serviceID", channel.get("serviceID").getAsInt());
		epg.addProperty("serviceName", channel.get("name").getAsString());
		epg.addProperty("eventName", titles.get((start.getDayOfYear() * 24 + start.getHour()) % titles.size()).getAsString());
		epg.addProperty("date", start.toLocalDate().toString());
		epg.addProperty("startTime", String.format("%02d:00", start.getHour()));
		epg.addProperty("endTime", String.format("%02d:00", start.plusHours(1).getHour()));
		boolean past = !start.plusHours(1).isAfter(now);
		epg.addProperty("flag", past ? 1 : start.isAfter(now) ? 3 : 2);
		epg.addProperty("eventFlag", past && channel.get("lookbackFlag").getAsInt() == 1
				&& start.isAfter(now.minusDays(LOOKBACK_DAYS)) ? "1" : "0");
		return epg;
	}

	/** The programme with this id, or null. */
	JsonObject programme(String eventID) {
		int dash = eventID == null ? -1 : eventID.indexOf('-');
		JsonObject channel = dash < 0 ? null : channel(eventID.substring(0, dash));
		try {
			return channel == null ? null : programme(channel, LocalDateTime.parse(eventID.substring(dash + 1) + "00",
					DateTimeFormatter.ofPattern("yyyyMMddHHmm")));
		} catch (RuntimeException e) {
			return null;
		}
	}

	private JsonObject serviceInfo(JsonObject channel, String playLink) {
		JsonObject info = channel.deepCopy();
		info.remove("titles");
		info.addProperty("playLink", playLink);
		JsonObject answer = PortalServer.ret(0);
		answer.add("serviceinfo", info);
		return answer;
	}

	/** A play of the programme by a logged-in user goes into the user's play records. */
	static void record(Map<String, String> played, String user, JsonObject event) {
		if (user != null) {
			String id = event.get("id").getAsString();
			played.remove(id);
			played.put(id, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		}
	}

	private JsonObject list(String name, JsonArray list) {
		JsonObject answer = PortalServer.ret(0);
		answer.add(name, list);
		return answer;
	}

	/** The answer to a command, or null for a command that this portal does not know. */
	synchronized JsonObject handle(String command, Map<String, String> params) {
		JsonObject system = portal.system;
		JsonObject answer = PortalServer.ret(0);
		JsonObject channel = channel(params.get("channelID"));
		JsonObject event = programme(params.get("eventID"));
		String user = portal.user.mobileOf(params.get("token"));
		Map<String, String> played = plays.computeIfAbsent(String.valueOf(user), k -> new LinkedHashMap<String, String>());
		switch (command) {
		case "tvPlay":
		case "tvPlayEX":
			if (channel == null) {
				return PortalServer.ret(-1);
			}
			record(played, user, programme(channel, LocalDateTime.now().withMinute(0).withSecond(0).withNano(0)));
			return serviceInfo(channel, "{base}/live/" + channel.get("id").getAsString() + ".m3u8");
		case "pauseTvPlay":
		case "pauseTvPlayEX":
			String start = params.get("startTime");
			if (channel == null || start == null || !start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
				return PortalServer.ret(-1);
			}
			return serviceInfo(channel, "{base}/timeshift/" + channel.get("id").getAsString() + ".m3u8?start="
					+ start.replace(' ', 'T'));
		case "eventPlay":
		case "eventPlayEX":
			if (event == null) {
				return PortalServer.ret(-1);
			}
			if (!"1".equals(event.get("eventFlag").getAsString())) {
				return PortalServer.ret(-6);
			}
			record(played, user, event);
			String link = "{base}/lookback/" + event.get("id").getAsString() + ".m3u8";
			if (command.equals("eventPlayEX")) {
				event.addProperty("playLink", link);
				answer.add("eventinfo", event);
				return answer;
			}
			JsonObject info = new JsonObject();
			info.addProperty("serviceID", event.get("serviceID").getAsInt());
			info.addProperty("name", event.get("serviceName").getAsString());
			info.addProperty("playLink", link);
			answer.add("serviceinfo", info);
			return answer;
		case "topSearchWords":
			answer.add("words", system.get("topSearchWords"));
			return answer;
		case "eventSearch":
			String keyword = String.valueOf(params.get("keyword")).toLowerCase();
			JsonArray found = new JsonArray();
			LocalDateTime first = LocalDate.now().minusDays(LOOKBACK_DAYS).atStartOfDay();
			for (LocalDateTime hour = first; hour.isBefore(first.plusDays(2 * LOOKBACK_DAYS + 1)); hour = hour.plusHours(1)) {
				for (JsonElement tv : channels) {
					JsonObject epg = programme(tv.getAsJsonObject(), hour);
					if (epg.get("eventName").getAsString().toLowerCase().contains(keyword)) {
						found.add(epg);
					}
				}
			}
			return list("eventList", found);
		case "currentEventList":
			if (channel == null) {
				return PortalServer.ret(-1);
			}
			LocalDateTime hour = LocalDateTime.now().withMinute(0).withSecond(0).withNano(0);
			JsonArray currentNext = new JsonArray();
			currentNext.add(programme(channel, hour));
			currentNext.add(programme(channel, hour.plusHours(1)));
			return list("eventList", currentNext);
		case "eventList":
			if (channel == null || params.get("date") == null) {
				return PortalServer.ret(-1);
			}
			JsonArray day = new JsonArray();
			for (int h = 0; h < 24; h++) {
				day.add(programme(channel, LocalDate.parse(params.get("date")).atTime(h, 0)));
			}
			return list("eventList", day);
		case "typeList":
			return list("typeList", groups);
		case "channelList":
			// The group's channels (type 0: all of them), from startNo, count of them, with their total.
			String type = params.getOrDefault("type", "0"), group = null;
			for (JsonElement g : groups) {
				if (g.getAsJsonObject().get("type").getAsString().equals(type)) {
					group = g.getAsJsonObject().get("group").getAsString();
				}
			}
			if (group == null && !type.equals("0")) {
				return PortalServer.ret(-1);
			}
			JsonArray all = new JsonArray(), page = new JsonArray();
			for (JsonElement tv : channels) {
				if (group == null || group.equals(tv.getAsJsonObject().get("group").getAsString())) {
					all.add(tv);
				}
			}
			int startNo = Integer.parseInt(params.getOrDefault("startNo", "0"));
			int count = Integer.parseInt(params.getOrDefault("count", String.valueOf(all.size())));
			for (int i = startNo; i < all.size() && page.size() < count; i++) {
				page.add(all.get(i));
			}
			answer = list("channelList", page);
			answer.addProperty("total", all.size());
			return answer;
		default:
			break;
		}
		// Play records, favourites and bookings are the logged-in user's.
		if (command.equals("eventPlayList") || command.equals("deleteEventPlay")) {
			if (user == null) {
				return PortalServer.ret(-2);
			}
			if (command.equals("deleteEventPlay")) {
				return played.remove(params.get("eventID")) == null ? PortalServer.ret(-1) : answer;
			}
			JsonArray records = new JsonArray();
			for (Map.Entry<String, String> play : played.entrySet()) {
				JsonObject record = programme(play.getKey());
				record.addProperty("playTime", play.getValue());
				records.add(record);
			}
			JsonArray latestFirst = new JsonArray();
			int count = Integer.parseInt(params.getOrDefault("count", "100"));
			for (int i = records.size() - 1; i >= 0 && latestFirst.size() < count; i--) {
				latestFirst.add(records.get(i));
			}
			return list("eventList", latestFirst);
		}
		if (command.matches("tvFavoriteList|addTvFavorite|deleteTvFavorite|eventReserveList|addEventReserve|deleteEventReserve|eventFavoriteList|addEventFavorite")) {
			if (user == null) {
				return PortalServer.ret(-2);
			}
			Set<String> favourite = favourites.computeIfAbsent(user, k -> new LinkedHashSet<String>());
			Set<String> reserve = reserves.computeIfAbsent(user, k -> new LinkedHashSet<String>());
			Set<String> collection = collections.computeIfAbsent(user, k -> new LinkedHashSet<String>());
			switch (command) {
			case "tvFavoriteList":
				JsonArray tvs = new JsonArray();
				for (String id : favourite) {
					tvs.add(channel(id));
				}
				return list("channelList", tvs);
			case "addTvFavorite":
			case "deleteTvFavorite":
				if (channel == null) {
					return PortalServer.ret(-1);
				}
				if (command.startsWith("add")) {
					favourite.add(params.get("channelID"));
				} else {
					favourite.remove(params.get("channelID"));
				}
				return answer;
			case "eventReserveList":
			case "eventFavoriteList":
				JsonArray events = new JsonArray();
				for (String id : command.equals("eventReserveList") ? reserve : collection) {
					events.add(programme(id));
				}
				return list("eventList", events);
			case "addEventFavorite":
				if (event == null) {
					return PortalServer.ret(-1);
				}
				collection.add(params.get("eventID"));
				return answer;
			default:
				if (event == null || command.startsWith("add") && event.get("flag").getAsInt() != 3) {
					return PortalServer.ret(-1);
				}
				if (command.startsWith("add")) {
					reserve.add(params.get("eventID"));
				} else {
					reserve.remove(params.get("eventID"));
				}
				return answer;
			}
		}
		switch (command) {
		case "systemTime":
			answer.addProperty("systemTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			return answer;
		case "config":
			JsonObject region = system.getAsJsonObject("config").getAsJsonObject(String.valueOf(params.get("regionID")));
			if (region == null) {
				return PortalServer.ret(-1);
			}
			JsonObject config = new JsonObject();
			config.addProperty("regionID", params.get("regionID"));
			config.addProperty("terminalType", params.get("terminal_type"));
			config.add("params", region);
			answer.add("config", config);
			return answer;
		case "softwareDown":
			JsonArray versions = new JsonArray();
			for (JsonElement version : system.getAsJsonArray("software")) {
				if (version.getAsJsonObject().get("terminalType").getAsString().equals(params.get("terminal_type"))) {
					versions.add(version);
				}
			}
			if (versions.size() == 0) {
				return PortalServer.ret(-1);
			}
			answer.add("softwareList", versions);
			return answer;
		case "adList":
			answer.add("adList", system.get("adverts"));
			return answer;
		case "slideshowList":
			answer.add("slideshowList", system.get("slideshows"));
			return answer;
		case "hotChannelList":
			JsonArray hot = new JsonArray();
			for (JsonElement tv : channels) {
				if (tv.getAsJsonObject().get("hot").getAsBoolean()) {
					hot.add(tv);
				}
			}
			answer.add("hotChannelList", hot);
			return answer;
		default:
			return null;
		}
	}
}
