package com.ralvavio.service.callback;

import com.ralvavio.service.callback.ad.InterNetConnectListener;
import com.ralvavio.bean.Tv;

/**
 * onFail gets these negative codes, or -10 when the return code is 0 but parsing yields nothing.
 */
public interface GetTvListener extends InterNetConnectListener{

	public final static int NO_EXIST =  -1;
	public final static int AUTH_FAILED = -3;
	public final static int CHARGE_FAILED = -4;
	public final static int NO_PLAYLINK = -5;
	/**
	 * Not listed in the onSuccess notes below.
	 */
	public final static int AUTH_SUCCESS_TO_PAY = -8;
	

	/**
	 * rtcd :0 正常返回
	 * rtcd : -1 节目不存在
	 * rtcd : -3 鉴权失败
	 * rtcd : -4 计费失败
	 * rtcd : -5 播放链接返回错误
	 * @param tv
	 */
	public void onSuccess(Tv tv);
}
