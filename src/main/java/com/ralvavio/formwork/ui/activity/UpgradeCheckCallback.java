/*
 * Handles the version check for WelcomePageActivity. activity.upgradeRequestTag tracks the latest
 * request: onPrepare cancels an older one, and each outcome clears it. Failure, an exception, no
 * newer version, or a newer version with showUpdateDialog false all call continueStartup. A newer
 * version with the dialog enabled shows a forced or an optional upgrade dialog and stores which
 * one under "isForceUpdate".
 */
package com.ralvavio.formwork.ui.activity;

import android.content.res.Resources;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.SoftWare;
import com.ralvavio.service.callback.UpGradeListener;
import com.ralvavio.utils.FirstTipStore;
import com.ralvavio.utils.UpgradeUtil;
import com.zero.tools.debug.Logs;

import java.util.List;

/**
 * 版本检测监听
 */

class UpgradeCheckCallback implements UpGradeListener {

    final WelcomePageActivity activity;

    /**
     * When false, a newer version is not offered and startup continues.
     */
    private final boolean showUpdateDialog;

    UpgradeCheckCallback(WelcomePageActivity activity,boolean show) {
        this.activity = activity;
        this.showUpdateDialog = show;
    }

    @Override
    public void onPrepare(String key) {
        System.out.println("版本检测 onPrepare");
        // A request still tracked by the tag is cancelled before the new key replaces it.
        if (activity.upgradeRequestTag != null) {
            activity.upgradeService.cancelRequest(activity.upgradeRequestTag);
        }
        activity.upgradeRequestTag = key;
    }

    @Override
    public void onFail(int code) {
        System.out.println("版本检测 onFail");
        Logs.w("retCode" + code);
        activity.upgradeRequestTag = null;
        activity.continueStartup();
    }

    @Override
    public void onSuccess(List<SoftWare> list) {
        System.out.println("版本检测 onSuccess");
        activity.upgradeRequestTag = null;
        // A null result from findNewVersion means there is nothing to offer, and startup
        // continues.
        SoftWare software = UpgradeUtil.findNewVersion(activity.context, list);
        System.out.println("页面跳转被执行了1");
        if (software != null) {
            System.out.println("页面跳转被执行了2");
            // No continueStartup call is made on the dialog path.
            if (showUpdateDialog) {
                Resources resources = activity.context.getResources();
                //判断是否需要强制更新
                activity.isForceUpdate = UpgradeUtil.isForceUpdate(activity.context, software);
                // The result is kept on the activity and also persisted in FirstTipStore as 1 for
                // a forced update or 0 for an optional one.
                if (activity.isForceUpdate) {
                    FirstTipStore.getInstance(activity).putInt("isForceUpdate", 1);
                    String msgStr = resources.getString(R.string.update_force_msg);
                    String okStr = resources.getString(R.string.update_force_ok);
                    String cancelStr = resources.getString(R.string.update_force_cancel);
                    activity.showUpgradeDialog(software, msgStr, cancelStr, okStr, false);
                } else { //非强制更新
                    FirstTipStore.getInstance(activity).putInt("isForceUpdate", 0);
                    final String startMsg = resources.getString(R.string.update_msg_start);
                    String okStr = resources.getString(R.string.update_ok);
                    String cancelStr = resources.getString(R.string.update_cancel);
                    // The optional dialog appends the version name to the start message, giving
                    // the update_msg_start text followed directly by getVersionName(). The forced
                    // message is shown as is.
                    String msgStr = startMsg + software.getVersionName();
                    activity.showUpgradeDialog(software, msgStr, cancelStr, okStr, false);
                }
            } else {
                activity.continueStartup();
            }
        } else {
            activity.continueStartup();
        }
    }

    @Override
    public void onExection(Exception e) {
        System.out.println("版本检测 onExection");
        Logs.e(e.getLocalizedMessage());
        activity.upgradeRequestTag = null;
        activity.continueStartup();
    }

}
