/*
 * Overlays ad pictures on a full-screen video player and shows ads when the ActuateAdObservable
 * tells it to. startAD first makes sure ADManager has a user group, then requestAD asks for the ad
 * at a position flag. A picture ad goes to mHandler as SHOW_PIC_AD, which loads the bitmap, adds
 * an ImageView and records it through putAD; a video ad plays in videoView instead. The shared
 * map, keyed by position flag, holds each ad's cancel handle, view, animator and remaining
 * seconds, and a one-second POLLED_AD_DURRATION tick counts these down and removes expired ads
 * through removeAD. For the two head-patch positions, every ending path, including failures,
 * reports playEnd through AdFeedbackObservable.
 */
package com.ralvavio.adplug;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;
import android.widget.VideoView;

import com.ralvavio.adplug.common.AdPosCode;
import com.ralvavio.adplug.listener.ActuateAdObservable;
import com.ralvavio.adplug.listener.ActuateAdObserver;
import com.ralvavio.adplug.listener.AdFeedbackObservable;
import com.ralvavio.adplug.listener.AdFeedbackObserver;
import com.ralvavio.adplug.logic.ADManager;
import com.ralvavio.adplug.logic.PicManager;
import com.ralvavio.adplug.logic.callback.GetAdInfoFromLogicListener;
import com.ralvavio.adplug.logic.impl.IADManager;
import com.ralvavio.bean.ad.ActionInfo;
import com.ralvavio.bean.ad.Advertisement;
import com.ralvavio.bean.ad.PictrueAD;
import com.ralvavio.bean.ad.PictureRes;
import com.ralvavio.bean.ad.ShowAd;
import com.ralvavio.bean.ad.VideoAD;
import com.ralvavio.bean.ad.VideoRes;
import com.ralvavio.service.callback.ad.GetAdInfoListener;
import com.ralvavio.service.callback.ad.GetUserGroupListener;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ADFragment extends Fragment implements OnClickListener,ActuateAdObserver,AdFeedbackObserver{
	VideoView videoView;
	ProgressBar progress;
	Activity act;
	/**
	 * True once the latest delivered ad was a video; erasureAD reads it to decide whether the
	 * player must also be stopped.
	 */
	boolean isVideo = false;
	/**
	 * True between the group request's onPrepare and its success or failure, so erasureAD can tell
	 * that a login is still pending.
	 */
	boolean isLogin = false;
	/**
	 * Set by erasureAD during a pending login and consumed by the group request's onSuccess, which
	 * then skips the ad request.
	 */
	boolean isErasure = false;
	private RelativeLayout layout;//整个layout
	private RelativeLayout ad_relative;
	private Button button1 , button2 , button3 ,button4;
	/**
	 * One entry per position flag. onPrepare creates it with the cancel handle, and putAD adds the
	 * view, animator, picture and remaining seconds.
	 */
	Map<Integer, ShowAd> map;
	private long ttime;
	private int interval = 0;
	
	private String path = "http://devimages.apple.com/iphone/samples/bipbop/bipbopall.m3u8";
	
    /**
     * Arguments of the latest startAD. requestAD overwrites mFlag, and onPrepare uses mFlag as the
     * key for the new map entry.
     */
    String mAssetID;
    String mAssetName;
    String mType;
    int mFlag;
    
    /**
     * Position flag of the video being played, reported by the completion and error listeners; it
     * stays -1 until a video ad arrives.
     */
    int video_playing_flag = -1;
    
    /**
     * Message codes for mHandler: a one-second countdown tick and the display of a loaded picture.
     */
    private final int POLLED_AD_DURRATION = 1;
	private final int SHOW_PIC_AD = 2;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		act = getActivity();
		map = new HashMap<Integer, ShowAd>();
		layout = new RelativeLayout(act);
		// The player layer is added before the ad layer, so the ad layer draws on top of the
		// video.
		RelativeLayout player_relative = new RelativeLayout(act);
		ad_relative = new RelativeLayout(act);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		params.setMargins(0, 0, 0, 0);
		addPlayer(player_relative);
		// The spinner is placed on ad_relative, so it must be added after ad_relative is created
		// above.
		addProgress();
		layout.addView(player_relative, params);
		layout.addView(ad_relative, params);
		
		// From here on startAD and erasureAD broadcasts reach this fragment; onDestroy unregisters
		// both observers.
		ActuateAdObservable.getInstance().registerObserver(this);
		AdFeedbackObservable.getInstance().registerObserver(this);
		return layout;
	}
	
	/**
	 * The image is stretched with FIT_XY to exactly width by height. A forever image sits at left
	 * and top, while any other starts one width off the left edge for the slide-in. Example: width
	 * 200 and left 50 give a margin of -200, and a translationX from 0 to 250 ends at x 50.
	 */
	final ImageView addViewToRelatielayout(int width,int height,int left,int top,Bitmap bir,boolean isForever){
		ImageView iv = new ImageView(act);
		Log.i("Main", "addViewToRelatielayout()   width:"+width+"  height:"+height+"   x:"+left+"   y:"+top);
		iv.setImageBitmap(bir);
		iv.setScaleType(ScaleType.FIT_XY);
		LayoutParams params = new LayoutParams(width, height);
		if(isForever)
			params.setMargins(left, top, 0, 0);
		else
			params.setMargins(-width, top, 0, 0);
		ad_relative.addView(iv, params);
		return iv;
	}
	
	/**
	 * Runs a horizontal slide, a rotation and a fade-in together on the view.
	 */
	final AnimatorSet createAnimator(ImageView view,boolean isLeftRight,int left,int x){
		AnimatorSet set = new AnimatorSet();  
		 set.setTarget(view);  
		 // Both the slide and the rotation pass true, so they work on the X axis; all three last
		 // 1500 ms and finish together.
		 set.playTogether(addTranslation(view, true, left, x),
				 		addRotation(view, true, left, x),
				 		addAlpha(view));  
		 // The set starts at once and is returned so removeAD can cancel it if the ad is removed
		 // mid-animation.
		 set.start();
		 return set;
	}
	
	/**
	 * true animates translationX and false translationY, from left to right in pixels.
	 */
	private ObjectAnimator addTranslation(Object target,boolean direction,int left,int right){
		ObjectAnimator translation = ObjectAnimator.ofFloat(target, direction?"translationX":"translationY",left,right);
		translation.setDuration(1500);
		return translation;
	}
	
	/**
	 * Turns the view two full turns, 0 to 720 degrees, about the X axis when true and the Y axis
	 * otherwise.
	 */
	private ObjectAnimator addRotation(Object target,boolean direction,int left,int right){
		ObjectAnimator rotation = ObjectAnimator.ofFloat(target, direction?"rotationX":"rotationY",0,720);
		rotation.setDuration(1500);
		return rotation;
	}
	
	/**
	 * Animates the scale factor on X or Y from left to right.
	 */
	private ObjectAnimator addScaltion(Object target,boolean direction,int left,int right){
		ObjectAnimator scaltion = ObjectAnimator.ofFloat(target, direction?"scaleX":"scaleY",left,right);
		scaltion.setDuration(1500);
		return scaltion;
	}
	
	/**
	 * Fades the view from fully transparent to fully opaque.
	 */
	private ObjectAnimator addAlpha(Object target){
		ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha",0,1);
		alpha.setDuration(1500);
		return alpha;
	}
	
	@Override
	public void onClick(View v) {
		// The ids 1 to 4 are the ones addButton assigns; id 3 has no action.
		switch(v.getId()){
		case 1:
			// Clears the current ad at that position, with its pending request and view, before
			// asking for a new one.
			removeAD(AdPosCode.STB_CHANGE_CHANNEL_FLAG, true);
			ActuateAdObservable.getInstance().startAD(AdPosCode.STB_CHANGE_CHANNEL_FLAG, "", "", "2");
			Log.i("Main", "ADFragment   button1   ");
			break;
		case 2:
			ActuateAdObservable.getInstance().startAD(AdPosCode.STB_SOTV_HEAD_PATCH_FLAG, "", "", "2");
			break;
		case 3:
			break;
		case 4:
			stopPlayer();
			break;
		}
	}
	
	
	/**
	 * Four buttons go on the ad layer at bottom-left, bottom-center, bottom-right and top-right,
	 * and their ids match the cases in onClick.
	 */
	private void addButton(){
		button1 = new Button(act);
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		button2 = new Button(act);
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		button3 = new Button(act);
		LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		button4 = new Button(act);
		LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		params4.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		
		
		button1.setText("动画");
		button2.setText("播放");
		button3.setText("清除");
		button4.setText("停止");
		button1.setId(1);
		button2.setId(2);
		button3.setId(3);
		button4.setId(4);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		ad_relative.addView(button1, params1);
		ad_relative.addView(button2, params2);
		ad_relative.addView(button3, params3);
		ad_relative.addView(button4, params4);
	}
	
	/**
	 * The spinner is centered on the ad layer and starts hidden; buffering and video start make it
	 * visible.
	 */
	private void addProgress(){
		progress = new ProgressBar(act);
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		ad_relative.addView(progress, params2);
		if(progress != null)
			progress.setVisibility(View.GONE);
	}
	
	/**
	 * The player cannot take focus or clicks, and it stays invisible until a video ad is played.
	 */
	private void addPlayer(RelativeLayout layout){
		videoView = new VideoView(act);
		videoView.setFocusable(false);
		videoView.setClickable(false);
		videoView.setOnPreparedListener(new OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The first frame is ready, so the spinner shown when the video started is hidden.
				if(progress != null)
					progress.setVisibility(View.GONE);
			}
		});
		
		videoView.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.i("Main", "onCompletion()  视频播放完毕");
				// The player is stopped and hidden before the end is reported, so listeners see
				// the player already gone.
				stopPlayer();
				// The flag reported here is the playing video's.
				AdFeedbackObservable.getInstance().playEnd(video_playing_flag);
				Toast.makeText(act, "视频播放完毕", Toast.LENGTH_LONG).show();
			}
		});
		
		videoView.setOnErrorListener(new OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				stopPlayer();
				Toast.makeText(act, "视频暂时无法播放", Toast.LENGTH_LONG).show();
				// Returning true marks the error as handled, so MediaPlayer does not then call
				// onCompletion; the end is reported here instead.
				AdFeedbackObservable.getInstance().playEnd(video_playing_flag);
				return true;
			}
		});
		
		videoView.setOnInfoListener(new OnInfoListener() {
			
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				// Buffering shows the spinner and the end of buffering hides it again; other info
				// codes are ignored.
				switch(what)
				{
				//加载状态开始回调
				case MediaPlayer.MEDIA_INFO_BUFFERING_START:
					if(progress != null)
						progress.setVisibility(View.VISIBLE);
					break;
				//加载状态结束回调
				case MediaPlayer.MEDIA_INFO_BUFFERING_END:
					if(progress != null)
						progress.setVisibility(View.GONE);
					break;
				}
				return true;
			}
		});
	
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout.addView(videoView, params);
		videoView.setVisibility(View.INVISIBLE);
	}

	
	@Override
	public void startAD(final int flag, final String id, final String name, final String type) {
		mFlag = flag;
		mAssetID = id;
		mAssetName = name;
		mType = type;
		if(!ADManager.getInstance(act).isAdLogin()){
			Log.i("Main", "startAD()   getGroupID()");
			ADManager.getInstance(act).getGroupID(new GetUserGroupListener() {
				
				@Override
				public void onSuccess(String cancelHandler) {
					Log.i("Main", "startAD()   getGroupID()   onSuccess()");
					// If erasureAD ran while the login was pending, the flag is cleared and no ad
					// is requested.
					isLogin = false;
					if(isErasure)
						isErasure = false;
					else
						requestAD(flag, id, name, type);
				}
				
				@Override
				public void onPrepare(String cancelHandler) {
					// Marks the login as pending so a concurrent erasureAD can cancel the
					// follow-up request.
					isLogin = true;
				}
				
				@Override
				public void onFail(int errorCode) {
					Log.i("Main", "startAD()   getGroupID()   onFail()");
					isLogin = false;
					isErasure = false;
					// Broadcasting the erasure reaches this fragment as well, which removes any
					// entry for the flag. Head-patch positions also report their end, so waiting
					// playback can continue.
					ActuateAdObservable.getInstance().erasureAD(flag);
					if(flag == AdPosCode.STB_VOD_HEAD_PATCH_FLAG || flag == AdPosCode.STB_SOTV_HEAD_PATCH_FLAG)
						AdFeedbackObservable.getInstance().playEnd(flag);
				}
				
				@Override
				public void onExection(Exception e) {
					Log.i("Main", "startAD()   getGroupID()   onExection()");
					isLogin = false;
					isErasure = false;
					ActuateAdObservable.getInstance().erasureAD(flag);
					if(flag == AdPosCode.STB_VOD_HEAD_PATCH_FLAG || flag == AdPosCode.STB_SOTV_HEAD_PATCH_FLAG)
						AdFeedbackObservable.getInstance().playEnd(flag);
				}
			});
		}
		else{
			requestAD(mFlag, mAssetID, mAssetName, mType);
		}
	}
	
	@Override
	public void erasureAD(int flag) {
		// a login still in progress must not go on to request this ad
		if(isLogin)
			isErasure = true;
		// Only head-patch positions can be covered by a video here, so only they may also stop the
		// player; every branch removes the position's entry.
		if(flag == AdPosCode.STB_VOD_HEAD_PATCH_FLAG || flag == AdPosCode.STB_SOTV_HEAD_PATCH_FLAG){
			if(isVideo){
				removeAD(flag, true);
				stopPlayer();
			}
			else
				removeAD(flag, true);
		}
		else
			removeAD(flag, true);
	}
	
	final void requestAD(final int flag,String id,String name,String type){
		// A second request for the same position cancels the first one's pending request and view
		// before it starts.
		if(map.containsKey(flag)){
			Log.i("Main", "containsKey   removeAD()   flag:"+flag);
			removeAD(flag, true);
		}
		Log.i("Main", "requestAD()   flag:"+flag+"   assetName:"+name);
		
		mFlag = flag;
		
		ADManager.getInstance(act).getAdInfo(AdPosCode.getAdPosByFlag(flag), id, name, IADManager.GROUPID, type,
				1000,
				1000,
		new GetAdInfoFromLogicListener() {
					
			@Override
			public void onSuccess(int adType, Advertisement ad,ActionInfo actionInfo) {
				// A null ad is ignored, with no playEnd and no removal.
				if(ad != null){
					isVideo = false;
					// A picture ad is shown as a picture; every other type is cast to VideoAD.
					if(adType == GetAdInfoListener.PIC_TYPE){
						PictureRes picRes = ((PictrueAD)ad).getPictureRes();
						Log.i("Main", "requestAD()   onSuccess()   actionInfo:"+AdPosCode.getAdPosFlag(actionInfo.getCode())+"     picRes.getDuration():"+picRes.getDuration());
						// A picture with zero duration is never shown. For a head-patch position
						// its end is reported at once, using the flag taken from actionInfo.
						if(picRes.getDuration() == 0){
							int flag = AdPosCode.getAdPosFlag(actionInfo.getCode());
							if(flag == AdPosCode.STB_VOD_HEAD_PATCH_FLAG || flag == AdPosCode.STB_SOTV_HEAD_PATCH_FLAG)
								AdFeedbackObservable.getInstance().playEnd(flag);
						}
						else{
							if(map.containsKey(AdPosCode.STB_VOD_HEAD_PATCH_FLAG) || map.containsKey(AdPosCode.STB_SOTV_HEAD_PATCH_FLAG)){
								if(map.size() == 1)
									mHandler.sendEmptyMessage(POLLED_AD_DURRATION);
							}
									
							// The picture is shown through the handler, with arg1 carrying the
							// position flag and obj carrying the picture data.
							Message msg = mHandler.obtainMessage();
							msg.what = SHOW_PIC_AD;
							msg.arg1 = AdPosCode.getAdPosFlag(actionInfo.getCode());
							msg.obj = picRes;
							mHandler.sendMessage(msg);
						}
					}
					else{
						isVideo = true;
						video_playing_flag = AdPosCode.getAdPosFlag(actionInfo.getCode());
						VideoRes videores = ((VideoAD)ad).getVideoRes();
						Log.i("Main", "videores.toString():"+videores.toString());
						String path = videores.getVideoLink();
						// A missing or empty link plays nothing and reports the end straight away.
						if(path != null && !path.isEmpty()){
							if(videoView != null){
								videoView.setVisibility(View.VISIBLE);
								videoView.setVideoPath(path);
								Log.i("Main", "videoView.start()");
							    videoView.start();
							    // Starting a video removes any 8 or 11 ad, with its view and its
							    // pending request, so they are no longer counted down.
							    if(map.containsKey(AdPosCode.STB_VOD_HEAD_PATCH_FLAG) || map.containsKey(AdPosCode.STB_SOTV_HEAD_PATCH_FLAG)){
								    removeAD(AdPosCode.STB_VOD_HEAD_PATCH_FLAG, true);
								    removeAD(AdPosCode.STB_SOTV_HEAD_PATCH_FLAG, true);
							    }
							    // The spinner stays on until onPrepared hides it.
							    if(progress != null)
									progress.setVisibility(View.VISIBLE);
							}
						}
						else{
							videoView.setVisibility(View.INVISIBLE);
							AdFeedbackObservable.getInstance().playEnd(video_playing_flag);
						}
					}
				}
			}
			
			@Override
			public void onPrepare(String cancelHandler) {
				// Storing the cancel handle now lets removeAD cancel a request whose picture has
				// not arrived yet. An 8 or 11 entry does not count toward starting the countdown,
				// so it starts at size 2 when one is present and at size 1 otherwise. The loop
				// reschedules itself while the map is non-empty; a tick drops any other pending
				// tick, so starting it a second time does not count entries down twice per second.
				ShowAd sa = new ShowAd();
				sa.setCancelHandler(cancelHandler);
				map.put(mFlag, sa);
				if(map.containsKey(AdPosCode.STB_VOD_HEAD_PATCH_FLAG) || map.containsKey(AdPosCode.STB_SOTV_HEAD_PATCH_FLAG)){
					if(map.size() == 2)
						mHandler.sendEmptyMessage(POLLED_AD_DURRATION);
				}
				else if(map.size() == 1)
					mHandler.sendEmptyMessage(POLLED_AD_DURRATION);
			}
			
			@Override
			public void onFail(int errorCode, ActionInfo actionInfo) {
				// The position comes from actionInfo, not from the requested flag. Head-patch
				// positions report their end before the entry is removed.
				int flag = AdPosCode.getAdPosFlag(actionInfo.getCode());
				if(flag == AdPosCode.STB_VOD_HEAD_PATCH_FLAG || flag == AdPosCode.STB_SOTV_HEAD_PATCH_FLAG)
					AdFeedbackObservable.getInstance().playEnd(flag);
				Log.i("Main", "onFail  removeAD()   flag:"+flag);
				removeAD(flag, true);
			}
			
			@Override
			public void onExection(Exception e, ActionInfo actionInfo) {
				int flag = AdPosCode.getAdPosFlag(actionInfo.getCode());
				if(flag == AdPosCode.STB_VOD_HEAD_PATCH_FLAG || flag == AdPosCode.STB_SOTV_HEAD_PATCH_FLAG)
					AdFeedbackObservable.getInstance().playEnd(flag);
				Log.i("Main", "onExection  removeAD()   flag:"+flag);
				removeAD(flag, true);
			}
		});
	}
	
	/**
	 * The Handler is built with no looper argument, so it binds to the looper of the thread that
	 * constructs the fragment; ticks and picture display run there.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case POLLED_AD_DURRATION:
				Iterator<Integer> it = map.keySet().iterator();
				while(it.hasNext()){
					Integer i = it.next();
					ShowAd sh = map.get(i);
					// Entries whose picture has not arrived have no bean and are not counted down.
					if(sh.getBean() != null){
						// Each tick takes one second off. Example: duration 3 becomes 2 and then
						// 1, and on the third tick time reaches 0 and the ad is removed, about
						// three seconds after it appears.
						int time = sh.getDuration() - 1;
						if( time <= 0 ){
							Log.i("Main", "time <= 0   removeAD()   flag:"+i+"  false");
							if(i == AdPosCode.STB_VOD_HEAD_PATCH_FLAG || i == AdPosCode.STB_SOTV_HEAD_PATCH_FLAG)
								AdFeedbackObservable.getInstance().playEnd(i);
							// false keeps removeAD from changing the map while it is being
							// iterated, and it.remove then drops the entry safely.
							removeAD(i, false);
							it.remove();
							map.remove(i);
							
						}
						else {
							sh.setDuration(time);
							// Writing back to an existing key does not change the map's structure,
							// so the iteration stays valid.
							map.put(i, sh);
						}
					}
				}
				// The loop ends when the map is empty, and the next onPrepare starts it again. A
				// tick left from an earlier start is dropped, so only one loop runs.
				mHandler.removeMessages(POLLED_AD_DURRATION);
				if(map.size() > 0)
					mHandler.sendEmptyMessageDelayed(POLLED_AD_DURRATION, 1000);
				break;
			case SHOW_PIC_AD:
				PictureRes picRes = (PictureRes) msg.obj;
				String fileName = picRes.getPicLink();
				// A picture whose position was erased while it loaded is not shown.
				if(fileName != null && map.containsKey(msg.arg1)){
					// A null bitmap means nothing is shown, and the entry keeps no picture data.
					Bitmap pic = PicManager.getInstance(act).getPicturebyName(fileName);
					if(pic != null){
						Log.i("Main", "picRes.toString():"+picRes.toString());
						boolean isNormal;
						// The view value NORMAL places the image directly; any other value slides
						// it in from off-screen.
						if("NORMAL".equals(picRes.getView()))
							isNormal = true;
						else
							isNormal = false;
						ImageView imageview = addViewToRelatielayout(picRes.getWidth(), picRes.getHeight(), picRes.getLeft(), picRes.getTop(), pic,isNormal);
						AnimatorSet animatorSet = null;
						if(!isNormal)
							animatorSet = createAnimator(imageview, true, 0, picRes.getLeft()+picRes.getWidth());
						putAD(msg.arg1, imageview, picRes,animatorSet);
					}
				}
				break;
			}
		};
	};
	
	/**
	 * The entry made by onPrepare is reused so its cancel handle survives. Setting the duration
	 * here makes the countdown start on the next tick.
	 */
	final void putAD(int flag,View view,PictureRes picRes,Animator anim){
		ShowAd show = map.get(flag);
		if(show == null)
			show = new ShowAd();
		show.setAnim(anim);
		show.setBean(picRes);
		show.setDuration(picRes.getDuration());
		show.setView(view);
		map.put(flag, show);
	}
	
	/**
	 * Cancels the pending request, stops any running animation and takes the view off the ad
	 * layer. isRemove false leaves the map entry for a caller that is iterating the map.
	 */
	final void removeAD(int flag,boolean isRemove){
		ShowAd sh = map.get(flag);
		if(sh == null){
			Log.i("Main", "removeAD  ad == null");
			// With no entry there is nothing to cancel, and removing an absent key changes
			// nothing.
			map.remove(flag);
		}
		else{
			Log.i("Main", "removeAD()");
			String cancelHandler = sh.getCancelHandler();
			if(cancelHandler != null)
				ADManager.getInstance(act).cancelReq(cancelHandler);
			Animator anim = sh.getAnim();
			if(anim != null && anim.isRunning())
				anim.cancel();
			View iv = sh.getView();
			if(iv != null){
				ad_relative.removeView(sh.getView());
			}
			if(isRemove)
				map.remove(flag);
		}
	}
	
	/**
	 * Stops playback, hides the player and hides the spinner, whether the video ended, failed or
	 * was erased.
	 */
	final void stopPlayer(){
		if(videoView != null)
			videoView.stopPlayback();  
		videoView.setVisibility(View.INVISIBLE);
		if(progress != null)
			progress.setVisibility(View.GONE);
	}

	/**
	 * This fragment only reports ends; it takes no action on them.
	 */
	@Override
	public void playEnd(int flag) {
		
	}
	
	/**
	 * Builds picture data by hand and shows the bitmap with the slide-in animation under key.
	 * Because it goes through putAD, the duration is counted down like a requested ad.
	 */
	private void addAd(int key,int width,int height,int x,int y,int duration,Bitmap bir){
		PictureRes bean = new PictureRes();
		bean.setWidth(width);
		bean.setHeight(height);
		bean.setLeft(x);
		bean.setTop(y);
		bean.setDuration(duration);
		ImageView imageview = addViewToRelatielayout(bean.getWidth(), bean.getHeight(), bean.getLeft(), bean.getTop(), bir,false);
		Animator anim = createAnimator(imageview, true, 0, bean.getLeft()+bean.getWidth());
		putAD(key,imageview,bean,anim);
	}
	
	/**
	 * Decodes the raw resource with the given id into a bitmap.
	 */
	private Bitmap getBitmapToRes(int id){
		 InputStream is = act.getResources().openRawResource(id);  
		 BitmapDrawable  drawable = new BitmapDrawable(is);  
		 return drawable.getBitmap();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After unregistering, no further startAD or erasureAD broadcasts reach this fragment.
		ActuateAdObservable.getInstance().unregisterObserver(this);
		AdFeedbackObservable.getInstance().unregisterObserver(this);
		// A null token drops every pending tick and picture message, so the handler no longer
		// touches the views after destruction.
		mHandler.removeCallbacksAndMessages(null);
	}
	
	
}
