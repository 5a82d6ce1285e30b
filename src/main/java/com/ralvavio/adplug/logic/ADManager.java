/*
 * Fetches an advertisement for a user group and hands it to a GetAdInfoFromLogicListener, first
 * downloading and saving the image when the ad is a picture. getGroupID stores the token, device
 * and screen fields and, on success, GROUPID, which isAdLogin reads. getAdInfo serialises action
 * and user data to JSON for NetAdManager. Video results go straight to the listener. Picture
 * results are loaded on a new thread and passed back through AdMessageHandler, which calls the
 * listener on the handler's thread. hashMap holds each listener, keyed by its hash code, from
 * onPrepare until a final callback removes it.
 */
package com.ralvavio.adplug.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.skyworth.net.IHttpRequest;
import com.skyworth.net.imp.CustomHttpRequest;
import com.ralvavio.adplug.logic.callback.GetAdInfoFromLogicListener;
import com.ralvavio.adplug.logic.impl.IADManager;
import com.ralvavio.adplug.util.DeviceUtil;
import com.ralvavio.bean.ad.ActionInfo;
import com.ralvavio.bean.ad.Advertisement;
import com.ralvavio.bean.ad.DevInfo;
import com.ralvavio.bean.ad.PictrueAD;
import com.ralvavio.bean.ad.PictureRes;
import com.ralvavio.bean.ad.UserInfo;
import com.ralvavio.bean.ad.VideoAD;
import com.ralvavio.bean.ad.VideoRes;
import com.ralvavio.service.callback.ad.GetAdInfoListener;
import com.ralvavio.service.callback.ad.GetUserGroupListener;
import com.ralvavio.service.net.impl.ad.NetAdManager;
import com.zero.tools.debug.Logs;

import java.util.HashMap;

public class ADManager extends IADManager {

	/**
	 * Message codes posted to handler when the picture thread finishes; AdMessageHandler turns
	 * success into onSuccess and failure into onFail with code -9.
	 */
	static final int PIC_LOADED_SUCCESS = 1;
	static final int PIC_LOADED_FAIL = 2;
	private IHttpRequest httpRequest;
	/**
	 * volatile together with the synchronized getInstance makes the single instance visible to
	 * every thread once it is created.
	 */
	private static volatile ADManager mInstance = null;
	private Gson gson;

	/**
	 * Carries the ad, its action info and the caller's listener in Message.obj from the download
	 * thread to the handler.
	 */
	class ADSuccessBean {
		private Advertisement advertisement;
		private ActionInfo actionInfo;
		private GetAdInfoFromLogicListener mGetAdInfoFromLogicListener;
		
		

		/**
		 * @return the mGetAdInfoFromLogicListener
		 */
		public GetAdInfoFromLogicListener getmGetAdInfoFromLogicListener() {
			return mGetAdInfoFromLogicListener;
		}

		protected ADSuccessBean(Advertisement adv, ActionInfo act,GetAdInfoFromLogicListener mGetAdInfoFromLogicListener) {
			this.advertisement = adv;
			this.actionInfo = act;
			this.mGetAdInfoFromLogicListener=mGetAdInfoFromLogicListener;
		}

		public Advertisement getAdvertisement() {
			return advertisement;
		}

		public ActionInfo getActionInfo() {
			return actionInfo;
		}
	}

	/**
	 * Lazily creates one shared instance from the first context passed; later calls ignore their
	 * context argument.
	 */
	public static synchronized ADManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ADManager(context);
		}
		return mInstance;
	}

	final Context mContext;

	/**
	 * Keys are listener.hashCode() as a decimal string, so a hash of 12345 becomes "12345"; two
	 * listeners with equal hash codes share one entry.
	 */
	HashMap<String, GetAdInfoFromLogicListener> hashMap = new HashMap<String, GetAdInfoFromLogicListener>();
	/**
	 * Created during construction; Handler's default constructor binds to the constructing
	 * thread's Looper and throws if that thread has none.
	 */
	Handler handler = new AdMessageHandler(this);

	public ADManager(Context context) {
		this.mContext = context;
		if (gson == null) {
			gson = new Gson();
		}
		if (httpRequest == null) {
			// Shared request object that both cancelReq overloads use to cancel pending calls.
			httpRequest = CustomHttpRequest.getInstance();

		}
		// Seeds the inherited defaults used by the no-argument getGroupID; a 1920x1080 display
		// gives "1920" and "1080".
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		USER_SCREENWIDTH = dm.widthPixels + "";
		USER_SCREENHEIGHT = dm.heightPixels + "";

		USER_DEVID = DeviceUtil.getMacAddr(context);
		USER_DEVTYPE = Build.MODEL;
	}

	@Override
	public void getAdInfo(String adCode, String assetID, String assetName, String groupID, String assetType, int connTimeout,
			int soTimeout, final GetAdInfoFromLogicListener listener) {
		// Only groupID is checked; on a null or empty value the method returns without calling the
		// listener at all.
		if ((groupID == null || groupID.isEmpty())) {
			Logs.i("get Advertisement params invalidate,code or assertID is null");
			return;
		}

		final ActionInfo info = new ActionInfo();
		info.setCode(adCode);
		info.setType(assetType);
		info.setAssetID(assetID);
		info.setAssetName(assetName);

		UserInfo userInfo = new UserInfo();
		userInfo.setGroupID(groupID);
		// The token comes from the last getGroupID or setUSER_TOKEN call.
		userInfo.setToken(USER_TOKEN);

		String actionInfoString = gson.toJson(info);
		String userInfoString = gson.toJson(userInfo);

		NetAdManager.getInstance(mContext).getAdInfo(actionInfoString, userInfoString, connTimeout, soTimeout,
				new GetAdInfoListener() {
					@Override
					public void onSuccess(final int adType, final Advertisement advertisement) {
						switch (adType) {
						// video ad
						case VID_TYPE:
							// Removed before the link check, so the entry is dropped on both the
							// success path and the failure path.
							hashMap.remove("" + listener.hashCode());
							if (isNullLink((VideoAD) advertisement)) {
								Logs.i("the picLink is null");
								// Uses the same code, -9, that the handler reports when a picture
								// fails to load.
								listener.onFail(-9, info);
								return;
							}
							listener.onSuccess(adType, advertisement, info);
							break;
						// picture ad
						case PIC_TYPE:
							final PictrueAD ad = (PictrueAD) advertisement;
							if (isNullLink(ad)) {
								Logs.i("the picLink is null");
								hashMap.remove("" + listener.hashCode());
								listener.onFail(-9, info);
								return;
							}
							// The download runs off the caller's thread; its result is posted to
							// handler, so the listener is called on the handler's Looper thread
							// and never on this one.
							Thread thread = new Thread() {
								@Override
								public void run() {
									Bitmap bitmap = null;
									try {
										bitmap = PicManager.getInstance(mContext)
												.getImageFromUrl(ad.getPictureRes().getPicLink());
									} catch (Exception e) {
										// An exception while fetching leaves bitmap null, which is
										// then reported as a load failure.
										e.printStackTrace();
									}
									if (bitmap == null) {
										Message message = handler.obtainMessage(PIC_LOADED_FAIL);
										message.arg1 = adType;
										message.obj = new ADSuccessBean(advertisement, info, listener);
										handler.sendMessage(message);
									} else {

										// Success needs both a fetched bitmap and a successful
										// saveImage; either failure sends PIC_LOADED_FAIL.
										if (PicManager.getInstance(mContext)
												.saveImage(ad.getPictureRes().getPicLink(), bitmap)) {
											Message message = handler.obtainMessage(PIC_LOADED_SUCCESS);
											message.arg1 = adType;
											message.obj = new ADSuccessBean(advertisement, info, listener);
											handler.sendMessage(message);
										} else {
											Message message = handler.obtainMessage(PIC_LOADED_FAIL);
											message.arg1 = adType;
											message.obj = new ADSuccessBean(advertisement, info, listener);
											handler.sendMessage(message);
										}
									}
								}
							};
							thread.start();
							break;
						default:
							// Unknown ad types drop the entry but give the listener no callback.
							hashMap.remove("" + listener.hashCode());
							break;

						}
					}

					@Override
					public void onPrepare(String requestKey) {
						listener.onPrepare(requestKey);
						// The listener is registered only after onPrepare has been forwarded to
						// it.
						hashMap.put(listener.hashCode() + "", listener);
					}

					@Override
					public void onFail(int errorCode) {
						listener.onFail(errorCode, info);
						hashMap.remove(listener.hashCode() + "");
					}

					@Override
					public void onExection(Exception exception) {
						hashMap.remove(listener.hashCode() + "");
						listener.onExection(exception, info);
					}
				});

	}

	@Override
	public boolean cancelReq(String key) {
		return httpRequest.cancel(key);
	}

	@Override
	public void cancelReq() {
		httpRequest.cancelAll();
	}

	/**
	 * 根据token获取用户的groupID
	 */
	@Override
	public void getGroupID(String token, String devID, String devType, String screenWidth, String screenHeight,
			final GetUserGroupListener listener) {
		// Only devID and devType are checked; a null value returns without any callback.
		if ((devID == null || devType == null)) {
			Logs.i("get groupID params invalidate,devID or devType is null");
			return;
		}

		// Stored before the request so that later no-argument getGroupID calls reuse these values.
		this.USER_TOKEN = token;
		this.USER_DEVID = devID;
		this.USER_DEVTYPE = devType;
		this.USER_SCREENWIDTH = screenWidth;
		this.USER_SCREENHEIGHT = screenHeight;

		DevInfo info = new DevInfo();
		info.setDevID(devID);
		info.setDevType(devType);
		info.setScreenWidth(screenWidth);
		info.setScreenHeight(screenHeight);
		String devInfo = gson.toJson(info);

		// Both timeouts are fixed at 2000 here, unlike getAdInfo, which takes them from its
		// caller.
		NetAdManager.getInstance(mContext).getUserGroup(token, devInfo, 2000, 2000,
				new GetUserGroupListener() {

					@Override
					public void onSuccess(String groupId) {
						// A null groupId keeps the previous GROUPID but is still forwarded to the
						// listener.
						if (groupId != null) {
							GROUPID = groupId;
						}
						listener.onSuccess(groupId);
					}

					@Override
					public void onPrepare(String requestKey) {
						listener.onPrepare(requestKey);
					}

					@Override
					public void onFail(int errorCode) {
						// Clearing GROUPID makes isAdLogin return false until a later lookup
						// succeeds.
						GROUPID = null;
						listener.onFail(errorCode);
					}

					@Override
					public void onExection(Exception exception) {
						GROUPID = null;
						listener.onExection(exception);
					}
				});
	}

	/**@return 用户是否登录 
	 */
	@Override
	public boolean isAdLogin() {
		return GROUPID != null && !GROUPID.isEmpty();
	}

	/**
	 * 根据token获取用户的groupID
	 * 
	 * @param listener
	 */
	@Override
	public void getGroupID(final GetUserGroupListener listener) {
		// The values come from the constructor's defaults or from the last explicit getGroupID
		// call.
		getGroupID(USER_TOKEN, USER_DEVID, USER_DEVTYPE, USER_SCREENWIDTH, USER_SCREENHEIGHT, listener);
	}

	/**
	 * @param ad
	 *            图片广告
	 * @return true 当类型为图片的时候,返回广告图片的实体中picLInk 字段是否为空
	 */
	public boolean isNullLink(PictrueAD ad) {
		// Returns true when the ad, its PictureRes or its link is null or the link is empty, and
		// logs which level was missing; an empty picLink such as "" gives true.
		String picLink;
		if (ad != null) {
			PictureRes pictureRes = ad.getPictureRes();
			if (pictureRes != null) {
				picLink = pictureRes.getPicLink();
				if (picLink != null && !picLink.isEmpty()) {
					return false;
				} else {
					Logs.e("save a null picLink");
				}

			} else {
				Logs.e("save a null PictureRes");
			}

		} else {
			Logs.e("save a null PictrueAD");
		}
		return true;
	}

	/**
	 * Same rule for video ads, applied to VideoRes and its videoLink.
	 */
	public boolean isNullLink(VideoAD ad) {
		String videoLink;
		if (ad != null) {
			VideoRes videoRes = ad.getVideoRes();
			if (videoRes != null) {
				videoLink = videoRes.getVideoLink();
				if (videoLink != null && !videoLink.isEmpty()) {
					return false;
				} else {
					Logs.e("save a null picLink");
				}

			} else {
				Logs.e("save a null PictureRes");
			}

		} else {
			Logs.e("save a null PictrueAD");
		}
		return true;
	}

	@Override
	public String getUSER_TOKEN() {
		return USER_TOKEN;
	}

	@Override
	public void setUSER_TOKEN(String token) {
		// This token is sent in every later getAdInfo request and no-argument getGroupID call.
		USER_TOKEN = token;
	}

	@Override
	public String getUSER_DEVTYPE() {
		return USER_DEVTYPE;
	}

	@Override
	public void setUSER_DEVTYPE(String devType) {
		USER_DEVTYPE = devType;
	}
}
