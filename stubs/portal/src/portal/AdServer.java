/*
 * The portal stand-in's ad server (path /ADPORTAL/<command>): a plain in-memory ad service.
 * USER_GROUP registers a device (devInfo: devID, devType, screen size) and answers the user group
 * of its device type; AD_INFO answers a registered group with the ad of the position code
 * (actionInfo.code) from data/ads.json. The ads' pictures are files of data, served at
 * /ADPORTAL/pictures/<file>.
 */
package portal;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class AdServer {

	/** The codes that the app's ad client reads: -9 no such ad or a bad request, -1 not registered. */
	static final int NO_AD = -9, NOT_REGISTERED = -1;

	private final JsonObject groups;
	private final JsonObject ads;
	/** device id -> its group id. */
	final Map<String, String> devices = new HashMap<String, String>();

	AdServer() throws IOException {
		JsonObject data = PortalServer.read("ads.json").getAsJsonObject();
		groups = data.getAsJsonObject("groups");
		ads = data.getAsJsonObject("ads");
	}

	/** The picture file that the path names, or null. */
	File picture(String[] path) {
		File file = path.length == 3 && "ADPORTAL".equals(path[0]) && "pictures".equals(path[1])
				? new File(PortalServer.DATA, path[2]) : null;
		return file != null && file.isFile() && file.getName().endsWith(".png") ? file : null;
	}

	private static JsonObject json(String value) {
		return value == null ? new JsonObject() : JsonParser.parseString(value).getAsJsonObject();
	}

	private static String string(JsonObject json, String key) {
		return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
	}

	synchronized JsonObject handle(String command, Map<String, String> p) {
		switch (command) {
		case "USER_GROUP":
			JsonObject devInfo = json(p.get("devInfo"));
			String devID = string(devInfo, "devID"), devType = string(devInfo, "devType");
			if (devID.isEmpty() || devType.isEmpty()) {
				return PortalServer.ret(NO_AD);
			}
			String group = groups.has(devType) ? groups.get(devType).getAsString() : groups.get("default").getAsString();
			devices.put(devID, group);
			JsonObject answer = PortalServer.ret(0);
			answer.addProperty("groupID", group);
			return answer;
		case "AD_INFO":
			if (!devices.containsValue(string(json(p.get("userInfo")), "groupID"))) {
				return PortalServer.ret(NOT_REGISTERED);
			}
			String code = string(json(p.get("actionInfo")), "code");
			if (!ads.has(code)) {
				return PortalServer.ret(NO_AD);
			}
			JsonObject ad = ads.getAsJsonObject(code).deepCopy();
			ad.addProperty("ret", 0);
			return ad;
		default:
			return null;
		}
	}
}
