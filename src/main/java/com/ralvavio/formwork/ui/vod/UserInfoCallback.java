/*
 * Applies the result of a user-info query to MySelfFragment's header. The text is the nickname or
 * the stored mobile number, and the avatar is the photo link or a default icon. It also tracks the
 * in-flight request id in the fragment, cancelling the previous request when a new one is
 * prepared.
 */
package com.ralvavio.formwork.ui.vod;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.uportal.User;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.service.uportal.callback.GetUserInfoListener;
import com.ralvavio.service.uportal.message.UserPromptMsg;
import com.zero.tools.debug.Logs;

/**
 * 用户信息查询回调
 */
class UserInfoCallback implements GetUserInfoListener{
	final MySelfFragment fragment;
	UserInfoCallback(MySelfFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onPrepare(String requestId) {
		// An id still set here belongs to an earlier query that has not finished, so that query is
		// cancelled.
		if(fragment.requestId != null){
			fragment.userInfoService.cancelRequest(fragment.requestId);
		}
		fragment.requestId = requestId;
	}
	@Override
	public void onFail(int code) {
		fragment.requestId = null;
		// Code -2 triggers an automatic login; the header still falls back to the stored number.
		if(code == -2){
			UserLoginManager.getInstance(fragment.getActivity()).autoLogin();
		}
		Logs.i(code + UserPromptMsg.getFailMsg("queryUserInfo", code));
		fragment.mobileNumber = fragment.sharedPrefs.getString("mobileNumber", "");
		fragment.userNumber.setText(fragment.mobileNumber);
		fragment.userImage.setImageResource(R.drawable.no_user_icon);
	}
	@Override
	public void onExection(Exception e) {
		fragment.requestId = null;
		Logs.e(e.getLocalizedMessage());
		fragment.mobileNumber = fragment.sharedPrefs.getString("mobileNumber", "");
		fragment.userNumber.setText(fragment.mobileNumber);
		fragment.userImage.setImageResource(R.drawable.no_user_icon);
	}
	@Override
	public void onSuccess(User user) {
		fragment.requestId = null;
		String name = user.getNickName();
		// A null or empty nickname falls back to the stored mobile number, which is an empty
		// string if none is saved.
		if(name != null && !"".equals(name)){
			fragment.userNumber.setText(name);
		}else{
			fragment.mobileNumber = fragment.sharedPrefs.getString("mobileNumber", "");
			fragment.userNumber.setText(fragment.mobileNumber);
		}
		Logs.i(user.toString());
		fragment.photoLink = user.getPhotoLink();
		if(fragment.photoLink != null){
			fragment.imageLoader.displayImage(fragment.photoLink,fragment.userImage, fragment.displayOptions);
		}else{
			fragment.userImage.setImageResource(R.drawable.no_user_icon);
		}
	}
}
