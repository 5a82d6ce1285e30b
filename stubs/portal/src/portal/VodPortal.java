/*
 * The portal stand-in's VOD portal (path /VODPORTAL/<command>): the programmes of data/vod.json,
 * their play links, and each logged-in user's VOD play records.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
	final JsonArray programmes;
	/** mobile number -> programme code -> when it was last played, the latest last. */
	final Map<String, Map<String, String>> plays = new HashMap<String, Map<String, String>>();

	VodPortal(PortalServer portal) throws IOException {
		this.portal = portal;
		programmes = PortalServer.read("vod.json").getAsJsonArray();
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
