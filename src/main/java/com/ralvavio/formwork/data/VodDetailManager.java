/*
 * Singleton that loads a VOD's detail and then its related items for one listener. loadDetail
 * clears the previous detail and starts the detail request; VodDetailCallback stores the detail
 * and calls loadAssociation, and VodListCallback delivers detail and list together through
 * onLoaded.
 */
package com.ralvavio.formwork.data;

import android.content.Context;

import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.service.zjsm.net.impl.NetVODManager;

import java.util.List;

public class VodDetailManager {

    private static VodDetailManager me;
    Context context;
    NetVODManager vodManager;
    VOD vodDetail;
    /**
     * Tokens of the detail and list requests in flight, set in each callback's onPrepare and
     * cleared when that request ends.
     */
    String detailRequest;
    String listRequest;
    VodListener listener;


    private VodDetailManager(Context context) {
        this.context = context;
        if (vodManager == null)
            vodManager = NetVODManager.getInstance(context);
    }

    public static synchronized VodDetailManager getInstance(Context context) {
        if (null == me) {
            me = new VodDetailManager(context);
        }
        return me;
    }

    /**
     * A null id only clears vodDetail; no request is made and the listener is not called.
     */
    public void loadDetail(String id) {
        vodDetail = null;
        if (id != null) {
            vodManager.vodDetail(id, 5000,
                    5000, new VodDetailCallback(this, id));
        }
    }

    /**
     * Called by VodDetailCallback once a detail has arrived.
     */
    final void loadAssociation(String id) {
        vodManager.vodAssociation(id, 100, 5000, 5000,
                new VodListCallback(this));
    }

    public VodListener getListener() {
        return listener;
    }

    public void setListener(VodListener listener) {
        this.listener = listener;
    }

    public interface VodListener {

        int ERROR_DETAIL = 1;
        int ERROR_LIST = 2;

        void onError(int type);

        void onLoaded(VOD detail, List<VOD> list);
    }
}
