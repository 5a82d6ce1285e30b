/*
 * Singleton that loads the channel group list one request at a time and broadcasts the result to a
 * list of observers. load sets loading, resets the error fields and starts a request through
 * NetTvGroupManager; TvGroupCallback handles the reply, sets the error fields on failure and calls
 * notifyObservers, which clears loading and calls onSuccess or onError on each observer.
 * requestToken and systemManager are package-private so the callback can cancel an earlier
 * request.
 */
package com.ralvavio.formwork.data;

import android.content.Context;

import com.ralvavio.bean.TvGroup;
import com.ralvavio.service.net.impl.NetSystemManager;
import com.ralvavio.service.net.impl.NetTvGroupManager;
import com.zero.tools.debug.Logs;

import java.util.ArrayList;
import java.util.List;

public class TvGroupManager {

    private static final String ERROR_MSG = "获取数据异常,请稍后重试";
    private static final Integer DEFAULT_CODE = 0;
    private boolean loading;
    private List<TvGroupListener> observers = new ArrayList<>();
    private static volatile TvGroupManager me;
    final Context context;
    private NetTvGroupManager tvGroupManager;
    /**
     * Both start null and are reset by each load to 0 and ERROR_MSG before the request goes out.
     */
    private Integer errorCode;
    private String errorMsg;

    String requestToken;
    NetSystemManager systemManager;

    private TvGroupManager(Context context) {
        this.context = context;
        if (tvGroupManager == null) {
            tvGroupManager = NetTvGroupManager.getInstance(context);
        }
        if (systemManager == null) {
            systemManager = NetSystemManager.getInstance(context);
        }
    }

    public static synchronized TvGroupManager getInstance(Context context) {
        if (me == null)
            me = new TvGroupManager(context);
        return me;
    }

    /**
     *
     * @param errorCode
     *            错误码
     */
    public void setErrorCode(Integer errorCode) {
        if (errorCode == null) {
            this.errorCode = DEFAULT_CODE;
        } else {
            this.errorCode = errorCode;
        }
    }

    /**
     *
     * @param errorMsg
     *            错误提示
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = (errorMsg == null) ? ERROR_MSG : errorMsg;
    }

    /**
     *
     * @param loading
     *            是否正在加载
     */
    void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 添加观察者
     */
    public boolean addObserver(TvGroupListener listener) {
        // Returns true for a listener already present as well as for one just added.
        boolean flag = false;
        if (observers != null) {
            if (!observers.contains(listener)) {
                flag = observers.add(listener);
            } else {
                flag = true;
                Logs.i("observerCache has contain " + listener + " observer");
            }
        } else {
            Logs.w("observerCache is null");
        }
        return flag;
    }

    /**
     * 删除观察者
     */
    public boolean removeObserver(TvGroupListener listener) {
        // Returns true for a listener that was never registered.
        boolean flag = true;
        if (observers != null) {
            if (observers.contains(listener)) {
                flag = observers.remove(listener);
            } else {
                Logs.i("observerCache has contain this observer " + listener);
            }
        } else
            Logs.w("observerCache is null");
        return flag;
    }

    /**
     * 加载接口
     */
    public void load() {
        // A call during a running load is ignored; registered observers still get that load's
        // single result.
        if (loading) {
            Logs.i("is Loading");
        } else {
            setLoading(true);
            setErrorCode(null);
            setErrorMsg(null);
            requestTvGroups();
        }
    }

    private void requestTvGroups() {
        tvGroupManager.getTvGroupList(5000,
                5000, new TvGroupCallback(this));
    }

    /**
     * 通知观察者
     *
     * @param groups
     *            分组列表,为空表示失败
     */
    void notifyObservers(List<TvGroup> groups) {
        // Clearing loading before the loop lets an observer call load again from inside its
        // callback; the indexed loop re-reads size each pass, so an observer added during
        // notification is called too.
        setLoading(false);
        if (observers != null) {
            for (int i = 0; i < observers.size(); i++) {
                TvGroupListener l = observers.get(i);
                // Only null means failure; an empty list is still passed to onSuccess.
                if (groups == null) {
                    l.onError(TvGroupListener.ERROR_TYPE, errorCode, errorMsg);
                } else {
                    l.onSuccess(groups);
                }
            }
        } else {
            Logs.e("obsCache is null");
        }
    }

    public interface TvGroupListener {
        /**
         * The only type value this manager passes to onError.
         */
        int ERROR_TYPE = 1;

        void onError(int type, Integer errorCode, String errorMsg);

        void onSuccess(List<TvGroup> groups);
    }
}
