/*
 * Acts on the upgrade dialog's buttons. Confirm builds an AppUpDateInfo from the SoftWare fields
 * and asks updateManager whether it is already downloaded. If it is, the package installer is
 * started on the cached APK; otherwise UpgradeActivity opens with the SoftWare as an extra. Cancel
 * depends on the action text given at construction: "退出" exits the app, "取消" continues startup,
 * and any other value does nothing.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.ralvavio.bean.AppUpDateInfo;
import com.ralvavio.bean.SoftWare;
import com.ralvavio.formwork.listener.CustomDialogListener;
import com.ralvavio.update.logic.StorageUtils;
import com.ralvavio.utils.ActivityCollector;

import java.io.File;

/**
 * 弹窗回调
 */

class UpgradeDialogCallback implements CustomDialogListener {

    final WelcomePageActivity activity;

    private final SoftWare ware;

    private final String action;

    UpgradeDialogCallback(WelcomePageActivity activity, SoftWare ware, String action) {
        this.activity = activity;
        this.ware = ware;
        this.action = action;
    }

    @Override
    public void onConfirm() {
        //升级
        //先判断是不是已经下载过了
        AppUpDateInfo check = new AppUpDateInfo();
        check.setAppVersion(ware.getVersionCode());
        check.setPackageName(ware.getPackageName());
        check.setAppVersionName(ware.getVersionName());
        check.setDownloadAddr(ware.getDownloadLink());
        check.setForceUpdateFlag(ware.getForceUpgradeVersion());
        if (activity.updateManager.isDownLoaded(check)) {
            // The installer is pointed at the cache directory plus packageName + ".apk", so a
            // package a.b gives a.b.apk in that directory.
            String filefulladdress = StorageUtils.getCacheDirectory(activity.context).getAbsolutePath();
            //触发安装本地apk动作
            Intent localIntent = new Intent(
                    Intent.ACTION_VIEW);
            localIntent.setDataAndType(
                    Uri.fromFile(new File(filefulladdress,
                            check
                                    .getPackageName()
                                    + ".apk")),
                    "application/vnd.android.package-archive");
            activity.startActivity(localIntent);
        } else {
            Intent intent = new Intent(activity, UpgradeActivity.class);
            // The SoftWare is passed under the extra key "software".
            intent.putExtra("software", ware);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCancel() {
        if ("退出".equals(action)) {
            //退出应用
            ActivityCollector.getInstance().exitApp(activity.context);
        } else if ("取消".equals(action)) {
            activity.continueStartup();
        }
    }
}
