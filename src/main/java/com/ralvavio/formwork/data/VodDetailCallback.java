/*
 * Handles the reply to a VOD detail request and on success chains into the related-items request.
 * The detail is stored in vodDetail and loadAssociation is called with the same id, so the
 * listener only receives the detail through VodListCallback's onLoaded; failures call onError with
 * ERROR_DETAIL.
 */
package com.ralvavio.formwork.data;

import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.service.zjsm.callback.GetVodDetailListener;

class VodDetailCallback implements GetVodDetailListener {
    private final String vodId;
    final VodDetailManager manager;

    VodDetailCallback(VodDetailManager manager, String vodId) {
        this.manager = manager;
        this.vodId = vodId;
    }

    @Override
    public void onPrepare(String token) {
        if (manager.detailRequest != null)
            manager.vodManager.cancelReq(manager.detailRequest);
        manager.detailRequest = token;
    }

    @Override
    public void onFail(int responseStatus) {
        manager.detailRequest = null;
        if (manager.listener != null) {
            manager.listener.onError(VodDetailManager.VodListener.ERROR_DETAIL);
        }
        // Status -2 additionally starts an automatic login after the listener was told; other
        // statuses only report the error.
        switch (responseStatus) {
            case -2:
                UserLoginManager.getInstance(manager.context).autoLogin();
                break;
        }
    }

    @Override
    public void onExection(Exception e) {
        manager.detailRequest = null;
        if (manager.listener != null) {
            manager.listener.onError(VodDetailManager.VodListener.ERROR_DETAIL);
        }
    }

    @Override
    public void onSuccess(VOD detail) {
        manager.detailRequest = null;
        if (manager.listener != null) {
            // With no listener set, nothing is stored and the association request is skipped.
            if (detail != null) {
                manager.vodDetail = detail;
                manager.loadAssociation(vodId);
            } else
                manager.listener.onError(VodDetailManager.VodListener.ERROR_DETAIL);
        }
    }

}
