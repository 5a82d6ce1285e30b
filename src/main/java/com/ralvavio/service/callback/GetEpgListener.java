package com.ralvavio.service.callback;

import com.ralvavio.service.callback.ad.InterNetConnectListener;
import com.ralvavio.bean.Epg;

/**
 * onFail gets the negative codes below, or -10 when the return code is 0 but nothing could be
 * parsed.
 */
public interface GetEpgListener extends InterNetConnectListener{

	public final static int NO_EXIST =  -1;
	public final static int AUTH_FAILED = -3;
	public final static int CHARGE_FAILED = -4;
	public final static int NO_PLAYLINK = -5;
	public final static int NO_PLAYBACK = -6;
	/**
	 * Not listed in the onSuccess notes below, but can still reach onFail as a return code.
	 */
	public final static int CANCEL_RELASE = -7;//取消订购关系的返回码
	

	/**
	 * rtcd :0 正常返回
	 * rtcd : -1 节目不存在
	 * rtcd : -3 鉴权失败
	 * rtcd : -4 计费失败
	 * rtcd : -5 播放链接返回错误
	 * rtcd : -6 无回看内容
	 * @param epg
	 */
	public void onSuccess(Epg epg);
}
