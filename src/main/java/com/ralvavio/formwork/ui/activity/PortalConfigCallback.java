/*
 * Receives the portal address set. When both the EPG and U addresses are present, it points each
 * service manager at its address, initialises services, marks the portal ready and starts the
 * follow-on work. A missing EPG or U address is handled like a failed request: both show the same
 * portal dialog built from the portal_msg, portal_ok and portal_cancel strings. The VOD switch can
 * only turn VOD off here.
 */
package com.ralvavio.formwork.ui.activity;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.portalconfig.PortalAddress;
import com.ralvavio.formwork.config.global.AppConfig;
import com.ralvavio.formwork.service.manager.SystemTimeManager;
import com.ralvavio.formwork.service.manager.TokenStore;
import com.ralvavio.formwork.service.manager.UserInfoService;
import com.ralvavio.newgatherinformation.gather.face.impl.ConfigManager;
import com.ralvavio.player.manager.ChannelListManager;
import com.ralvavio.player.helper.PlayerUtil;
import com.ralvavio.service.portalconfig.PortalManager;
import com.ralvavio.utils.UpgradeDownloader;
import com.zero.tools.debug.Logs;

/**
 * Portal配置回调
 */

class PortalConfigCallback implements PortalManager.ProtalConfigChangeListener {

    final WelcomePageActivity activity;

    PortalConfigCallback(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PortalAddress portalAddress) {

        String urlEPG = portalAddress.getPortalEPG();
        String urlU = portalAddress.getPortalU();
        String urlVod = portalAddress.getPortalVOD();
        String urlICS = portalAddress.getPortalICS();

        //区分点播开关
        String vodSwitch = portalAddress.getVodSwitch();
        // Only the exact value "close" disables VOD. A null, empty or other value leaves
        // AppConfig.isVodEnabled unchanged, so this callback never sets it back to true.
        if (vodSwitch != null && !vodSwitch.isEmpty()) {
            if (vodSwitch.equals("close")){
                AppConfig.isVodEnabled = false;
            }
        }

        Logs.i(portalAddress.toString());

        // Only the EPG and U addresses are required. The VOD and ICS addresses are passed on even
        // when null.
        if (urlEPG != null && urlU != null) {

            // 设置EPG接口
            SystemTimeManager.getInstance(activity.context).init(urlEPG,portalAddress.getTerminalType(),portalAddress.getRegionKey());
            // 设置U接口
            UserInfoService.getInstance(activity.context).init(urlU);
            //设置Vod接口
            TokenStore.getInstance(activity.context).init(urlVod,portalAddress.getTerminalType(),portalAddress.getRegionKey());
            //设置ICS接口
            ConfigManager.getInstent(activity.context).initPrtal(urlICS);
            // initServices and startupHelper.start run only after every manager above has its
            // address.
            activity.initServices(activity.context);
            activity.startupHelper.start();
            // After the portal is marked ready, the channel list listener is registered again and
            // the list reloaded, then the upgrade download and auto-upgrade start, all using the
            // addresses just set.
            activity.setPortalReady(true);

            //重新加入节目列表更新的回调
            ChannelListManager.getInstance(activity.context).registerUpdateListener();
            //重新获取节目列表
            ChannelListManager.getInstance(activity.context).reloadChannelList();
            //升级软件可以直接下载了
            UpgradeDownloader.getInstance(activity.context).start(-1, 0, null);

            //自动升级
            PlayerUtil.autoUpgrade(activity.context);
        } else {
            // Without a context no strings can be read, so no dialog is shown and this callback
            // does nothing further.
            if (activity.context != null) {
                String msg = activity.context.getResources().getString(R.string.portal_msg);
                String okStr = activity.context.getResources().getString(R.string.portal_ok);
                String cancelStr = activity.context.getResources().getString(R.string.portal_cancel);
                activity.showPortalDialog(msg, cancelStr, okStr, false);
            }
        }
    }

    @Override
    public void onFail(String msg) {

        if (activity.context != null) {
            String message = activity.context.getResources().getString(R.string.portal_msg);
            String okStr = activity.context.getResources().getString(R.string.portal_ok);
            String cancelStr = activity.context.getResources().getString(R.string.portal_cancel);
            activity.showPortalDialog(message, cancelStr, okStr, false);
        }
    }
}
