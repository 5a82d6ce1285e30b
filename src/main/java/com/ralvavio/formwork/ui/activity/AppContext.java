package com.ralvavio.formwork.ui.activity;

import android.app.Application;
import android.util.Base64;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The application: sets up the image loader, and encodes passwords for the user portal.
 */
public class AppContext extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * The form in which the portal keeps a password: Base64 of its MD5 digest.
	 */
	public static String encodePassword(String password) {
		try {
			return Base64.encodeToString(MessageDigest.getInstance("MD5").digest(
					password.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The login proof: the hex MD5 digest of the encoded password (encodePassword, the form that
	 * the app stores) followed by the challenge, so that neither the password nor its encoded form
	 * crosses the network.
	 */
	public String encryptPassword(String encodedPassword, String challenge) throws NoSuchAlgorithmException {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest((encodedPassword + challenge).getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
