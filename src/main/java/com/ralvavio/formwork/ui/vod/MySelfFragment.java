/*
 * Shows the personal page: a header made of a user number and an avatar, above a set of menu rows
 * that open other activities. onCreateView injects the views, fetches the shared services and
 * builds the image options. onResume refreshes the header each time the page returns: it queries
 * user info through UserInfoCallback when the user counts as logged in, and otherwise shows the
 * logged-out state. UserInfoCallback writes back into the package-private fields here.
 * Account-bound rows need a login, while the other rows open without one.
 */
package com.ralvavio.formwork.ui.vod;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sh.pangea.ui.R;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.formwork.service.manager.UserInfoService;
import com.ralvavio.formwork.stats.page.PageTracker;
import com.ralvavio.formwork.ui.activity.AbountUsActivity;
import com.ralvavio.formwork.ui.activity.HelpFeedbackActivity;
import com.ralvavio.formwork.ui.activity.LoginActivity;
import com.ralvavio.formwork.ui.activity.LoveChannelActivity;
import com.ralvavio.formwork.ui.activity.MyCollectionActivity;
import com.ralvavio.formwork.ui.activity.MyOrderActivity;
import com.ralvavio.formwork.ui.activity.MySelfAccountActivity;
import com.ralvavio.formwork.ui.activity.PlayingRecordActivity;
import com.ralvavio.formwork.ui.activity.SettingWifiActivity;
import com.ralvavio.utils.FirstTipStore;
import com.ralvavio.view.CircleImageView;
import com.ralvavio.view.ToastUtil;

public class MySelfFragment extends Fragment implements View.OnClickListener{

	
	/**
	 * Package-private, like userImage, because UserInfoCallback sets their text and image.
	 */
	@ViewInject(R.id.myself_usernumber)TextView userNumber;
	@ViewInject(R.id.myself_userimage)CircleImageView userImage;
	@ViewInject(R.id.rl_playingRecord)  private RelativeLayout playingRecordLayout;
	@ViewInject(R.id.rl_lovechannel)  private RelativeLayout loveChannelLayout;
	@ViewInject(R.id.rl_mycollect)  private RelativeLayout myCollectLayout;
	@ViewInject(R.id.rl_myorder)  private RelativeLayout myOrderLayout;
	@ViewInject(R.id.rl_systemsetting)  private RelativeLayout systemSettingLayout;
	@ViewInject(R.id.rl_helpback)  private RelativeLayout helpFeedbackLayout;
	@ViewInject(R.id.rl_aboutus)  private RelativeLayout aboutUsLayout;
	@ViewInject(R.id.ll_myaccount)  private LinearLayout myAccountLayout;
	View rootView; 
	String photoLink;
	String mobileNumber;
	/**
	 * Source of the stored mobile number that UserInfoCallback shows when there is no nickname or
	 * the query fails.
	 */
	FirstTipStore sharedPrefs;
	UserInfoService userInfoService;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	
	/**
	 * Id of the user-info query in flight. It is set in onPrepare and cleared on every outcome,
	 * and a non-null value means an older request is cancelled when a new one starts.
	 */
	String requestId;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_myself, container ,false);
		// Must run before bindClickListeners, which dereferences the injected fields.
		ViewUtils.inject(this, rootView);
		// Services are fetched once per fragment instance and kept across view recreation.
		if(userInfoService == null){
			userInfoService = UserInfoService.getInstance(getActivity());
		}
		if(sharedPrefs == null){
			sharedPrefs = FirstTipStore.getInstance(getActivity());
		}
		if(imageLoader == null){
			imageLoader = ImageLoader.getInstance();
		}
		
		// Rebuilt on every onCreateView; a null or failing photo link falls back to the default
		// avatar.
		displayOptions = new DisplayImageOptions.Builder()                                       
		.showImageForEmptyUri(R.drawable.defult_avatar_head)        
		.showImageOnFail(R.drawable.defult_avatar_head)             
		.build();
		bindClickListeners();
		return rootView;
	}
	
	
    /**
     * 绑定事件
     */
	private void bindClickListeners() {
		playingRecordLayout.setOnClickListener(this);
		loveChannelLayout.setOnClickListener(this);
		myCollectLayout.setOnClickListener(this);
		myOrderLayout.setOnClickListener(this);
		systemSettingLayout.setOnClickListener(this);
		helpFeedbackLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		userImage.setOnClickListener(this);
		userNumber.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		// Checked on each resume, so logging in or out in another activity is reflected on return.
		// When logged in, the header text is filled later by UserInfoCallback.
		if(isLoggedIn(getActivity())){
			userNumber.setBackgroundColor(Color.TRANSPARENT);
			requestUserInfo(getActivity());
		}else{
			// Logged out: the text is cleared and the header switches to its not-logged-in
			// background and image.
			userNumber.setText("");
			userNumber.setBackgroundResource(R.drawable.login_or_register_btn);
			userImage.setImageResource(R.drawable.no_login_moren);
		}
		super.onResume();

		PageTracker.onPageStart(getClass());
	}


	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd(getClass());
	}

	@Override
	public void onClick(View v) {
		// Login state decides whether the account-bound rows open their activity or only show a
		// toast.
		boolean isLogin = isLoggedIn(getActivity());
		Intent intent = null;
		switch (v.getId()) {
		case R.id.myself_userimage:
		// Avatar and number share one target: the account page when logged in, the login page
		// otherwise.
		case R.id.myself_usernumber:
			if(isLoggedIn(getActivity())){
				intent = new Intent(getActivity(), MySelfAccountActivity.class);
			}else{
				intent = new Intent(getActivity(), LoginActivity.class);
			}
			break;
		case R.id.rl_playingRecord:
			if(isLogin){
				intent = new Intent(getActivity(), PlayingRecordActivity.class);
			}else{
				// No intent is set here, so nothing is started.
				ToastUtil.showToast(getActivity(), getResources().getString(R.string.nologin_toast));
			}
			break;
		case R.id.rl_lovechannel:
			if(isLogin){
				intent = new Intent(getActivity(), LoveChannelActivity.class);
			}else{
				ToastUtil.showToast(getActivity(), getResources().getString(R.string.nologin_toast));
			}
			break;
		case R.id.rl_mycollect:
			if(isLogin){
				intent = new Intent(getActivity(), MyCollectionActivity.class);
			}else{
				ToastUtil.showToast(getActivity(), getResources().getString(R.string.nologin_toast));
			}
			break;
		case R.id.rl_myorder:
			if(isLogin){
				intent = new Intent(getActivity(), MyOrderActivity.class);
			}else{
				ToastUtil.showToast(getActivity(), getResources().getString(R.string.nologin_toast));
			}
			break;
		// Settings, help and about open without a login.
		case R.id.rl_systemsetting:
			intent = new Intent(getActivity(), SettingWifiActivity.class);
			break;
		case R.id.rl_helpback:
			intent = new Intent(getActivity(), HelpFeedbackActivity.class);
			break;
		case R.id.rl_aboutus:
			intent = new Intent(getActivity(), AbountUsActivity.class);
			break;
		default:
			break;
		}
		// Null when the click was refused or came from an unhandled view.
		if(intent != null){
			startActivity(intent);
		}
		
	}

	private boolean isLoggedIn(Context context){
		// Logged in here means the login manager reports a mobile user.
		return UserLoginManager.getInstance(context).isMobileUser();
	}
	/**
	 * 查询当前用户信息
	 * @param context
	 */
	private void requestUserInfo(Context context){
		
		// Both numeric arguments are 5000. The callback updates this fragment's header views when
		// the query finishes.
		userInfoService.queryUserInfo(5000, 5000, new UserInfoCallback(this));
	}
}
