/*
 * Sends VOD-portal commands to the static VODPORTAL_ADDRESS and turns the JSON answers into beans
 * for typed listeners. send builds a BaseRequest from the command, the static TOKEN and name/value
 * pairs, and returns the request key that each public method passes to the listener's onPrepare.
 * Answers go through JsonCallBack, which checks the return code and then calls a per-command
 * deliver. That deliver pulls a named array or object out of the JSON with Gson; a missing part
 * becomes onFail(-10). Address and token are static, so init and setToken on any instance apply to
 * all.
 */
package com.ralvavio.service.zjsm.net.impl;

import android.content.Context;

import com.skyworth.net.IHttpRequest;
import com.skyworth.net.imp.CustomHttpRequest;
import com.skyworth.net.imp.callback.HttpRequestCallBack;
import com.skyworth.net.imp.entity.BaseRequest;
import com.google.gson.Gson;
import com.ralvavio.bean.zjsm.Hospital;
import com.ralvavio.bean.zjsm.HospitalVideo;
import com.ralvavio.bean.zjsm.MenueConfig;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.bean.zjsm.VodCategory;
import com.ralvavio.parser.zjsm.impl.VodPayParser;
import com.ralvavio.service.callback.ad.InterNetConnectListener;
import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.service.zjsm.callback.GetHospitalInfoListener;
import com.ralvavio.service.zjsm.callback.GetVodCategoryListListener;
import com.ralvavio.service.zjsm.callback.GetVodDetailListener;
import com.ralvavio.service.zjsm.callback.GetVodListCommonListener;
import com.ralvavio.service.zjsm.callback.GetVodPlayListener;
import com.ralvavio.service.zjsm.callback.MenuCofigList;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The VOD portal client: menus, categories, programme lists, search, play links, play records and
 * hospitals. Like the other portal clients, its address and session token are static.
 */
public class NetVODManager {

	/**
	 * init appends PORTAL_TYPE to the address; the other constants are command names given to
	 * BaseRequest.setCommand, and CATEGORY_LIST matches the command prefix VodPromptMsg uses for
	 * its category-specific message.
	 */
	public static final String PORTAL_TYPE = "/VODPORTAL";
	public static final String VOD_PLAY = "vodPlay";
	public static final String VOD_PLAY_LIST = "vodPlayList";
	public static final String VOD_SEARCH = "vodSearch";
	public static final String MENU_CONFIG_LIST = "menuConfigList";
	public static final String CATEGORY_LIST = "categoryList";
	public static final String VOD_LIST = "vodList";
	public static final String VOD_DETAIL = "vodDetail";
	public static final String VOD_ASSOCIATION = "vodAssociation";
	public static final String HOSPITAL_INFO = "hospitalInfo";
	public static final String OPER_PROGRAM_LIST = "operProgramList";
	public static final String TOPIC_PROGRAM_LIST = "topicProgramList";
	public static final String DEL_VOD_PLAY = "deleteVodPlay";

	/**
	 * Both stay null until init and setToken set them, and being static they are shared by every
	 * instance.
	 */
	public static String VODPORTAL_ADDRESS = null;
	public static String TOKEN = null;

	IHttpRequest httpRequest;
	final Context mContext;

	private static NetVODManager mInstance = null;

	public NetVODManager(Context context) {
		this.mContext = context;
		httpRequest = CustomHttpRequest.getInstance();
	}

	/**
	 * Lazily creates one shared instance under the class lock; later contexts are ignored.
	 */
	public synchronized static NetVODManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NetVODManager(context);
		}
		return mInstance;
	}

	/** Stores the address, with PORTAL_TYPE added unless it holds it; false for a blank one. */
	public boolean init(String vodPortal) {
		if (vodPortal == null || vodPortal.trim().length() == 0) {
			return false;
		}
		// For example "x" becomes "x/VODPORTAL", while an address already containing "/VODPORTAL"
		// anywhere is kept whole.
		VODPORTAL_ADDRESS = vodPortal.contains(PORTAL_TYPE) ? vodPortal : vodPortal + PORTAL_TYPE;
		return true;
	}

	public void setToken(String token) {
		TOKEN = token;
	}

	/** Sends the command with the name/value pairs and the session token. */
	String send(String command, int connTimeout, int soTimeout, HttpRequestCallBack callBack,
			String... params) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// Unlike the user-portal client, the token pair is always present, holding null before
		// setToken has run.
		paramsMap.put("token", TOKEN);
		// Pairs are read two at a time; an odd trailing name is dropped, and a repeated name keeps
		// its last value.
		for (int i = 0; i + 1 < params.length; i += 2) {
			paramsMap.put(params[i], params[i + 1]);
		}
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setCommand(command);
		baseRequest.setUrl(VODPORTAL_ADDRESS);
		baseRequest.setConnTimeout(connTimeout);
		baseRequest.setSoTimeOut(soTimeout);
		baseRequest.setMethod(1);
		baseRequest.setParamsMap(paramsMap);
		// The key returned here is what callers pass to onPrepare, and what cancelReq(String)
		// hands to httpRequest.cancel.
		return httpRequest.send(baseRequest, callBack);
	}

	/** The play link of a programme. */
	public void play(VOD vod, int connTimeout, int soTimeout, GetVodPlayListener listener) {
		// Only the programme's code is sent; the answer goes to VodPlayCallBack with its own
		// VodPayParser.
		listener.onPrepare(send(VOD_PLAY, connTimeout, soTimeout,
				new VodPlayCallBack(this, new VodPayParser(), listener), "code", vod.getCode()));
	}

	/** An answer of the portal: read by deliver when its ret is 0, else its code to onFail. */
	abstract static class JsonCallBack extends HttpRequestCallBack {
		/**
		 * Each callback gets its own parser, used here only to read the return code.
		 */
		final VodPayParser parser = new VodPayParser();
		final InterNetConnectListener target;

		JsonCallBack(InterNetConnectListener listener) {
			this.target = listener;
		}

		abstract void deliver(JSONObject answer) throws JSONException;

		@Override
		public void onSuccess(String result) {
			try {
				// A non-zero code reaches onFail without the answer being built into a JSONObject;
				// only code 0 gets to deliver.
				int retCode = parser.ParseRetCode(result);
				if (retCode != 0) {
					target.onFail(retCode);
				} else {
					deliver(new JSONObject(result));
				}
			} catch (JSONException e) {
				// Only JSONException is caught, so malformed JSON or a key of the wrong type goes
				// to onExection, not onFail(-10) as in the user-portal client; exceptions of other
				// types raised while delivering are not caught here.
				target.onExection(e);
			}
		}

		@Override
		public void onFailure(Exception ex, String description) {
			target.onExection(ex);
		}
	}

	/** The answer's array under key, or null. */
	static <T> List<T> list(JSONObject answer, String key, Class<T[]> type) throws JSONException {
		// isNull is true for a missing key or a JSON null, giving null; an empty array gives an
		// empty list, so {"vodList":[]} is a success with no items. Gson fills a T[] that
		// Arrays.asList wraps in a fixed-size list, whose add and remove throw. A value that is
		// not an array throws JSONException.
		return answer.isNull(key) ? null : Arrays.asList(new Gson().fromJson(answer.getJSONArray(key).toString(), type));
	}

	/** A list of programmes with its total; a missing list is onFail(-10). */
	static class VodListCallBack extends JsonCallBack {
		VodListCallBack(GetVodListCommonListener listener) {
			super(listener);
		}

		@Override
		void deliver(JSONObject answer) throws JSONException {
			// total comes from optInt, which gives 0 when the key is missing or not a number.
			List<VOD> vods = list(answer, "vodList", VOD[].class);
			if (vods == null) {
				target.onFail(-10);
			} else {
				((GetVodListCommonListener) target).onSuccess(vods, answer.optInt("total"));
			}
		}
	}

	public void menuCofigList(int connTimeout, int soTimeout, final MenuCofigList listener) {
		listener.onPrepare(send(MENU_CONFIG_LIST, connTimeout, soTimeout, new JsonCallBack(listener) {
			@Override
			void deliver(JSONObject answer) throws JSONException {
				// The menus are read from the "menuList" array.
				List<MenueConfig> menus = list(answer, "menuList", MenueConfig[].class);
				if (menus == null) {
					listener.onFail(-10);
				} else {
					listener.onSuccess(menus);
				}
			}
		}));
	}

	/** The categories of a menu. */
	public void categoryList(String menuCode, int connTimeout, int soTimeout,
			final GetVodCategoryListListener listener) {
		listener.onPrepare(send(CATEGORY_LIST, connTimeout, soTimeout, new JsonCallBack(listener) {
			@Override
			void deliver(JSONObject answer) throws JSONException {
				List<VodCategory> categories = list(answer, "categoryList", VodCategory[].class);
				if (categories == null) {
					listener.onFail(-10);
				} else {
					// The total here is the list's own size, not a count taken from the answer.
					listener.onSuccess(categories, categories.size());
				}
			}
		}, "menuCode", menuCode));
	}

	/** pageSize programmes of a category from the startIndex-th (from 1); sortType 1 newest, 2 hottest. */
	public void vodList(String categoryCode, int sortType, int startIndex, int pageSize, int connTimeout,
			int soTimeout, GetVodListCommonListener listener) {
		// Every number is sent as its decimal string; startIndex counts from 1.
		listener.onPrepare(send(VOD_LIST, connTimeout, soTimeout, new VodListCallBack(listener), "categoryCode",
				categoryCode, "sortType", String.valueOf(sortType), "startIndex", String.valueOf(startIndex),
				"pageSize", String.valueOf(pageSize)));
	}

	/** As vodList, of the programmes that have every one of the comma-separated keywords. */
	public void vodWordsList(String categoryCode, String words, int sortType, int startIndex, int pageSize,
			int connTimeout, int soTimeout, GetVodListCommonListener listener) {
		// The same command as vodList with an extra "words" pair, read by the same
		// VodListCallBack.
		listener.onPrepare(send(VOD_LIST, connTimeout, soTimeout, new VodListCallBack(listener), "categoryCode",
				categoryCode, "words", words, "sortType", String.valueOf(sortType), "startIndex",
				String.valueOf(startIndex), "pageSize", String.valueOf(pageSize)));
	}

	/** The programmes whose name holds the keyword. */
	public void search(String keyword, int connTimeout, int soTimeout, GetVodListCommonListener listener) {
		listener.onPrepare(send(VOD_SEARCH, connTimeout, soTimeout, new VodListCallBack(listener), "keyword", keyword));
	}

	public void vodDetail(String id, int connTimeout, int soTimeout, final GetVodDetailListener listener) {
		listener.onPrepare(send(VOD_DETAIL, connTimeout, soTimeout, new JsonCallBack(listener) {
			@Override
			void deliver(JSONObject answer) throws JSONException {
				// A missing or null "vodinfo" becomes onFail(-10); a value that is not an object
				// throws JSONException and goes to onExection.
				if (answer.isNull("vodinfo")) {
					listener.onFail(-10);
				} else {
					listener.onSuccess(new Gson().fromJson(answer.getJSONObject("vodinfo").toString(), VOD.class));
				}
			}
		}, "code", id));
	}

	/** Up to count programmes related to the programme. */
	public void vodAssociation(String id, int count, int connTimeout, int soTimeout,
			GetVodListCommonListener listener) {
		listener.onPrepare(send(VOD_ASSOCIATION, connTimeout, soTimeout, new VodListCallBack(listener), "code", id,
				"count", String.valueOf(count)));
	}

	/** The hospital under fatherID, and where its programmes are. */
	public void hospitalInfo(String fatherID, int connTimeout, int soTimeout, final GetHospitalInfoListener listener) {
		listener.onPrepare(send(HOSPITAL_INFO, connTimeout, soTimeout, new JsonCallBack(listener) {
			@Override
			void deliver(JSONObject answer) throws JSONException {
				// Both objects must be present; if either is missing or null, neither is
				// delivered.
				if (answer.isNull("hospital") || answer.isNull("hospitalVideo")) {
					listener.onFail(-10);
				} else {
					listener.onSuccess(new Gson().fromJson(answer.getJSONObject("hospital").toString(), Hospital.class),
							new Gson().fromJson(answer.getJSONObject("hospitalVideo").toString(), HospitalVideo.class));
				}
			}
		}, "fatherID", fatherID));
	}

	/** pageSize programmes of an operator group from the pageNumber-th (from 1). */
	public void getVodOperProgramList(String code, String videoCode, int pageNumber, int pageSize,
			int connTimeout, int soTimeout, GetVodListCommonListener listener) {
		// pageNumber is sent under the "startIndex" name.
		listener.onPrepare(send(OPER_PROGRAM_LIST, connTimeout, soTimeout, new VodListCallBack(listener), "code", code,
				"videoCode", videoCode, "startIndex", String.valueOf(pageNumber), "pageSize", String.valueOf(pageSize)));
	}

	/** pageSize programmes of a topic from the pageNumber-th (from 1). */
	public void getVodTopicProgramList(String code, int pageNumber, int pageSize, int connTimeout, int soTimeout,
			GetVodListCommonListener listener) {
		listener.onPrepare(send(TOPIC_PROGRAM_LIST, connTimeout, soTimeout, new VodListCallBack(listener), "code", code,
				"startIndex", String.valueOf(pageNumber), "pageSize", String.valueOf(pageSize)));
	}

	public boolean cancelReq(String key) {
		return httpRequest.cancel(key);
	}

	public void cancelReq() {
		httpRequest.cancelAll();
	}

	/** The user's VOD plays, the latest first, count of them from the start-th (from 1). */
	public void playList(int start, int count, int connTimeout, int soTimeout, GetVodListCommonListener listener) {
		// This command takes "start" and "count" in place of startIndex and pageSize.
		listener.onPrepare(send(VOD_PLAY_LIST, connTimeout, soTimeout, new VodListCallBack(listener),
				"start", String.valueOf(start), "count", String.valueOf(count)));
	}

	public void deletePlay(String code, int connTimeout, int soTimeout, final UserStateListener listener) {
		listener.onPrepare(send(DEL_VOD_PLAY, connTimeout, soTimeout, new JsonCallBack(listener) {
			@Override
			void deliver(JSONObject answer) {
				// Nothing in the answer is read: any answer with return code 0 counts as success.
				listener.onSuccess();
			}
		}, "code", code));
	}
}
