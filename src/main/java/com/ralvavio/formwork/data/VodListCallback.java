/*
 * Finishes a VOD detail load with the related-items reply. Whenever a listener is set, every
 * outcome ends in onLoaded with the stored detail, so the detail is delivered even when the list
 * fails; failures and empty lists first call onError with ERROR_LIST and then pass a null list.
 */
package com.ralvavio.formwork.data;

import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.player.core.PlayerListHelper;
import com.ralvavio.service.zjsm.callback.GetVodListCommonListener;

import java.util.List;

class VodListCallback implements GetVodListCommonListener {

    final VodDetailManager manager;

    VodListCallback(VodDetailManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPrepare(String token) {
        if (manager.listRequest != null)
            manager.vodManager.cancelReq(manager.listRequest);
        manager.listRequest = token;
    }

    @Override
    public void onFail(int responseStatus) {
        manager.listRequest = null;
        if (manager.listener != null) {
            manager.listener.onError(VodDetailManager.VodListener.ERROR_LIST);
            manager.listener.onLoaded(manager.vodDetail, null);
        }
        // Status -2 additionally starts an automatic login, after the listener was told.
        switch (responseStatus) {
            case -2:
                UserLoginManager.getInstance(manager.context).autoLogin();
                break;
        }

    }

    @Override
    public void onExection(Exception e) {
        manager.listRequest = null;
        if (manager.listener != null) {
            manager.listener.onError(VodDetailManager.VodListener.ERROR_LIST);
            manager.listener.onLoaded(manager.vodDetail, null);
        }
    }

    @Override
    public void onSuccess(List<VOD> list,int currentPage) {
        manager.listRequest = null;
        // An empty list counts as failure: zero related items give onError(ERROR_LIST) followed by
        // onLoaded(detail, null).
        if (list != null && list.size() > 0) {
            // The list goes through PlayerListHelper.prepare before the listener sees it, even
            // when no listener is set.
            PlayerListHelper.prepare(list);
            if (manager.listener != null)
                manager.listener.onLoaded(manager.vodDetail, list);
        } else if (manager.listener != null) {
            manager.listener.onError(VodDetailManager.VodListener.ERROR_LIST);
            manager.listener.onLoaded(manager.vodDetail, null);
        }
    }
}
