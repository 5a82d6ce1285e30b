/*
 * Callback for video-on-demand play requests: a full result goes to onSuccess and a preview result
 * to onSuccessOfPreview, and the int constants give the status codes for a listener to compare
 * against.
 */
package com.ralvavio.service.zjsm.callback;

import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

public interface GetVodPlayListener extends InterNetConnectListener {

	public final static int VIDEO_IS_NOT_SAVE = -1; // 你已经观看了此视频,切可以回看，但是未保存到您的历史记录中
	public final static int VIDEO_DOES_NOT_EXIST = -3;// 此视频不存在，或已下线
	public final static int NO_PLAY_VIDEO_LINK = -5; // 无播放VIDEO的链接
	public final static int PLAY_TIMEOUT = -8; // 播放时间到期，可以回看且未保存到历史记录中
	public final static int HAS_BEEN_PAID = 1;// 已付款可以点播
	public final static int LACK_OF_BALANCE = -1;// 余额不足
	

	public void onSuccess(VOD vodInfo);

	public void onSuccessOfPreview(VOD vodInfo);

}
