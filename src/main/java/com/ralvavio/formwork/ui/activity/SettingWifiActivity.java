/*
 * Settings screen for the reminder mode, cache clearing and app updates. The reminder choice is a
 * pair of rows whose check marks setRemindMode shows and persists through RemindSettings. An
 * update check runs once on creation with manual false and again with manual true when the update
 * row is tapped. CheckUpdateCallback receives the result, which showCheckResult and
 * showUpdateDialog present, while DownLoadManager reports downloads to DownloadListener. The
 * activity registers with ActivityCollector on creation and stops loading when destroyed.
 */
package com.ralvavio.formwork.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sh.pangea.ui.R;
import com.ralvavio.bean.SoftWare;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.formwork.sharedialog.DialogFactory;
import com.ralvavio.update.server.DownLoadManager;
import com.ralvavio.utils.ActivityCollector;
import com.ralvavio.utils.RemindSettings;
import com.ralvavio.utils.VersionUtils;

public class SettingWifiActivity extends BaseActivity {

    @ViewInject(R.id.title_name)
    TextView titleView;

    @ResInject(id = R.string.systemSetting, type = ResType.String)
    private String settingTitle;

    @ViewInject(R.id.setting_cb_remind_every_time_value)
    CheckBox remindEveryTimeBox;

    @ViewInject(R.id.setting_cb_remind_one_time_value)
    CheckBox remindOneTimeBox;

    @ViewInject(R.id.setting_tv_check_update_value)
    TextView checkUpdateValue;
    
    @ViewInject(R.id.setting_rl_update)
    RelativeLayout updateLayout;

    @ViewInject(R.id.setting_update_text_prompt)
    TextView updatePrompt;

    @ViewInject(R.id.Setting_current_version)
    TextView currentVersionText;

    @ViewInject(R.id.setting_update_seekbar)
    SeekBar updateSeekBar;

    DialogFactory dialogHelper;

    Context context;
    String latestVersionText = "当前为最新版本";
    String alreadyLatestText = "当前已经是最新的版本了";

    private String versionPrefix = "当前版本：V ";
    String newVersionText = "有新版本可用 ";
    String pendingUpdateUrl = null;
    SoftWare softwareInfo;
    DownLoadManager downloadManager;
    
    /**
     * True means remind every time, false only once; loaded from RemindSettings in onCreate.
     */
    private Boolean remindMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingwife);
        // Fills the annotated fields; it must follow setContentView and precede any use of
        // titleView or the check boxes.
        ViewUtils.inject(this);

        context = this;
		
		ActivityCollector.getInstance().addActivity(this);

        if (dialogHelper == null) {
            dialogHelper = DialogFactory.getInstance();
        }
        if (downloadManager == null) {
            downloadManager = DownLoadManager.getInstance(context);
        }

        // The listener is bound to this activity, which is why onDestroy stops the manager's
        // loading.
        downloadManager.setDownLoadListener(new DownloadListener(this));

        titleView.setText(settingTitle);

        remindMode = RemindSettings.getRemindMode(this);

        // Re-applies the stored mode to the check boxes, which also writes the same value back.
        setRemindMode(remindMode);
        
        checkUpdate(false);

        String versionName = VersionUtils.getVersionName(this);

        currentVersionText.setText(versionPrefix + versionName);

    }

    @OnClick(R.id.setting_wifi_remind_in_every_time)
    public void selectRemindEveryTime(View v) {
        remindMode = true;
        setRemindMode(remindMode);
    }

    @OnClick(R.id.setting_wifi_remind_only_one_time)
    public void selectRemindOneTime(View v) {
        remindMode = false;
        setRemindMode(remindMode);
    }

    @OnClick(R.id.setting_wifi_clear_cache)
    public void clearCache(View v) {
        Resources res = context.getResources();

        final String clearMsg = res.getString(R.string.clear_cache_msg);
        final String okBtn = res.getString(R.string.clear_cache_ok);
        final String cancelBtn = res.getString(R.string.clear_cache_cancel);

        // ClearCacheCallback receives the Resources used for these labels.
        Dialog confirmDialog = dialogHelper.showConfirmDialog(this, clearMsg, cancelBtn, okBtn, false, new ClearCacheCallback(this,res));

        confirmDialog.show();
    }



    @OnClick(R.id.setting_rl_update)
    public void checkVersion(View v) {
        checkUpdate(true);
    }

    /**
     * Exactly one check box is visible after each call, so the pair acts as a single choice; the
     * choice is saved every time.
     */
    private void setRemindMode(boolean isEveryTime) {
        if (isEveryTime) {
            remindEveryTimeBox.setVisibility(View.VISIBLE);
            remindOneTimeBox.setVisibility(View.GONE);
        } else {
            remindEveryTimeBox.setVisibility(View.GONE);
            remindOneTimeBox.setVisibility(View.VISIBLE);
        }

        RemindSettings.setRemindMode(this, isEveryTime);
    }

    protected void showUpdateDialog(final SoftWare softwareInfo, final String mContent, final String confirmBtn, final String cancelBtn, boolean isMandatory) {
        // isMandatory goes both to the dialog as its forced flag and to UpdateDialogCallback,
        // together with the confirm label.
        Dialog confirmDialog = dialogHelper.showConfirmDialog(context, mContent, cancelBtn, confirmBtn, isMandatory, new UpdateDialogCallback(this, softwareInfo, isMandatory, confirmBtn));

        confirmDialog.show();

    }

    private void checkUpdate(boolean manual) {
    	// The manual flag is carried to CheckUpdateCallback so it can tell a tapped check from the
    	// one run in onCreate.
    	systemTimeManager.checkUpdate(5000, 5000, new CheckUpdateCallback(this, manual));
	}

	@OnClick(R.id.title_back)
    public void exit(View v) {
    	finish();
    }
    
    @Override
    protected void onDestroy() {
        // Loading is stopped before unregistering, so the listener bound in onCreate is detached
        // from work for a closed screen.
        downloadManager.stopLoading();
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

    final void showCheckResult(boolean isLastest, String version) {
        // An up-to-date result uses the plain value colour, while an available update is shown in
        // the theme colour.
        if (isLastest) {
            checkUpdateValue.setTextColor(getResources().getColor(R.color.color_value));
        } else {
            checkUpdateValue.setTextColor(getResources().getColor(R.color.color_theme_main));
        }

        checkUpdateValue.setText(version);
    }

}
