/*
 * Does for removal what the add listener does for adding. It keeps the pending request key in the
 * owner's unfavoriteKey and clears it on each outcome. Failures and exceptions show a retry toast.
 * Success swaps favoriteIcon to the not-collected image, removes the current channel's id from the
 * favourites held by PlayerStateManager, and posts message 6.
 */
package com.ralvavio.player.controls;

import android.util.Log;

import com.sh.pangea.ui.R;
import com.ralvavio.formwork.service.manager.SystemTimeManager;
import com.ralvavio.player.core.PlayerListHelper;
import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.utils.PlayerStateManager;
import com.ralvavio.view.ToastUtil;

/** Async callback for removing a channel from favourites. */
class FavoriteRemoveListener implements UserStateListener {
    FavoriteRemoveListener(TimeshiftControls owner) {
        this.owner = owner;
    }

    private final TimeshiftControls owner;

    @Override public void onPrepare(String key) {
        // Preparing a new request cancels any request still pending under the previous key.
        if (owner.unfavoriteKey != null) SystemTimeManager.getInstance(owner.getActivity()).cancelRequest(owner.unfavoriteKey);
        owner.unfavoriteKey = key;
    }
    @Override public void onFail(int code) {
        Log.i("0000", "取消频道收藏失败   ：" + code);
        owner.unfavoriteKey = null;
        ToastUtil.showToast(owner.getActivity(), "取消失败 请重试！");
    }
    @Override public void onExection(Exception e) {
        Log.i("0000", "取消频道收藏异常   ：" + e);
        owner.unfavoriteKey = null;
        ToastUtil.showToast(owner.getActivity(), "取消失败 请重试！");
    }
    @Override public void onSuccess() {
        ToastUtil.showToast(owner.getActivity(), "成功取消喜爱频道!");
        owner.unfavoriteKey = null;
        owner.favoriteIcon.setImageResource(R.drawable.full_screen_video_top_no_collect);
        PlayerStateManager.getInstance(owner.getActivity()).removeFavorite(PlayerListHelper.getCurrentTv().getId());
        owner.uiHandler.sendEmptyMessage(6);
    }
}
