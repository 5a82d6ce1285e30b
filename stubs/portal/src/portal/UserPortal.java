/*
 * The portal stand-in's user portal (path /UPORTAL/<command>): a plain in-memory sign-in service.
 * It registers accounts, checks passwords against one-time challenges, sends auth codes (printed
 * on standard output; a test reads them with authCode) and issues session tokens. A password is
 * kept as the app encodes it: Base64 of its MD5; a login proves it with the hex MD5 of that
 * encoding followed by a challenge that this portal gave out. Feedback (helpBack) is kept in memory.
 */
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class UserPortal {

	static final int NO_USER = -1, BAD_TOKEN = -2, BAD_MOBILE = -3, BAD_PASSWORD = -4, BAD_CODE = -5,
			TOO_MANY_CODES = -7;

	static class Account {
		String mobilePhone, passWord, nickName, photoLink;
	}

	private final SecureRandom random = new SecureRandom();
	final Map<String, Account> accounts = new HashMap<String, Account>();
	/** token -> the account's mobile number, or "device:" + the device id. */
	final Map<String, String> sessions = new HashMap<String, String>();
	private final Set<String> challenges = new HashSet<String>();
	private final Map<String, String> authCodes = new HashMap<String, String>();
	private final Map<String, Integer> authCodeCounts = new HashMap<String, Integer>();
	/** Each feedback as its options, suggestion and contact, joined by "|". */
	final List<String> feedback = new ArrayList<String>();

	UserPortal() throws IOException {
		for (JsonElement user : PortalServer.read("users.json").getAsJsonArray()) {
			JsonObject u = user.getAsJsonObject();
			Account account = new Account();
			account.mobilePhone = u.get("mobilePhone").getAsString();
			account.passWord = encode(u.get("password").getAsString());
			account.nickName = u.get("nickName").getAsString();
			account.photoLink = u.get("photoLink").getAsString();
			accounts.put(account.mobilePhone, account);
		}
	}

	static String encode(String password) {
		return Base64.getEncoder().encodeToString(md5(password));
	}

	private static byte[] md5(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/** The last auth code sent to the number, or null. */
	synchronized String authCode(String mobilePhone) {
		return authCodes.get(mobilePhone);
	}

	/** The mobile number of a token's account, or null for a device session or a bad token. */
	synchronized String mobileOf(String token) {
		String user = token == null ? null : sessions.get(token);
		return user == null || user.startsWith("device:") ? null : user;
	}

	private String newToken(String user) {
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		sessions.put(token, user);
		return token;
	}

	/** Whether the code is the one sent to the number; a matching code is used up. */
	private boolean takeCode(String mobilePhone, String code) {
		if (code == null || !code.equals(authCodes.get(mobilePhone))) {
			return false;
		}
		authCodes.remove(mobilePhone);
		return true;
	}

	synchronized JsonObject handle(String command, Map<String, String> p) {
		String mobile = p.get("mobilePhone");
		Account account = mobile == null ? null : accounts.get(mobile);
		Account user = accounts.get(mobileOf(p.get("token")));
		JsonObject answer = PortalServer.ret(0);
		switch (command) {
		case "getChallenge":
			String challenge = Long.toHexString(random.nextLong());
			challenges.add(challenge);
			answer.addProperty("encryToken", challenge);
			return answer;
		case "userLogin":
		case "mobileLogin":
			if (account == null) {
				return PortalServer.ret(NO_USER);
			}
			for (String c : challenges) {
				if (hex(md5(account.passWord + c)).equals(p.get("passWord"))) {
					challenges.remove(c);
					answer.addProperty("token", newToken(account.mobilePhone));
					return answer;
				}
			}
			return PortalServer.ret(BAD_PASSWORD);
		case "deviceLogin":
		case "guestLogin":
			if (p.get("deviceID") == null || p.get("deviceID").isEmpty()) {
				return PortalServer.ret(NO_USER);
			}
			answer.addProperty("token", newToken("device:" + p.get("deviceID")));
			return answer;
		case "authCode":
			boolean forNewNumber = !"2".equals(p.get("type"));
			if (mobile == null || !mobile.matches("1\\d{10}") || forNewNumber == (account != null)) {
				return PortalServer.ret(BAD_MOBILE);
			}
			int count = authCodeCounts.containsKey(mobile) ? authCodeCounts.get(mobile) : 0;
			if (count >= 5) {
				return PortalServer.ret(TOO_MANY_CODES);
			}
			authCodeCounts.put(mobile, count + 1);
			String code = String.format("%06d", random.nextInt(1000000));
			authCodes.put(mobile, code);
			System.out.println("portal: auth code for " + mobile + ": " + code);
			return answer;
		case "mobileRegister":
			if (account != null) {
				return PortalServer.ret(BAD_MOBILE);
			}
			if (!takeCode(mobile, p.get("authCode"))) {
				return PortalServer.ret(BAD_CODE);
			}
			account = new Account();
			account.mobilePhone = mobile;
			account.passWord = p.get("passWord");
			account.nickName = "";
			account.photoLink = "";
			accounts.put(mobile, account);
			return answer;
		case "resetUserPwd":
			if (account == null) {
				return PortalServer.ret(BAD_MOBILE);
			}
			if (!takeCode(mobile, p.get("authCode"))) {
				return PortalServer.ret(BAD_CODE);
			}
			account.passWord = p.get("passWord");
			return answer;
		case "logout":
			sessions.remove(p.get("token"));
			return answer;
		case "helpBack":
			feedback.add(p.get("caseID") + "|" + p.get("descript") + "|" + p.get("files"));
			return answer;
		default:
			break;
		}
		// The rest act on the logged-in account.
		if (user == null) {
			return PortalServer.ret(BAD_TOKEN);
		}
		switch (command) {
		case "queryUserInfo":
			JsonObject info = new JsonObject();
			info.addProperty("mobilePhone", user.mobilePhone);
			info.addProperty("nickName", user.nickName);
			info.addProperty("photoLink", user.photoLink);
			answer.add("userInfo", info);
			return answer;
		case "changeUserPwd":
			if (!user.passWord.equals(p.get("oldPwd"))) {
				return PortalServer.ret(BAD_PASSWORD);
			}
			user.passWord = p.get("newPwd");
			return answer;
		case "updateNickName":
			user.nickName = p.get("nickName");
			return answer;
		case "alterMobilePhone":
			if (!user.passWord.equals(p.get("passWord"))) {
				return PortalServer.ret(BAD_PASSWORD);
			}
			if (account != null) {
				return PortalServer.ret(BAD_MOBILE);
			}
			if (!takeCode(mobile, p.get("authCode"))) {
				return PortalServer.ret(BAD_CODE);
			}
			accounts.remove(user.mobilePhone);
			for (Map.Entry<String, String> session : sessions.entrySet()) {
				if (session.getValue().equals(user.mobilePhone)) {
					session.setValue(mobile);
				}
			}
			user.mobilePhone = mobile;
			accounts.put(mobile, user);
			return answer;
		default:
			return null;
		}
	}
}
