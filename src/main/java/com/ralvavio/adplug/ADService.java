/*
 * Runs ad requests as a started service: each start command reads an int "type" extra, where 0
 * registers the device to obtain a user group ID and 1 fetches an ad for a code and asset ID pair.
 * Both paths serialize request beans with Gson and call netAdManager asynchronously. Results reach
 * callers only as broadcasts, never as return values. prmManager is the shared store: registration
 * saves the group ID into it, and ad requests require that ID and use it to cache downloaded
 * pictures. The requestPicHandler and registerHandler fields keep the handle of the latest request
 * of each kind, so a newer request cancels the previous one.
 */
package com.ralvavio.adplug;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.IBinder;

import com.google.gson.Gson;
import com.ralvavio.adplug.logic.ADManager;
import com.ralvavio.adplug.util.ImageUtil;
import com.ralvavio.adplug.util.PrmManager;
import com.ralvavio.bean.ad.ActionInfo;
import com.ralvavio.bean.ad.Advertisement;
import com.ralvavio.bean.ad.DevInfo;
import com.ralvavio.bean.ad.PictrueAD;
import com.ralvavio.bean.ad.UserInfo;
import com.ralvavio.bean.ad.VideoAD;
import com.ralvavio.service.callback.ad.GetAdInfoListener;
import com.ralvavio.service.callback.ad.GetUserGroupListener;
import com.ralvavio.service.net.impl.INetAdManager;
import com.ralvavio.service.net.impl.NetPortalManager;
import com.ralvavio.service.net.impl.ad.NetAdManager;
import com.zero.tools.debug.Logs;

import java.io.IOException;

public class ADService extends Service 
{
	/**
	 * Extra keys for the start intent; TYPE_KEY chooses the operation and the others carry the
	 * parameters read by getUsergroup and getAD.
	 */
	public static final String TYPE_KEY = "type";
	public static final String DEV_ID_KEY = "devID";
	public static final String DEV_TYPE_KEY = "devType";
	
	public static final String SCREEN_WIDTH_KEY = "screenWidth";
	public static final String SCREEN_HEIGHT_KEY = "screenHeight";
	public static final String ASSERT_NAME_KEY = "assertName";
	public static final String CODE_KEY = "code";
	public static final String ASSERT_ID_KEY = "assertID";
	public static final String AD_STATE = "adState";
	public static final String VIDEO_LINK = "videoLink";
	
	
	/**
	 * Set once in onCreate; the null checks keep an existing instance instead of replacing it.
	 */
	PrmManager prmManager;
	INetAdManager netAdManager;
	private Gson gson;
	
	@Override
	public IBinder onBind(Intent intent) 
	{
		// Returning null makes the service start-only, so clients must use the broadcasts sent
		// below rather than a binder.
		return null;
	}
	
	@Override
	public void onCreate() 
	{
		Logs.i("ADService create");

		if(prmManager == null)
		{
			prmManager = PrmManager.getInstance(this);
		}
		
		if(netAdManager == null)
		{
			netAdManager = NetAdManager.getInstance(this);
		}
		
		if(gson == null)
		{
			gson = new Gson();
		}
		
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		Logs.i("ADService onStartCommand");
		// The portal address is initialised on every start command, before either request is
		// issued.
		NetPortalManager.getInstance(this).initPortAddress();
		
		if(intent != null)
		{
			// A missing type extra gives -1, which falls to the default branch and only logs.
			int type = intent.getIntExtra(TYPE_KEY, -1);
			switch (type) 
			{
				case 0:
					Logs.i("注册");
					getUsergroup(intent);
				break;
				
				case 1:
					getAD(intent);
				break;

				default:
					Logs.i("未知类型type = " + type);
				break;
			}
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	/**send the state of get usergroupID*/
	public void sendRegisteStateBroadCast(Context context,boolean state)
	{
		// The registration result carries only the boolean "ret" extra.
		Intent intent = new Intent("com.ralvavio.REGISTE_STATE");
		intent.putExtra("ret", state);
		
		context.sendBroadcast(intent);
	}
	
	/**send the state of get picture and url*/
	public void sendPicBroadCastState(Context context,boolean state,String code,String assertID,String res)
	{
		// Picture and video results share the action PIC_STATE; vodType 1 marks a picture. Despite
		// its key, the "bitmap" extra holds a String path, and it is present only when ret is
		// true.
		Intent intent = new Intent("com.ralvavio.PIC_STATE");
		intent.putExtra("ret", state);
		intent.putExtra("vodType", 1);
		intent.putExtra("code", code);
		intent.putExtra("assertID", assertID);
		if(state)//success
		{
			intent.putExtra("bitmap", res);
		}
		context.sendBroadcast(intent);
	}
	
	/**broadcast the Videourl*/
	public void sendVideoBroadCastState(Context context,boolean state,String code,String assertID,String res)
	{
		Intent intent = new Intent("com.ralvavio.PIC_STATE");
		intent.putExtra("ret", state);
		intent.putExtra("code", code);
		intent.putExtra("assertID", assertID);
		// vodType 2 tells receivers to read the link from "resLink" instead of "bitmap".
		intent.putExtra("vodType", 2);
		if(state)//success
		{
			intent.putExtra("resLink", res);
		}
		context.sendBroadcast(intent);
		
	}
	
	/**get the picture or video
	 * 1.判断是否有缓存
	 * 	-> 无:下载
	 * 	-> 有:更新
	 * 2.判断是否设置的为图片广告
	 * 	-> 是:使用图片
	 * 	-> 否:使用视频
	 * 3.通知页面刷新*/
	String requestPicHandler;
	public void getAD(Intent intent)
	{
		// A group ID must already be stored by a successful registration; without it a failure is
		// broadcast with null code and assertID.
		if(prmManager.isContainGroupID())
		{
			String assertID = intent.getStringExtra(ASSERT_ID_KEY);
			final  String code = intent.getStringExtra(CODE_KEY);
			/**判断是否为空的AD*/
			if(assertID != null && code != null)
			{
				UserInfo userGroupID = prmManager.getUserGroupID();

				ActionInfo actionInfo = new ActionInfo();
				actionInfo.setAssetID(assertID);
				actionInfo.setCode(code);
				
				String	actionInfo_Json = gson.toJson(actionInfo);
				String	userGroupID_Json = gson.toJson(userGroupID);
				// The cache key is the plain concatenation of code and assertID, e.g. code "A1"
				// and assertID "7" give "A17"; the same key is passed to hasLoad, save and
				// getPicLink.
				final String key = code + assertID;
				
				netAdManager.getAdInfo(actionInfo_Json,userGroupID_Json, 2000, 2000, new GetAdInfoListener() 
				{
					@Override
					public void onPrepare(String handle) 
					{
						// Before the new handle is stored, an earlier stored picture request is
						// cancelled, so at most one handle is tracked at a time.
						if(requestPicHandler != null)
						{
							NetPortalManager.getInstance(ADService.this).cancelReq(requestPicHandler);
						}
						requestPicHandler = handle;
					}
					
					@Override
					public void onFail(int errorCode) 
					{
						Logs.i("get Advertisement fail");
						// Failure broadcasts from these callbacks carry the request's code and
						// assertID, so receivers can tell which request failed.
						sendPicBroadCastState(ADService.this,false, code, assertID, null);
					}
					
					@Override
					public void onExection(Exception e) 
					{
						Logs.i("get Advertisement Exection");
						sendPicBroadCastState(ADService.this,false, code, assertID, null);
					}
					
					@Override
					public void onSuccess(int type, Advertisement ad) 
					{
						Logs.i("get Advertisement onSuccess");
						switch (type) 
						{
							case PIC_TYPE:
							{
								// A null ad and an ad with a null link both end with only a log
								// line, and no broadcast is sent.
								if(ad != null)
								{
									
									final PictrueAD mAd = (PictrueAD)ad;
									if(!ADManager.getInstance(ADService.this).isNullLink(mAd))
									{
										// The image is downloaded only when hasLoad reports false
										// for this key and ad. Otherwise the stored picture's path
										// is broadcast without any network access.
										if(!prmManager.hasLoad(key,mAd))
										{
											// The download runs in doInBackground, while saving
											// and broadcasting happen in onPostExecute on the main
											// thread. Any exception during download leaves fBitmap
											// null, which becomes a failure broadcast.
											new AsyncTask<Void, Void, Void>()
											{
												Bitmap fBitmap = null;
												@Override
												protected Void doInBackground(Void... arg0) 
												{
													try {
														fBitmap = ImageUtil.loadImageFromUrl(mAd.getPictureRes().getPicLink());
													} catch (Exception e) 
													{
														e.printStackTrace();
													}
													return null;
												}
												
												@Override
												protected void onPostExecute(Void result) 
												{
													if(fBitmap == null)
													{
														sendPicBroadCastState(ADService.this,false, code, assertID, null);
													}
													else
													{
														try {
															// The image is written before the ad is recorded
															// under key. If saveBitmap throws IOException,
															// nothing is recorded and failure is broadcast.
															ImageUtil.saveBitmap(mAd.getPictureRes().getPicLink(), fBitmap);
															prmManager.save(key, mAd);
															sendPicBroadCastState(ADService.this,true, code, assertID, prmManager.getPicLink(key));
															// Drops the reference to the decoded image once its
															// file is written and the path broadcast.
															fBitmap = null;
														} 
														catch (IOException e) 
														{
															Logs.d("save error");
															e.printStackTrace();
															sendPicBroadCastState(ADService.this,false, code, assertID, null);
														}
														
													}
												}
												
											}.execute();
										}
										else
										{
											// Cached path: the stored picture link for this key is
											// broadcast directly with ret true.
											String picLink = prmManager.getPicLink(key);
											sendPicBroadCastState(ADService.this,true, code, assertID, picLink);
										}
									}
									else
									{
										Logs.i("the picLink is null");
									}
								}
							}
							break;
							
							case VID_TYPE:{
								Logs.i("the AD type is video");
								/**视频处理*/
								VideoAD videoAD = (VideoAD) ad;
								if(ADManager.getInstance(ADService.this).isNullLink(videoAD))
								{
									Logs.i("the picLink is null");
								}
								else
								{
									sendVideoBroadCastState(ADService.this,true, code, assertID, videoAD.getVideoRes().getVideoLink());
								}
							}
							break;
							
							// An unknown type and any other value end without a broadcast.
							case UNKNOWN_TYPE:
								Logs.i("the AD type is unKnown");
								/**未知类型*/
							break;
							
							default:
								Logs.i("error: type = " + type);
							break;
						}
					}
				});
			}
			else
			{
				Logs.i("get Advertisement params invalidate,code or assertID is null");
				// A missing code or assertID is reported as a failure with both fields null, since
				// there is nothing to echo back.
				sendPicBroadCastState(this,false, null, null, null);
			}
		}
		else
		{
			Logs.e("need register to get groupID");
			sendPicBroadCastState(this,false, null, null, null);
		}
	}

	/**
	 * Same single-handle scheme as requestPicHandler, applied to registration requests.
	 */
	String registerHandler;
	public void getUsergroup(Intent intent)
	{
		String devID = intent.getStringExtra(DEV_ID_KEY);
		String devType = intent.getStringExtra(DEV_TYPE_KEY);
		// Screen width and height are optional; only devID and devType are checked before the
		// request is built.
		String screenWidth = intent.getStringExtra(SCREEN_WIDTH_KEY);
		String screenHeight = intent.getStringExtra(SCREEN_HEIGHT_KEY);
		
		if(devID != null && devType != null)
		{
			DevInfo devInfo = new DevInfo();
			devInfo.setDevID(devID);
			devInfo.setDevType(devType);
			devInfo.setScreenHeight(screenHeight);
			devInfo.setScreenWidth(screenWidth);
			
			String Json_devInfo = gson.toJson(devInfo);
			
			netAdManager.getUserGroup("", Json_devInfo, 2000, 2000, new GetUserGroupListener() 
			{
				
				@Override
				public void onPrepare(String handle) 
				{
					// An earlier registration handle, if stored, is cancelled before the new one
					// replaces it.
					if(registerHandler != null)
					{
						NetPortalManager.getInstance(ADService.this).cancelReq(registerHandler);
					}
					registerHandler = handle;
				}
				
				@Override
				public void onFail(int httpStatusCode) 
				{
					Logs.i("get usergroupID fail");
					sendRegisteStateBroadCast(ADService.this,false);
				}
				
				@Override
				public void onExection(Exception e) {
					Logs.i("get usergroupID Exection");
					sendRegisteStateBroadCast(ADService.this,false);
				}
				
				@Override
				public void onSuccess(String userGroupID) 
				{
					Logs.i("get usergroupID onSuccess");
					// The group ID is saved before the success broadcast goes out, so the stored
					// ID is already in place when receivers react to success.
					prmManager.saveUserGroupID(userGroupID);
					sendRegisteStateBroadCast(ADService.this,true);
				}
			});
		}
		else
		{
			Logs.i("get groupID params invalidate,devID or devType is null");
			sendRegisteStateBroadCast(this,false);
		}
	}
	
	@Override
	public void onDestroy() 
	{
		// Only logs here; no request handles are cancelled when the service is destroyed.
		Logs.d("onDestroy the service need restart");
		super.onDestroy();
	}
	
}
