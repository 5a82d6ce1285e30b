/*
 * Maps the whole portal-configuration answer onto PortalAddress with Gson, with no named key
 * picked out.
 */
package com.ralvavio.parser.impl;

import com.google.gson.Gson;
import com.ralvavio.bean.portalconfig.PortalAddress;
import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONException;

/**
 * Reads the portal configuration: the answer's fields are PortalAddress's.
 */
public class PortalAddressParser extends BaseParser<PortalAddress> {

	@Override
	public PortalAddress parserJSON(String response) throws JSONException {
		if (checkResponse(response) == null) {
			return null;
		}
		// Gson ignores fields of the answer that PortalAddress lacks.
		return new Gson().fromJson(response, PortalAddress.class);
	}
}
