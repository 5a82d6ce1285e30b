/*
 * Handles a two-button dialog for WelcomePageActivity: confirm calls retryPortalConfig with the
 * activity's context, and cancel exits the whole app through ActivityCollector.
 */
package com.ralvavio.formwork.ui.activity;

import com.ralvavio.formwork.listener.CustomDialogListener;
import com.ralvavio.utils.ActivityCollector;

class ExitDialogCallback implements CustomDialogListener {

    final WelcomePageActivity activity;

    ExitDialogCallback(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        WelcomePageActivity.retryPortalConfig(activity.context);
    }

    @Override
    public void onCancel() {
        ActivityCollector.getInstance().exitApp(activity.context);
    }
}
