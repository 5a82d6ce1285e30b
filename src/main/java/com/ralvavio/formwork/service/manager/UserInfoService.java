/*
 * Gives the user-portal requests of NetUserManager the names the app uses, one call each, over a
 * single process-wide instance. init sets the portal address the requests go to and setToken the
 * session that the account calls act on. Every request answers through the listener passed in.
 */
package com.ralvavio.formwork.service.manager;

import android.content.Context;

import com.ralvavio.bean.uportal.User;
import com.ralvavio.service.uportal.callback.GetChallengeListener;
import com.ralvavio.service.uportal.callback.GetUserInfoListener;
import com.ralvavio.service.uportal.callback.UserLoginListener;
import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.service.uportal.net.imp.NetUserManager;

/**
 * The screens' and the login manager's names for the user-portal requests of NetUserManager.
 */
public class UserInfoService {

	private static UserInfoService mInstance;

	final NetUserManager userManager;

	private UserInfoService(Context context) {
		userManager = NetUserManager.getInstance(context);
	}

	public static synchronized UserInfoService getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new UserInfoService(context);
		}
		return mInstance;
	}

	/**
	 * Must run before any request, since it sets the address they are sent to.
	 */
	public void init(String uPortalUrl) {
		userManager.initUportal(uPortalUrl);
	}

	/**
	 * The token is held by the client and used by the later account calls.
	 */
	public void setToken(String token) {
		userManager.setToken(token);
	}

	public void cancelRequest(String key) {
		userManager.cancelReq(key);
	}

	/**
	 * Fetch this before userLogin, which needs the challenge for the password.
	 */
	public void getChallenge(int connTimeout, int soTimeout, GetChallengeListener listener) {
		userManager.getChallenge(connTimeout, soTimeout, listener);
	}

	/** The mobile login; the password is encrypted with the challenge. */
	public void userLogin(User user, int connTimeout, int soTimeout, UserLoginListener listener) {
		userManager.userLogin(user, connTimeout, soTimeout, listener);
	}

	public void loginWithDevice(User user, int connTimeout, int soTimeout, UserLoginListener listener) {
		// Goes to the portal's device login rather than the mobile login of userLogin.
		userManager.deviceLogin(user, connTimeout, soTimeout, listener);
	}

	/** type: "0" for a new number, "2" for a forgotten password. */
	public void requestAuthCode(User user, String type, int connTimeout, int soTimeout,
			UserStateListener listener) {
		// The code sent this way is what register or resetPassword take as authCode, with the type
		// matching the use.
		userManager.authCode(user, type, connTimeout, soTimeout, listener);
	}

	public void register(User user, String authCode, int connTimeout, int soTimeout,
			UserStateListener listener) {
		// authCode must come from requestAuthCode with type "0".
		userManager.mobileRegister(user, authCode, connTimeout, soTimeout, listener);
	}

	public void resetPassword(User user, String authCode, int connTimeout, int soTimeout,
			UserStateListener listener) {
		// authCode must come from requestAuthCode with type "2".
		userManager.resetUserPwd(user, authCode, connTimeout, soTimeout, listener);
	}

	public void alterPassword(String oldPwd, String newPwd, int connTimeout, int soTimeout,
			UserStateListener listener) {
		// No user is passed; the change applies to the session set by setToken.
		userManager.changeUserPwd(oldPwd, newPwd, connTimeout, soTimeout, listener);
	}

	public void alterNickName(String nickName, int connTimeout, int soTimeout,
			UserStateListener listener) {
		// Also acts on the session set by setToken.
		userManager.updateNickName(nickName, connTimeout, soTimeout, listener);
	}

	public void queryUserInfo(int connTimeout, int soTimeout, GetUserInfoListener listener) {
		// The answer comes to the listener; nothing is kept here.
		userManager.queryUserInfo(connTimeout, soTimeout, listener);
	}

	/** The feedback: the chosen options joined by ",", the suggestion and the contact. */
	public void submitFeedback(String options, String suggestion, String contact, int connTimeout,
			int soTimeout, UserStateListener listener) {
		// options is one string, so the caller joins the choices before the call.
		userManager.helpBack(options, suggestion, contact, connTimeout, soTimeout, listener);
	}

	/** Ends the session of the token. */
	public void logout(int connTimeout, int soTimeout, UserStateListener listener) {
		// The null first argument passes no user, so the session is the one of the token last set
		// through setToken.
		userManager.logout(null, connTimeout, soTimeout, listener);
	}
}
