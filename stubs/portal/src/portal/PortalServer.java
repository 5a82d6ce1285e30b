/*
 * The portal stand-in: one small HTTP server on loopback that answers the app's network clients
 * from the data files in stubs/portal/data. A request is POST or GET of address + "/" + command
 * with form or query parameters; the answer is JSON with "ret" (0 = success). "{base}" in the
 * data stands for this server's own address. /download/<name>.apk serves that file of the data
 * (the app's update package), /images/<name>.png that picture (the adverts' and posters').
 *
 * Alone: mvn -q test-compile exec:java -Dexec.mainClass=portal.PortalServer
 *        -Dexec.classpathScope=test [-Dportal.port=8090]
 */
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortalServer {

	public static final File DATA = new File(System.getProperty("portal.data", "stubs/portal/data"));

	private final HttpServer server;
	private final String base;
	final EpgPortal epg;
	final UserPortal user;
	final VodPortal vod;
	final AdServer ad;
	final JsonObject system;

	private PortalServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		system = read("system.json").getAsJsonObject();
		epg = new EpgPortal(this);
		user = new UserPortal();
		vod = new VodPortal(this);
		ad = new AdServer();
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server on the port; 0 takes a free one. */
	public static PortalServer start(int port) throws IOException {
		return new PortalServer(port);
	}

	public String getAddress() {
		return base;
	}

	/** The last auth code that the user portal sent to the number (it also prints it). */
	public String authCode(String mobilePhone) {
		return user.authCode(mobilePhone);
	}

	/** The feedback that the user portal has received, the latest last. */
	public List<String> feedback() {
		return user.feedback;
	}

	/**
	 * The data of the portal configuration and of the EPG portal's system commands (system.json),
	 * read at each request: a test may change it (and puts it back).
	 */
	public JsonObject system() {
		return system;
	}

	public void stop() {
		server.stop(0);
	}

	static JsonElement read(String name) throws IOException {
		try (InputStreamReader in = new InputStreamReader(
				Files.newInputStream(new File(DATA, name).toPath()), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in);
		}
	}

	static JsonObject ret(int code) {
		JsonObject answer = new JsonObject();
		answer.addProperty("ret", code);
		return answer;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> params = new HashMap<String, String>();
			parse(exchange.getRequestURI().getRawQuery(), params);
			parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
			String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
			File picture = ad.picture(path);
			if (picture != null) {
				send(exchange, 200, Files.readAllBytes(picture.toPath()), "image/png");
				return;
			}
			File download = new File(DATA, path.length == 2 ? path[1] : "-");
			if ("download".equals(path[0]) && download.getName().endsWith(".apk") && download.isFile()) {
				send(exchange, 200, Files.readAllBytes(download.toPath()), "application/vnd.android.package-archive");
				return;
			}
			if ("images".equals(path[0]) && download.getName().endsWith(".png") && download.isFile()) {
				send(exchange, 200, Files.readAllBytes(download.toPath()), "image/png");
				return;
			}
			JsonObject answer = null;
			if (path.length == 1 && "portalConfig".equals(path[0])) {
				answer = system.getAsJsonObject("portal").deepCopy();
				answer.addProperty("ret", 0);
			} else if (path.length == 2 && "EPGPORTAL".equals(path[0])) {
				answer = epg.handle(path[1], params);
			} else if (path.length == 2 && "UPORTAL".equals(path[0])) {
				answer = user.handle(path[1], params);
			} else if (path.length == 2 && "VODPORTAL".equals(path[0])) {
				answer = vod.handle(path[1], params);
			} else if (path.length == 2 && "ADPORTAL".equals(path[0])) {
				answer = ad.handle(path[1], params);
			}
			if (answer == null) {
				send(exchange, 404, "{\"ret\":-404}");
			} else {
				send(exchange, 200, answer.toString().replace("{base}", base));
			}
		} catch (RuntimeException e) {
			send(exchange, 500, "{\"ret\":-500}");
		}
	}

	private static void parse(String form, Map<String, String> params) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		send(exchange, status, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
	}

	private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		PortalServer portal = start(Integer.getInteger("portal.port", 8090));
		System.out.println("portal stand-in at " + portal.getAddress() + " (configuration: "
				+ portal.getAddress() + "/portalConfig)");
	}
}
