/*
 * The portal stand-in's EPG portal (path /EPGPORTAL/<command>): the system commands.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class EpgPortal {

	final PortalServer portal;
	final JsonArray channels;

	EpgPortal(PortalServer portal) throws IOException {
		this.portal = portal;
		this.channels = PortalServer.read("channels.json").getAsJsonArray();
	}

	/** The answer to a command, or null for a command that this portal does not know. */
	JsonObject handle(String command, Map<String, String> params) {
		JsonObject system = portal.system;
		JsonObject answer = PortalServer.ret(0);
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
			for (JsonElement channel : channels) {
				if (channel.getAsJsonObject().get("hot").getAsBoolean()) {
					hot.add(channel);
				}
			}
			answer.add("hotChannelList", hot);
			return answer;
		default:
			return null;
		}
	}
}
