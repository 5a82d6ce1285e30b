/*
 * Fetches the portal addresses with one configuration request per call. getPortalAddress reads the
 * configuration address from the preferences at each call and sends the portalConfig command with
 * no parameters. PortalAddressParser parses the reply. A success code with a parsed result goes to
 * onSuccess, and every other outcome becomes a text for onFail.
 */
package com.ralvavio.service.portalconfig;

import android.content.Context;
import android.preference.PreferenceManager;

import com.skyworth.net.IHttpRequest;
import com.skyworth.net.imp.CustomHttpRequest;
import com.skyworth.net.imp.callback.HttpRequestCallBack;
import com.skyworth.net.imp.entity.BaseRequest;
import com.sh.pangea.ui.R;
import com.ralvavio.bean.portalconfig.PortalAddress;
import com.ralvavio.parser.impl.PortalAddressParser;

import java.util.HashMap;

/**
 * Reads the addresses of the EPG, user, VOD and ICS portals from the portal configuration. Its
 * address is the preference KEY_CONFIG_ADDRESS, else R.string.portal_config_address.
 */
public class PortalManager {

	public static final String KEY_CONFIG_ADDRESS = "portalConfigAddress";
	/**
	 * Sent as the request's command.
	 */
	public static final String PORTAL_CONFIG = "portalConfig";

	/**
	 * onSuccess gets the addresses; any failure, whatever its cause, reaches onFail.
	 */
	public interface ProtalConfigChangeListener {
		public void onSuccess(PortalAddress portalAddress);

		public void onFail(String msg);
	}

	IHttpRequest httpRequest;
	final Context mContext;

	/**
	 * Not a singleton. Each instance keeps the context it was given.
	 */
	public PortalManager(Context context) {
		this.mContext = context;
		httpRequest = CustomHttpRequest.getInstance();
	}

	/**
	 * Returns the request's key, which NetSystemManager.cancelReq cancels too (one client).
	 */
	public String getPortalAddress(int connTimeout, int soTimeOut,
			final ProtalConfigChangeListener listener) {

		final PortalAddressParser parser = new PortalAddressParser();

		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setCommand(PORTAL_CONFIG);
		// Read at each call, so a changed preference applies to the next request.
		baseRequest.setUrl(PreferenceManager.getDefaultSharedPreferences(mContext).getString(
				KEY_CONFIG_ADDRESS, mContext.getString(R.string.portal_config_address)));
		baseRequest.setConnTimeout(connTimeout);
		baseRequest.setSoTimeOut(soTimeOut);
		baseRequest.setMethod(1);
		// No token or other parameter is sent.
		baseRequest.setParamsMap(new HashMap<String, String>());

		return httpRequest.send(baseRequest, new HttpRequestCallBack() {

			@Override
			public void onSuccess(String result) {
				try {
					int retCode = parser.ParseRetCode(result);
					// Parsed only on code 0. A nonzero code or a null result goes to onFail as
					// "retCode N", e.g. "retCode -1".
					PortalAddress portalAddress = retCode == 0 ? parser.parserJSON(result) : null;
					if (portalAddress != null) {
						listener.onSuccess(portalAddress);
					} else {
						listener.onFail("retCode " + retCode);
					}
				} catch (Exception e) {
					// Catches any exception in the block, including one thrown from
					// listener.onSuccess, and passes its toString to onFail.
					listener.onFail(e.toString());
				}
			}

			@Override
			public void onFailure(Exception ex, String description) {
				// onFail gets the transport's description, not the exception.
				listener.onFail(description);
			}
		});
	}
}
