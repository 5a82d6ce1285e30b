/*
 * Tracks one pending add-to-favourites request through the owner's favoriteKey. The key is set
 * when a request is prepared and cleared on every outcome. Success switches favoriteIcon to the
 * collected image, marks the current channel as a favourite and posts message 6 to the owner's
 * handler.
 */
package com.ralvavio.player.controls;

import android.util.Log;

import com.sh.pangea.ui.R;
import com.ralvavio.formwork.service.manager.SystemTimeManager;
import com.ralvavio.player.core.PlayerListHelper;
import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.view.ToastUtil;

/** Async callback for adding a channel to favourites. */
class FavoriteAddListener implements UserStateListener {
    FavoriteAddListener(TimeshiftControls owner) {
        this.owner = owner;
    }

    private final TimeshiftControls owner;

    @Override public void onPrepare(String key) {
        // A new request cancels the one still pending under the old key, so only the latest add
        // stays in flight.
        if (owner.favoriteKey != null) SystemTimeManager.getInstance(owner.getActivity()).cancelRequest(owner.favoriteKey);
        owner.favoriteKey = key;
    }
    @Override public void onFail(int code) {
        Log.i("0000", "tv 收藏失败   ：" + code);
        owner.favoriteKey = null;
        // Failure code 1 posts message 3 to the owner's handler; code 0 is only logged.
        if (code == 1) owner.uiHandler.sendEmptyMessage(3);
        else if (code == 0) Log.i("TGH", "收藏成功");
    }
    @Override public void onExection(Exception e) {
        Log.i("0000", "tv 收藏异常   ：" + e);
        owner.favoriteKey = null;
    }
    @Override public void onSuccess() {
        ToastUtil.showToast(owner.getActivity(), "成功添加喜爱频道");
        owner.favoriteKey = null;
        owner.favoriteIcon.setImageResource(R.drawable.full_screen_video_top_collect);
        owner.markFavorite(PlayerListHelper.getCurrentTv());
        owner.uiHandler.sendEmptyMessage(6);
    }
}
