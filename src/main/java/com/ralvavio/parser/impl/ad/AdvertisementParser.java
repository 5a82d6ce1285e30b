/*
 * Maps a JSON advert reply with Gson to a PictrueAD or a VideoAD and tags it with ad type 1 or 2.
 * A null or blank reply gives null, and a reply with neither resource key throws
 * JsonParseException.
 */
package com.ralvavio.parser.impl.ad;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralvavio.bean.ad.Advertisement;
import com.ralvavio.bean.ad.PictrueAD;
import com.ralvavio.bean.ad.VideoAD;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementParser extends BaseParser<Advertisement> {

	@Override
	public Advertisement parserJSON(String response) throws JSONException {

		Advertisement adv = null;
		if (this.checkResponse(response) != null) {
			JSONObject jsonObject = new JSONObject(response);
			Gson gson = new Gson();

			// pictureRes is tested first, so a reply holding both keys becomes a picture ad of
			// type 1.
			if (!jsonObject.isNull("pictureRes")) {
				adv = gson.fromJson(jsonObject.toString(), PictrueAD.class);
				adv.setAdType(1);
			} else if (!jsonObject.isNull("videoRes")) {
				adv = gson.fromJson(jsonObject.toString(), VideoAD.class);
				adv.setAdType(2);
			} else {
				throw new JsonParseException("service return a error Json,no advertisement resource info.");
			}
		}
		return adv;
	}

}
