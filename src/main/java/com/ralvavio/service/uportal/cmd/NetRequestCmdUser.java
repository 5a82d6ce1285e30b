/*
 * Names the user-portal operations as string constants, grouped under the existing headings as
 * common, register/login, password, lock-screen and other operations. Because they are interface
 * fields, they are implicitly public static final and are read as NetRequestCmdUser.GET_CHALLENGE
 * and so on. Each value is the camel-case form of its constant's name, for example CHECKAUTHCODE
 * is "checkAuthCode".
 */
package com.ralvavio.service.uportal.cmd;

public interface NetRequestCmdUser {
	
//	常见操作
	String GET_CHALLENGE = "getChallenge";
	String QUERY_USER_INFO = "queryUserInfo";
	String DEVICE_ACTIVE = "deviceActive";
	String DEVICE_LOGIN = "deviceLogin";
	String UPDATEUSERINFO = "updateUserInfo"; //更新用户信息接口
	
//	注册/登陆相关操作
	String MOBILE_REGISTER = "mobileRegister";
	String MOBILE_LOGIN = "mobileLogin";
	String USER_LOGIN = "userLogin";
	String GUEST_LOGIN = "guestLogin";
	String AUTH_CODE = "authCode";
	String CHECKAUTHCODE = "checkAuthCode";
	String RESET_USER_PWD = "resetUserPwd";
	String CHECKNICKNAME = "checkNickName"; // 判断昵称是否重复接口
	String UPDATE_NICKNAME = "updateNickName";
	String UPLOAD_HEAD_PHOTO = "uploadHeadPhoto";
	String SIGNIN = "signIn";
	
//	密码相关操作
	String CHANGE_USER_PWD = "changeUserPwd";
	
	//	锁屏相关操作
	String SET_LOCK_NUMBER = "setLockNumber";
	String RESET_LOCK_NUMBER = "resetLockNumber";
	String IS_SET_LOCK_NUMBER = "isSetLockNumber";
	
	//	其他操作
	String LOGOUT = "logout";//退出登录
	String HELPBACK = "helpBack"; // 意见反馈接口
	String ALTER_MOBILE_PHONE = "alterMobilePhone";//修改绑定手机
	
}
