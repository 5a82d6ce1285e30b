/*
 * Shows a popup with four share targets, WeChat, WeChat timeline, QQ and QZone, through the Umeng
 * social SDK. The constructor registers the QQ and QZone SSO handlers, builds one content object
 * per platform from the same title and image URL, and adds each one to a single UMSocialService.
 * It then inflates the buttons. A click registers the WeChat handlers, posts the share for the
 * matching platform with a SharePostListener, and dismisses the popup.
 */
package com.ralvavio.formwork.sharedialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sh.pangea.ui.R;
import com.ralvavio.formwork.common.sdk.ShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class SharePopupWindow extends PopupWindow implements
		View.OnClickListener {
	private Activity activity;
	private UMSocialService shareService;
	private String shareTitle;
	private String shareImageUrl;

	public SharePopupWindow(Activity activity, String shareTitle,
			String shareImageUrl) {
		super(activity);
		this.activity = activity;
		// Every setShareMedia call and every postShare call goes through this one service
		// instance.
		this.shareService=UMServiceFactory.getUMSocialService("com.umeng.share");
		this.shareTitle = shareTitle;
		this.shareImageUrl = shareImageUrl;
		Log.i("share", "分享内容  ："+shareTitle+"   图片链接   ："+shareImageUrl);
		
		// SSO handlers and content objects are set up before the view is inflated, so any button
		// click can find them already in place.
		initSsoHandlers();
		buildCircleShareContent(shareTitle, shareImageUrl);
		buildWeixinShareContent(shareTitle, shareImageUrl);
		buildQQShareContent(shareTitle, shareImageUrl);
		buildQZoneShareContent(shareTitle, shareImageUrl);
		initView(activity);
	}

	private void initSsoHandlers() {
		// qq sso support
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity,
				ShareConfig.qqAppId, ShareConfig.qqAppKey);
		// QZone sso support
		QZoneSsoHandler qzoneSsoHandler = new QZoneSsoHandler(activity,
				ShareConfig.qqAppId, ShareConfig.qqAppKey);
		// Both handlers are built from the same QQ app id and key.
		qzoneSsoHandler.addToSocialSDK();
		qqSsoHandler.addToSocialSDK();
	}

	private void initView(Context context) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.popwindow_share, null);

		contentView.findViewById(R.id.wechat).setOnClickListener(this);
		contentView.findViewById(R.id.wechat_circle).setOnClickListener(this);
		contentView.findViewById(R.id.qq).setOnClickListener(this);
		contentView.findViewById(R.id.qzone).setOnClickListener(this);

		setContentView(contentView);
		setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// Setting focusable together with a non-null background lets a touch outside the popup, or
		// the back key, dismiss it.
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
	}

	@Override
	public void onClick(View v) {
		// This runs on every click, whichever button was pressed and before the switch, so the
		// WeChat handlers are registered again each time.
		shareToWechat();
		switch (v.getId()) {
		case R.id.wechat:
			// postShare is started before the popup is dismissed; the result is reported to
			// SharePostListener.
			share(SHARE_MEDIA.WEIXIN);
			dismiss();

			break;
		case R.id.wechat_circle:
			Log.i("share", "分享的参数   标题："+shareTitle+"   图片链接   ："+shareImageUrl);
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
			dismiss();
			break;
		case R.id.qq:
			share(SHARE_MEDIA.QQ);
			dismiss();
			break;
		case R.id.qzone:
			share(SHARE_MEDIA.QZONE);
			dismiss();
			break;
		default:
			break;
		}
	}

	private void share(SHARE_MEDIA platform) {
		// The listener receives this popup.
		shareService.postShare(activity, platform, new SharePostListener(this));
	}

	public void shareToWechat() {
		// Registers two WeChat handlers with the same app id and secret. The second handler is
		// marked setToCircle(true) for the timeline, and compression toasts are turned off on the
		// first.
		String appId = ShareConfig.wxAppId;
		String appSecret = ShareConfig.wxAppSecret;
		UMWXHandler wxHandler = new UMWXHandler(activity, appId, appSecret);
		wxHandler.addToSocialSDK();
		wxHandler.showCompressToast(false);
		UMWXHandler wxCircleHandler = new UMWXHandler(activity, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * The url parameter is the image URL. The link target is a fixed page, and the title is used
	 * both as the text and as the title.
	 */
	private void buildCircleShareContent(String title, String url) {
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(title);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(new UMImage(activity, url));
		circleMedia.setTargetUrl("http://203.0.113.10/sx_share/pages/s.html");
		shareService.setShareMedia(circleMedia);
	}

	/**
	 * Unlike the timeline content, no separate title is set; the text is the title.
	 */
	private void buildWeixinShareContent(String title, String url) {
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(title);
		weixinContent.setTargetUrl("http://203.0.113.10/sx_share/pages/s.html");
		weixinContent.setShareImage(new UMImage(activity, url));
		shareService.setShareMedia(weixinContent);
	}

	/**
	 * Same pattern as the WeChat content: title as text, image from url, fixed target page.
	 */
	private void buildQQShareContent(String title, String url) {
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(title);
		qqShareContent.setShareImage(new UMImage(activity, url));
		qqShareContent.setTargetUrl("http://203.0.113.10/sx_share/pages/s.html");
		shareService.setShareMedia(qqShareContent);
	}

	/**
	 * Same pattern again for QZone.
	 */
	private void buildQZoneShareContent(String title, String url) {
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(title);
		qzone.setTargetUrl("http://203.0.113.10/sx_share/pages/s.html");
		qzone.setShareImage(new UMImage(activity, url));
		shareService.setShareMedia(qzone);
	}

}
