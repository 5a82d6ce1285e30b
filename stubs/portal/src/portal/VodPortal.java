/*
 * The portal stand-in's VOD portal (path /VODPORTAL/<command>): the programmes of data/vod.json
 * and their play links.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

class VodPortal {

	final JsonArray programmes;

	VodPortal() throws IOException {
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
		switch (command) {
		case "vodPlay":
			JsonObject vod = programme(params.get("code"));
			if (vod == null) {
				return PortalServer.ret(-3);
			}
			vod.addProperty("playLink", "{base}/vod/" + vod.get("code").getAsString() + ".mp4");
			answer.add("vodinfo", vod);
			return answer;
		default:
			return null;
		}
	}
}
