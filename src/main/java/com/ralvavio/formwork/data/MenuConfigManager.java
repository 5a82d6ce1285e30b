/*
 * Singleton front for loading the menu configuration through NetVODManager. loadMenus starts a
 * request whose MenuConfigCallback updates loading, menuRequest and menuConfigs and then calls the
 * single listener; getMenuConfigs returns the last successful list.
 */
package com.ralvavio.formwork.data;

import android.content.Context;

import com.ralvavio.bean.zjsm.MenueConfig;
import com.ralvavio.service.zjsm.net.impl.NetVODManager;

import java.util.List;

public class MenuConfigManager {

    private NetVODManager vodManager;

    List<MenueConfig> menuConfigs;

    MenuConfigListener listener;

    private static MenuConfigManager me;

    boolean loading = false;

    String menuRequest;
    private Context context;

    private MenuConfigManager(Context context) {
        this.context = context;
        if (vodManager == null)
            vodManager = NetVODManager.getInstance(context);
    }

    public List<MenueConfig> getMenuConfigs() {
        return menuConfigs;
    }

    public static synchronized MenuConfigManager getInstance(Context context) {
        if (me == null)
            me = new MenuConfigManager(context);
        return me;
    }

    /**
     * A request still loading is cancelled first through the no-argument cancelReq. The returned
     * value is the new request's token only if onPrepare ran before menuCofigList returned;
     * otherwise it is null or an earlier token.
     */
    public String loadMenus() {
        if (loading) {
            vodManager.cancelReq();
        }
        vodManager.menuCofigList(5000, 5000,
                new MenuConfigCallback(this));
        return menuRequest;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * A null token falls back to cancelReq with no argument instead of cancelling one specific
     * request.
     */
    public void cancelRequest(String requestToken) {
        if (requestToken != null)
            vodManager.cancelReq(requestToken);
        else
            vodManager.cancelReq();
    }

    public void setListener(MenuConfigListener listener) {
        this.listener = listener;
    }

    public interface MenuConfigListener {
        void onMenusLoaded(List<MenueConfig> menus);
    }

}
