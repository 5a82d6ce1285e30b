/*
 * Builds and sends user-portal requests (challenge, registration, auth codes, logins, passwords,
 * profile, lock number, photo upload) through one private send helper. That helper wraps
 * name/value pairs in a BaseRequest aimed at the superclass's USERPORTAL_ADDRESS. Each public
 * method only picks a command and its pairs; send parses the answer in the HTTP callback and picks
 * the listener callback by the listener's type. initUportal sets the address every request uses,
 * and setToken decides whether requests carry a token. The key the HTTP layer returns goes to the
 * listener's onPrepare, and cancelReq(String) hands such a key to httpRequest.cancel.
 */
package com.ralvavio.service.uportal.net.imp;

import android.content.Context;
import android.util.Base64;

import com.skyworth.net.IHttpRequest;
import com.skyworth.net.imp.CustomHttpRequest;
import com.skyworth.net.imp.callback.HttpRequestCallBack;
import com.skyworth.net.imp.entity.BaseRequest;
import com.ralvavio.bean.uportal.User;
import com.ralvavio.parse.uportal.UserInfoParser;
import com.ralvavio.parse.uportal.UserLoginParser;
import com.ralvavio.service.callback.ad.InterNetConnectListener;
import com.ralvavio.service.uportal.callback.GetChallengeListener;
import com.ralvavio.service.uportal.callback.GetUserInfoListener;
import com.ralvavio.service.uportal.callback.UserLoginListener;
import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.service.uportal.cmd.NetRequestCmdUser;
import com.ralvavio.service.uportal.net.INetUserManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * The user-portal client. Every request carries the session TOKEN when there is one; the answer
 * reaches the listener as NetSystemManager's do: a non-zero ret goes to onFail, an answer that
 * cannot be read to onFail(-10), a transport failure to onExection.
 */
public class NetUserManager extends INetUserManager {

	IHttpRequest httpRequest;
	final Context mContext;

	private static NetUserManager mInstance = null;

	public NetUserManager(Context context) {
		this.mContext = context;
		httpRequest = CustomHttpRequest.getInstance();
	}

	/**
	 * Lazily creates one shared instance under the class lock; later calls ignore their context
	 * and get the first instance, though the public constructor still allows others.
	 */
	public synchronized static NetUserManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NetUserManager(context);
		}
		return mInstance;
	}

	@Override
	public boolean initUportal(String uportal) {
		// A null, empty or whitespace-only address is refused and the stored address is left as it
		// was.
		if (uportal == null || uportal.trim().length() == 0) {
			return false;
		}
		// PORTAL_TYPE is appended only when the address does not already contain it anywhere, so
		// calling this twice with the completed address never appends it twice.
		USERPORTAL_ADDRESS = uportal.contains(PORTAL_TYPE) ? uportal : uportal + PORTAL_TYPE;
		return true;
	}

	@Override
	public void setToken(String session) {
		// Setting null makes send stop adding the "token" pair to later requests.
		TOKEN = session;
	}

	@Override
	public String getCacheToken() {
		return TOKEN;
	}

	/**
	 * Sends the command with the name/value pairs, and hands the answer to the listener's
	 * onSuccess as its type reads it: nothing, the user, or the challenge or token string.
	 */
	private void send(final String command, int connTimeout, int soTimeout,
			final InterNetConnectListener listener, String... params) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// The token pair goes in first, so a "token" name among params would replace it; with
		// TOKEN null no token pair is sent at all.
		if (TOKEN != null) {
			paramsMap.put("token", TOKEN);
		}
		// params are read as name, value, name, value; with an odd count the last name is dropped,
		// e.g. three strings give one pair (i=0 puts params[0] to params[1], then i=2 fails 3 <
		// 3). A repeated name keeps its last value, since HashMap.put overwrites.
		for (int i = 0; i + 1 < params.length; i += 2) {
			paramsMap.put(params[i], params[i + 1]);
		}
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setCommand(command);
		baseRequest.setUrl(USERPORTAL_ADDRESS);
		baseRequest.setConnTimeout(connTimeout);
		baseRequest.setSoTimeOut(soTimeout);
		baseRequest.setMethod(1);
		baseRequest.setParamsMap(paramsMap);

		// Built for this command, this parser reads the return code for every listener type; only
		// user-info answers go through a separate UserInfoParser for their value.
		final UserLoginParser parser = new UserLoginParser(command);
		String key = httpRequest.send(baseRequest, new HttpRequestCallBack() {

			@Override
			public void onSuccess(String result) {
				// Only the answer is read under the catch: a listener's own exception is not the request's failure.
				int retCode;
				Object value = null;
				try {
					// Any exception from either parser becomes code -10, the same code used below
					// when a parse yields no value.
					retCode = parser.ParseRetCode(result);
					// Which parser runs depends on the listener: a GetUserInfoListener gets a
					// User, a UserStateListener's answer is not read past the code, and any other
					// listener gets what UserLoginParser.parserJSON returns.
					if (retCode == 0 && listener instanceof GetUserInfoListener) {
						value = new UserInfoParser().parserJSON(result);
					} else if (retCode == 0 && !(listener instanceof UserStateListener)) {
						value = parser.parserJSON(result);
					}
				} catch (Exception e) {
					retCode = -10;
				}
				// Order matters here: a non-zero code wins over everything, a state listener
				// succeeds without a value, and a null value becomes onFail(-10) before any cast;
				// the last branch takes any remaining listener as a UserLoginListener.
				if (retCode != 0) {
					listener.onFail(retCode);
				} else if (listener instanceof UserStateListener) {
					((UserStateListener) listener).onSuccess();
				} else if (value == null) {
					listener.onFail(-10);
				} else if (listener instanceof GetUserInfoListener) {
					((GetUserInfoListener) listener).onSuccess((User) value);
				} else if (listener instanceof GetChallengeListener) {
					((GetChallengeListener) listener).onSuccess((String) value);
				} else {
					((UserLoginListener) listener).onSuccess((String) value);
				}
			}

			@Override
			public void onFailure(Exception ex, String description) {
				// Transport failures skip both parsers, and the description is not passed on.
				listener.onExection(ex);
			}
		});
		// onPrepare runs only after httpRequest.send has returned this request's key.
		listener.onPrepare(key);
	}

	@Override
	public void getChallenge(int connTimeout, int soTimeout, GetChallengeListener listener) {
		send(NetRequestCmdUser.GET_CHALLENGE, connTimeout, soTimeout, listener);
	}

	@Override
	public void mobileRegister(User user, String verifyCode, int connTimeout, int soTimeout,
			UserStateListener listener) {
		send(NetRequestCmdUser.MOBILE_REGISTER, connTimeout, soTimeout, listener,
				"mobilePhone", user.getMobilePhone(), "passWord", user.getPassWord(), "authCode", verifyCode);
	}

	/** type is the code's purpose: "0" for a new number, "2" for a forgotten password. */
	@Override
	public void authCode(User user, String type, int connTimeout, int soTimeout,
			UserStateListener listener) {
		send(NetRequestCmdUser.AUTH_CODE, connTimeout, soTimeout, listener,
				"mobilePhone", user.getMobilePhone(), "type", type);
	}

	@Override
	public void checkAuthCode(String mobileNum, String verifyCode, int connTimeout, int soTimeout,
			UserStateListener listener) {
		send(NetRequestCmdUser.CHECKAUTHCODE, connTimeout, soTimeout, listener,
				"mobilePhone", mobileNum, "authCode", verifyCode);
	}

	private void login(String command, User user, int connTimeout, int soTimeout,
			UserLoginListener listener) {
		// The four login commands send the same three pairs from the User and differ only in
		// command; each answer goes through UserLoginParser and reaches onSuccess(String).
		send(command, connTimeout, soTimeout, listener, "mobilePhone", user.getMobilePhone(),
				"passWord", user.getPassWord(), "deviceID", user.getDeviceID());
	}

	@Override
	public void mobileLogin(User user, int connTimeout, int soTimeout, UserLoginListener listener) {
		login(NetRequestCmdUser.MOBILE_LOGIN, user, connTimeout, soTimeout, listener);
	}

	@Override
	public void userLogin(User user, int connTimeout, int soTimeout, UserLoginListener listener) {
		login(NetRequestCmdUser.USER_LOGIN, user, connTimeout, soTimeout, listener);
	}

	@Override
	public void guestLogin(User user, int connTimeout, int soTimeout, UserLoginListener listener) {
		login(NetRequestCmdUser.GUEST_LOGIN, user, connTimeout, soTimeout, listener);
	}

	@Override
	public void deviceLogin(User user, int connTimeout, int soTimeout,
			UserLoginListener listener) {
		login(NetRequestCmdUser.DEVICE_LOGIN, user, connTimeout, soTimeout, listener);
	}

	@Override
	public void deviceActive(User user, int connTimeout, int soTimeout, UserStateListener listener) {
		send(NetRequestCmdUser.DEVICE_ACTIVE, connTimeout, soTimeout, listener,
				"deviceID", user.getDeviceID());
	}

	@Override
	public void cancelReq() {
		// Cancels everything pending on httpRequest, the object NetVODManager also takes from
		// CustomHttpRequest.getInstance().
		httpRequest.cancelAll();
	}

	@Override
	public boolean cancelReq(String tag) {
		return httpRequest.cancel(tag);
	}

	@Override
	public void changeUserPwd(String oldPwd, String newPwd, int connTimeout, int soTimeout,
			UserStateListener userStateListener) {
		send(NetRequestCmdUser.CHANGE_USER_PWD, connTimeout, soTimeout, userStateListener,
				"oldPwd", oldPwd, "newPwd", newPwd);
	}

	/** authCode is the code that the portal sent to the number. */
	@Override
	public void resetUserPwd(User user, String authCode, int connTimeout, int soTimeout,
			UserStateListener listener) {
		send(NetRequestCmdUser.RESET_USER_PWD, connTimeout, soTimeout, listener,
				"mobilePhone", user.getMobilePhone(), "passWord", user.getPassWord(), "authCode", authCode);
	}

	@Override
	public void logout(User user, int connTimeout, int soTimeout, UserStateListener listener) {
		// Only the command and, when set, the token are sent.
		send(NetRequestCmdUser.LOGOUT, connTimeout, soTimeout, listener);
	}

	@Override
	public void queryUserInfo(int connTimeout, int soTimeout, GetUserInfoListener listener) {
		// A GetUserInfoListener makes send read the answer with UserInfoParser and deliver it as a
		// User.
		send(NetRequestCmdUser.QUERY_USER_INFO, connTimeout, soTimeout, listener);
	}

	/** The photo goes as Base64 text; a file that cannot be read fails the request. */
	@Override
	public void uploadHeadPhoto(File file, String sessionId, String userId, int connTimeout,
			int soTimeout, UserStateListener listener) {
		// The array is sized from file.length() and readFully must fill it exactly; a missing file
		// (FileNotFoundException) or one shorter than that (EOFException) is an IOException, which
		// reaches onExection before any request is sent.
		byte[] photo = new byte[(int) file.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			in.readFully(photo);
		} catch (IOException e) {
			listener.onExection(e);
			return;
		}
		// NO_WRAP keeps the Base64 text free of line breaks, so the photo goes as one unbroken
		// parameter value.
		send(NetRequestCmdUser.UPLOAD_HEAD_PHOTO, connTimeout, soTimeout, listener, "sessionId",
				sessionId, "userId", userId, "photo", Base64.encodeToString(photo, Base64.NO_WRAP));
	}

	@Override
	public void checkNickName(String nickName, int connTimeout, int soTimeout,
			UserStateListener listener) {
		send(NetRequestCmdUser.CHECKNICKNAME, connTimeout, soTimeout, listener, "nickName", nickName);
	}

	@Override
	public void updateNickName(String nickName, int connTimeout, int soTimeout,
			UserStateListener listener) {
		send(NetRequestCmdUser.UPDATE_NICKNAME, connTimeout, soTimeout, listener, "nickName", nickName);
	}

	@Override
	public void signIn(int connTimeout, int soTimeout, GetUserInfoListener listener) {
		// No pairs beyond the token; as a GetUserInfoListener request its answer is read as a
		// User.
		send(NetRequestCmdUser.SIGNIN, connTimeout, soTimeout, listener);
	}

	@Override
	public void helpBack(String caseID, String descript, String files, int connTimeout,
			int soTimeout, UserStateListener listener) {
		send(NetRequestCmdUser.HELPBACK, connTimeout, soTimeout, listener, "caseID", caseID,
				"descript", descript, "files", files);
	}

	@Override
	public void setLockNumber(String newCode, String oldCode, int connTimeout, int soTimeout,
			UserStateListener listener) {
		send(NetRequestCmdUser.SET_LOCK_NUMBER, connTimeout, soTimeout, listener, "newCode",
				newCode, "oldCode", oldCode);
	}

	@Override
	public void resetLockNumber(User user, int connTimeout, int soTimeout,
			UserStateListener listener) {
		send(NetRequestCmdUser.RESET_LOCK_NUMBER, connTimeout, soTimeout, listener,
				"mobilePhone", user.getMobilePhone(), "passWord", user.getPassWord());
	}

	@Override
	public void isSetLockNumber(int connTimeout, int soTimeout, GetUserInfoListener listener) {
		// Also a GetUserInfoListener, so the answer reaches the listener as a User read by
		// UserInfoParser.
		send(NetRequestCmdUser.IS_SET_LOCK_NUMBER, connTimeout, soTimeout, listener);
	}

	@Override
	public void updateUserInfo(String addressP, String addressC, String addressA,
			String address1, String address2, String address3, int connTimeout, int soTimeout,
			UserStateListener listener) {
		// The six address parts go as six separate pairs; a null part is stored in the map as a
		// null value.
		send(NetRequestCmdUser.UPDATEUSERINFO, connTimeout, soTimeout, listener, "addressP",
				addressP, "addressC", addressC, "addressA", addressA, "address1", address1,
				"address2", address2, "address3", address3);
	}

	@Override
	public void alterMobilePhone(User user, String authCode, int connTimeout, int soTimeout,
			UserStateListener listener) {
		send(NetRequestCmdUser.ALTER_MOBILE_PHONE, connTimeout, soTimeout, listener,
				"mobilePhone", user.getMobilePhone(), "passWord", user.getPassWord(), "authCode",
				authCode);
	}
}
