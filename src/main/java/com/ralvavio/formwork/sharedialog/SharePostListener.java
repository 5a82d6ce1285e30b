/*
 * Reports how a share post ended as a toast. The toast's Context comes from the content view of
 * the SharePopupWindow passed in, and onStart does nothing.
 */
package com.ralvavio.formwork.sharedialog;

import com.ralvavio.view.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Tells the user how a share post ended.
 */
class SharePostListener implements SocializeListeners.SnsPostListener {

	final SharePopupWindow popup;

	SharePostListener(SharePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity) {
		// Any code other than StatusCode.SUCCESS shows the failure text with the code appended;
		// for example, a code of 7 shows 分享失败(7).
		ToastUtil.showToast(popup.getContentView().getContext(),
				code == StatusCode.SUCCESS ? "分享成功" : "分享失败(" + code + ")");
	}
}
