/*
 * Loads the favorite channel list and then its program guide, and reports one combined result to
 * the registered observers. loadFavorites asks FavoriteChannelFetcher for the list; onSuccess
 * stores the channels and requests guide data from EpgService; FavoriteSourceCallback then calls
 * notifyObservers with the channels and the guide, or with the channels alone if the guide fails.
 * The loading flag ties the steps together: it is set when a load starts, cleared in
 * notifyObservers, and every callback drops results arriving while it is false. Fetcher errors are
 * kept in errorCode and errorMsg and handed to onLoadFailed.
 */
package com.ralvavio.formwork.data;

import android.content.Context;

import com.ralvavio.bean.Epg;
import com.ralvavio.bean.Tv;
import com.zero.tools.debug.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavoriteChannelManager implements FavoriteChannelFetcher.FavoriteFetchListener {
    public static final String FAIL_MSG = "获取喜爱频道列表失败!";
    private boolean loading;
    private int type;
    private List<FavoriteChannelListener> observers = new ArrayList<FavoriteChannelListener>();
    private static volatile FavoriteChannelManager me;
    final Context context;
    private Integer errorCode = DEFAULT_CODE;
    private String errorMsg = FAIL_MSG;
    private static final Integer DEFAULT_CODE = 0;
    private FavoriteChannelFetcher fetcher;
    private EpgService source;
    private List<Tv> channels;
    private EpgService.EpgListener sourceCallback;

    /**
     * The manager registers itself with the fetcher and its inner callback with EpgService when
     * the singleton is built, so both sources report here for the life of the instance.
     */
    private FavoriteChannelManager(Context context) {
        this.context = context;
        if (fetcher == null)
            fetcher = FavoriteChannelFetcher.getInstance(context);
        fetcher.addListener(this);
        if (source == null)
            source = EpgService.getInstance(context);
        if (sourceCallback == null)
            sourceCallback = new FavoriteSourceCallback();
        source.addListener(sourceCallback);
    }

    public static synchronized FavoriteChannelManager getInstance(
            Context context) {
        if (me == null) {
            me = new FavoriteChannelManager(context);
        }
        return me;
    }

    /**
     * Null resets to DEFAULT_CODE (0), which lets notifyObservers call errorCode.intValue()
     * without a null pointer.
     */
    public void setErrorCode(Integer errorCode) {
        if (errorCode == null)
            this.errorCode = DEFAULT_CODE;
        else
            this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg == null ? FAIL_MSG : errorMsg;
    }

    public void setChannels(List<Tv> channels) {
        this.channels = channels;
    }

    public void setType(int type) {
        this.type = type;
    }

    void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Returns true for an observer that is already registered as well as for one just added, so
     * true means it is in the list; false only if the add fails or the list is null.
     */
    public boolean addObserver(FavoriteChannelListener ob) {
        boolean flag = false;
        if (observers != null) {
            if (!observers.contains(ob))
                flag = observers.add(ob);
            else {
                flag = true;
                Logs.i("observerCache has contain " + ob + " observer");
            }
        } else
            Logs.w("observerCache is null");
        return flag;
    }

    /**
     * Returns true for an observer that was never registered; only a failed remove gives false.
     */
    public boolean removeObserver(FavoriteChannelListener ob) {
        boolean flag = true;
        if (observers != null) {
            if (observers.contains(ob)) {
                flag = observers.remove(ob);
            } else {
                Logs.i("observerCache has contain this observer " + ob);
            }
        } else
            Logs.w("observerCache is null");
        return flag;
    }

    /**
     * Three cases: while idle it resets the error fields and starts a request; while loading a
     * different type it requests the new type directly, leaving loading set and the error fields
     * as they are; while loading the same type it does nothing. type is recorded in every case, so
     * onLoadFailed reports the latest requested type unless onError overwrites it.
     */
    public void loadFavorites(int type, int startNo) {
        if (loading) {
            if (this.type != type) {// 之前正在加载其它项
                Logs.i("not same type loading,cancel old and loading new");
                fetcher.requestTvList(type, startNo);
            } else {
                Logs.i("is same type loading ");
                // 忽略加载
            }
        } else {
            setLoading(true);
            setErrorMsg(null);
            setErrorCode(null);
            fetcher.requestTvList(type, startNo);
        }
        setType(type);
    }

    @Override
    public void onSuccess(List<Tv> channels, int total) {
        if (!loading)
            return;// another caller's list
        // A null or empty list ends the load as a failure with the stored error values; otherwise
        // observers hear nothing until EpgService answers the guide request.
        if (channels != null && channels.size() > 0) {
            setChannels(channels);
            source.requestEpg(0);
        } else {
            Logs.e("get list error");
            notifyObservers(null, null);
        }
    }

    @Override
    public void onError(int type, Integer errorCode, String errorMsg) {
        if (!loading)
            return;
        setType(type);
        setErrorCode(errorCode);
        setErrorMsg(errorMsg);
        notifyObservers(null,null);
    }

    /**
     * Clears loading first, so results that arrive afterwards are ignored. Each observer gets
     * onLoadSucceeded when the list is non-empty, else onLoadFailed; on success the guide map may
     * be null.
     */
    private void notifyObservers(List<Tv> channels,Map<String, List<Epg>> epg) {
        setLoading(false);
        if (observers != null && observers.size() > 0) {
            for (FavoriteChannelListener ob : observers) {
                if (channels != null && channels.size() > 0)
                    ob.onLoadSucceeded(channels,epg);
                else
                    ob.onLoadFailed(type, errorCode.intValue(), errorMsg);
            }
        } else {
            Logs.w("no FavoriteChannelListener,invalid do");
        }
    }

    public interface FavoriteChannelListener {
        void onLoadSucceeded(List<Tv> channels,Map<String, List<Epg>> epg);

        void onLoadFailed(int type, int errorCode, String errorMsg);
    }

    /**
     * Non-static inner class, so it reads the manager's loading flag and channels; a guide failure
     * still reports success with the stored channels and a null map, since the guide is only
     * requested after a non-empty list was stored.
     */
    public class FavoriteSourceCallback implements EpgService.EpgListener {
        @Override
        public void onSuccess(Map<String, List<Epg>> epgs) {
            if (loading)
                notifyObservers(channels, epgs);
        }

        @Override
        public void onError(int type, Integer errorCode, String errorMsg) {
            if (loading)
                notifyObservers(channels, null);
        }

    }
}
