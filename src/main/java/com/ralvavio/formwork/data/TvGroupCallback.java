/*
 * Relays one channel-group request's outcome into TvGroupManager: it tracks the request token,
 * fills in the error fields on failure and calls notifyObservers, where null groups mean failure.
 */
package com.ralvavio.formwork.data;

import com.ralvavio.bean.TvGroup;
import com.ralvavio.service.callback.GetTvGroupsListener;
import com.ralvavio.service.message.EpgPromptMsg;

import java.util.List;

class TvGroupCallback implements GetTvGroupsListener {
    final TvGroupManager manager;

    TvGroupCallback(TvGroupManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPrepare(String token) {
        // A new request cancels the one still recorded through the system manager, so only the
        // latest token is kept.
        if (manager.requestToken != null){
            manager.systemManager.cancelReq(manager.requestToken);
        }
        manager.requestToken = token;
    }

    @Override
    public void onFail(int responseStatus) {
        manager.requestToken = null;
        manager.setErrorCode(responseStatus);
        String error = EpgPromptMsg.getFailMsg("typeList", responseStatus);
        manager.setErrorMsg(error);
        manager.notifyObservers(null);
    }

    /**
     * Only the message is set here; errorCode keeps the 0 that load reset it to.
     */
    @Override
    public void onExection(Exception e) {
        manager.requestToken = null;
        manager.setErrorMsg("获取数据异常,请稍后重试");
        manager.notifyObservers(null);
    }

    @Override
    public void onSuccess(List<TvGroup> groups) {
        manager.requestToken = null;
        manager.notifyObservers(groups);
    }
}
