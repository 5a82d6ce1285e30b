/*
 * The portal stand-in's VOD portal (path /VODPORTAL/<command>): the menus, categories, programmes
 * (a series stands for count numbered programmes) and hospitals of data/vod.json; lists by
 * category, keywords, topic or operator group, sorted and paged; search; play links; and each
 * logged-in user's VOD play records.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class VodPortal {

	final PortalServer portal;
	final JsonObject data;
	final JsonArray programmes = new JsonArray();
	/** mobile number -> programme code -> when it was last played, the latest last. */
	final Map<String, Map<String, String>> plays = new HashMap<String, Map<String, String>>();

	VodPortal(PortalServer portal) throws IOException {
		this.portal = portal;
		data = PortalServer.read("vod.json").getAsJsonObject();
		programmes.addAll(data.getAsJsonArray("programmes"));
		for (JsonElement element : data.getAsJsonArray("series")) {
			JsonObject series = element.getAsJsonObject();
			for (int i = 1; i <= series.get("count").getAsInt(); i++) {
				JsonObject vod = series.deepCopy();
				vod.addProperty("code", String.format("%s%02d", series.get("code").getAsString(), i));
				vod.addProperty("name", series.get("name").getAsString() + " " + i);
				vod.addProperty("year", 1990 + i);
				vod.addProperty("hot", i * 37 % 100);
				if (series.has("adventureEvery") && i % series.get("adventureEvery").getAsInt() == 0) {
					vod.getAsJsonArray("keywords").add("冒险");
				}
				programmes.add(vod);
			}
		}
		// The posters take turns at the pictures that the server has.
		for (int i = 0; i < programmes.size(); i++) {
			programmes.get(i).getAsJsonObject().addProperty("imageLink", "{base}/images/poster_" + (i % 3 + 1) + ".png");
		}
	}

	/** The programmes of the category that have every keyword, sorted by sortType (1 newest, 2 hottest). */
	List<JsonObject> category(String code, String words, String sortType) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement element : programmes) {
			JsonObject vod = element.getAsJsonObject();
			boolean match = vod.getAsJsonArray("categories").contains(new JsonPrimitive(String.valueOf(code)));
			for (String word : words == null || words.isEmpty() ? new String[0] : words.split(",")) {
				match &= vod.getAsJsonArray("keywords").contains(new JsonPrimitive(word));
			}
			if (match) {
				found.add(vod);
			}
		}
		if ("1".equals(sortType) || "2".equals(sortType)) {
			String key = "1".equals(sortType) ? "year" : "hot";
			found.sort((a, b) -> b.get(key).getAsInt() - a.get(key).getAsInt());
		}
		return found;
	}

	/** A page of the list: pageSize from the startIndex-th (from 1), with the total. */
	static JsonObject page(List<JsonObject> list, Map<String, String> params) {
		int start = Integer.parseInt(params.getOrDefault("startIndex", "1"));
		int size = Integer.parseInt(params.getOrDefault("pageSize", "18"));
		JsonArray vods = new JsonArray();
		for (JsonObject vod : list.subList(Math.min(start - 1, list.size()), Math.min(start - 1 + size, list.size()))) {
			vods.add(vod);
		}
		JsonObject answer = PortalServer.ret(0);
		answer.add("vodList", vods);
		answer.addProperty("total", list.size());
		return answer;
	}

	JsonArray where(String member, String code) {
		JsonArray found = new JsonArray();
		for (JsonElement element : data.getAsJsonArray(member)) {
			if (element.getAsJsonObject().get("menuCode").getAsString().equals(code)) {
				found.add(element);
			}
		}
		return found;
	}

	JsonObject programme(String code) {
		for (JsonElement vod : programmes) {
			if (vod.getAsJsonObject().get("code").getAsString().equals(code)) {
				return vod.getAsJsonObject().deepCopy();
			}
		}
		return null;
	}

	synchronized JsonObject handle(String command, Map<String, String> params) {
		JsonObject answer = PortalServer.ret(0);
		String user = portal.user.mobileOf(params.get("token"));
		Map<String, String> played = plays.computeIfAbsent(String.valueOf(user), k -> new LinkedHashMap<String, String>());
		JsonObject vod = programme(params.get("code"));
		switch (command) {
		case "menuConfigList":
			answer.add("menuList", data.get("menus"));
			return answer;
		case "categoryList":
			answer.add("categoryList", where("categories", String.valueOf(params.get("menuCode"))));
			return answer;
		case "vodList":
			return page(category(params.get("categoryCode"), params.get("words"), params.get("sortType")), params);
		case "topicProgramList":
		case "operProgramList":
			JsonObject groups = data.getAsJsonObject(command.equals("topicProgramList") ? "topics" : "operatorGroups");
			if (!groups.has(String.valueOf(params.get("code")))) {
				return PortalServer.ret(-3);
			}
			return page(category(groups.get(params.get("code")).getAsString(), null, null), params);
		case "hospitalInfo":
			JsonObject hospital = data.getAsJsonObject("hospitals").getAsJsonObject(String.valueOf(params.get("fatherID")));
			if (hospital == null) {
				return PortalServer.ret(-3);
			}
			hospital = hospital.deepCopy();
			hospital.addProperty("ret", 0);
			return hospital;
		case "vodDetail":
			if (vod == null) {
				return PortalServer.ret(-3);
			}
			answer.add("vodinfo", vod);
			return answer;
		case "vodAssociation":
			if (vod == null) {
				return PortalServer.ret(-3);
			}
			List<JsonObject> related = category(vod.getAsJsonArray("categories").get(0).getAsString(), null, null);
			related.removeIf(other -> other.get("code").equals(vod.get("code")));
			params.put("pageSize", params.getOrDefault("count", "100"));
			return page(related, params);
		case "vodPlay":
			if (vod == null) {
				return PortalServer.ret(-3);
			}
			if (user != null) {
				played.remove(params.get("code"));
				played.put(params.get("code"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			}
			vod.addProperty("playLink", "{base}/vod/" + vod.get("code").getAsString() + ".mp4");
			answer.add("vodinfo", vod);
			return answer;
		case "vodSearch":
			String keyword = String.valueOf(params.get("keyword")).toLowerCase();
			JsonArray found = new JsonArray();
			for (JsonElement programme : programmes) {
				if (programme.getAsJsonObject().get("name").getAsString().toLowerCase().contains(keyword)) {
					found.add(programme);
				}
			}
			answer.add("vodList", found);
			answer.addProperty("total", found.size());
			return answer;
		case "vodPlayList":
		case "deleteVodPlay":
			if (user == null) {
				return PortalServer.ret(-2);
			}
			if (command.equals("deleteVodPlay")) {
				return played.remove(params.get("code")) == null ? PortalServer.ret(-1) : answer;
			}
			List<String> codes = new ArrayList<String>(played.keySet());
			Collections.reverse(codes);
			int start = Integer.parseInt(params.getOrDefault("start", "1"));
			int count = Integer.parseInt(params.getOrDefault("count", "100"));
			JsonArray records = new JsonArray();
			for (String code : codes.subList(Math.min(start - 1, codes.size()), Math.min(start - 1 + count, codes.size()))) {
				JsonObject record = programme(code);
				record.addProperty("playTime", played.get(code));
				records.add(record);
			}
			answer.add("vodList", records);
			answer.addProperty("total", codes.size());
			return answer;
		default:
			return null;
		}
	}
}
