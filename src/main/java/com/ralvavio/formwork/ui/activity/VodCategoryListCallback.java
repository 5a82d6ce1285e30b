/*
 * Handles the category list request for VodSecondPaperActivity. categoryRequestTag holds the key
 * in flight: onPrepare cancels any older one through TokenStore before storing the new key, and
 * each outcome clears it. Success hands the list to showCategories. Failure toasts the service's
 * message for the code, and an exception toasts a fixed text.
 */
package com.ralvavio.formwork.ui.activity;

import com.ralvavio.bean.zjsm.VodCategory;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.formwork.service.manager.TokenStore;
import com.ralvavio.service.zjsm.callback.GetVodCategoryListListener;
import com.ralvavio.service.zjsm.message.VodPromptMsg;
import com.ralvavio.view.ToastUtil;

import java.util.List;

/**
 * 分类列表回调
 */

class VodCategoryListCallback implements GetVodCategoryListListener {

    final VodSecondPaperActivity activity;

    VodCategoryListCallback(VodSecondPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepare(String key) {
        if (activity.categoryRequestTag == null) {
            activity.categoryRequestTag = key;
        } else {
            TokenStore.getInstance(activity).cancelRequest(activity.categoryRequestTag);
            activity.categoryRequestTag = key;
        }
    }

    @Override
    public void onFail(int code) {
        activity.categoryRequestTag = null;
        String msg = VodPromptMsg.getFailMsg("categoryList", code);
        ToastUtil.showToast(activity, msg);
        // Only code -2 also starts an automatic login; other codes just show the toast.
        switch (code) {
            case -2:
                UserLoginManager.getInstance(activity).autoLogin();
                break;
        }
    }

    @Override
    public void onExection(Exception e) {
        activity.categoryRequestTag = null;
        ToastUtil.showToast(activity, "其他异常");
    }

    @Override
    public void onSuccess(List<VodCategory> list, int total) {
        activity.categoryRequestTag = null;
        activity.showCategories(list);
    }
}
