package com.ralvavio.service.uportal.net;

import com.ralvavio.bean.uportal.User;
import com.ralvavio.service.uportal.callback.GetChallengeListener;
import com.ralvavio.service.uportal.callback.GetUserInfoListener;
import com.ralvavio.service.uportal.callback.UserLoginListener;
import com.ralvavio.service.uportal.callback.UserStateListener;

import java.io.File;

/**
 * Base for user-portal clients. TOKEN and USERPORTAL_ADDRESS are static and mutable, so every
 * subclass instance shares one session token and one portal address, and a change made through one
 * instance is seen by all. Every request method takes connTimeout and soTimeout and returns
 * nothing. Its result reaches the caller only through the listener.
 */
public abstract class INetUserManager {

	/**登陆成功后的sessionInfo */
	public static String TOKEN;
	/**用户中心地址  */
	public static String USERPORTAL_ADDRESS;
	/**分隔符 */
	public static final String decollator = "/";
	/**用户中心URL的特定字符串*/
	protected final String PORTAL_TYPE = "/UPORTAL";
	
	/**初始化*/
	public abstract boolean initUportal(String uportal);
    /** 缓存token*/
    public abstract void setToken(String session);
    /**获取缓存token*/
    public abstract String getCacheToken();
	/*----------------------------------------协议相关接口--------------------------------------------------------*/
	/**
	 * 获取挑战随机数
	 * @param listener
	 */
	public abstract void getChallenge(int connTimeout, int soTimeout,GetChallengeListener listener);

	/**
	 * 手机用户注册
	 * 
	 * @param user
	 * @param listener
	 */
	public abstract void mobileRegister(User user, String verifyCode,int connTimeout, int soTimeout,UserStateListener listener);
	/**
	 * 发送验证码类 授权码 给手机用户 
	 * @param user
	 * @param type
	 * @param listener
	 */
	public abstract void authCode(User user, String type, int connTimeout, int soTimeout,UserStateListener listener);
	/**
	 * 校验授权码
	 * @param mobileNum
	 * @param verifyCode
	 * @param listener
	 */
	public abstract void checkAuthCode(String mobileNum, String verifyCode,int connTimeout, int soTimeout, UserStateListener listener);
	
	/**
	 * 手机用户登陆
	 * 
	 * @param user
	 * @param listener
	 */
	public abstract void mobileLogin(User user, int connTimeout, int soTimeout,UserLoginListener listener);

	/**
	 * 用户名密码登陆
	 * 
	 * @param user
	 * @param listener
	 */
	public abstract void userLogin(User user, int connTimeout, int soTimeout,
			UserLoginListener listener);

	/**
	 * 游客登陆
	 * 
	 * @param user
	 * @param listener
	 */
	public abstract void guestLogin(User user, int connTimeout, int soTimeout,
			UserLoginListener listener);

	/**
	 * 设备激活
	 * 
	 * @param user
	 * @param listener
	 */
	public abstract void deviceActive(User user, int connTimeout, int soTimeout,
			UserStateListener listener);

	/**
	 * 设备登陆接口
	 * 
	 * @param user
	 * @param listener
	 */
	public abstract void deviceLogin(User user, int connTimeout, int soTimeout,
			UserLoginListener listener);

	/**
	 * 取消网络请求 --tag是要取消请求的请求方法名 --不传是取消所有请求
	 */
	public abstract void cancelReq();

	/**
	 * Tagged form of cancelReq(). Per the comment above, the tag is the name of the request method
	 * to cancel.
	 */
	public abstract boolean cancelReq(String tag);

	/**
	 * 更改密码
	 * 
	 * @param oldPwd
	 * @param newPwd
	 * @param userStateListener
	 */
	public abstract void changeUserPwd(String oldPwd, String newPwd,
			int connTimeout, int soTimeout, UserStateListener userStateListener);

	
	/**
	 * 重置密码
	 * 
	 * @param user
	 * @param authCode
	 * @param listener
	 */
	public abstract void resetUserPwd(User user, String authCode,
			int connTimeout, int soTimeout, UserStateListener listener);
	
	/**
	 * 退出用户登陆
	 * 
	 * @param user
	 * @param listener
	 */
	public abstract void logout(User user, int connTimeout, int soTimeout,
			UserStateListener listener);

	/**
	 * 查询用户信息
	 * 
	 */
	public abstract void queryUserInfo(int connTimeout, int soTimeout,
                                       GetUserInfoListener listener);
	/**
	 * @param file 
	 * 			头像文件
	 * @param sessionId
	 * 			标志id
	 * @param userId
	 * 			用户id
	 * */
	public abstract void uploadHeadPhoto(File file, String sessionId, String userId, int connTimeout,
			int soTimeout, UserStateListener listener); 

	/**
	 * 检测昵称有效性，是否重复
	 * @param nickName
	 * 			校验的昵称
	 * */
	public abstract void checkNickName(String nickName, int connTimeout, int soTimeout,
			UserStateListener listener);
	
	/**
	 * 更新昵称
	 * @param nickName
	 * 			新的昵称
	 * */
	public abstract void updateNickName(String nickName,int connTimeout, int soTimeout,
			UserStateListener listener);
	
	/**
	 * 签到
	 * */
	public abstract void signIn(int connTimeout, int soTimeout,
			GetUserInfoListener listener);
	
	/**
	 * 意见反馈
	 * */
	public abstract void helpBack(String caseID, String descript, String files, int connTimeout, int soTimeout,
			UserStateListener listener);
	
	/*************************** 锁屏相关接口  **************************/
	
	/**
	 * 设置锁屏密码
	 * */
	public abstract void setLockNumber(String newCode, String oldCode, int connTimeout, int soTimeout, UserStateListener listener);
	
	/**
	 * 重置锁屏密码
	 * */
	public abstract void resetLockNumber(User user, int connTimeout, int soTimeout, UserStateListener listener);
	
	/**
	 * 判断锁屏密码是否设置
	 * */
	public abstract void isSetLockNumber(int connTimeout, int soTimeout, GetUserInfoListener listener);
	
	
	/**
	 * 设置用户信息
	 */
	public abstract void updateUserInfo(String addressP, String addressC, String addressA, String address1, String address2, String address3, int connTimeout, int soTimeout, UserStateListener listener);

	/**
	 * 修改绑定手机号码
	 */
	public abstract void alterMobilePhone(User user, String authCode, int connTimeout, int soTimeout, UserStateListener listener);
}
