/*
 * Receives the outcome of one menu-configuration request and writes it back into
 * MenuConfigManager's package-private fields. onPrepare records the token and marks loading; each
 * final callback clears the token and the flag before calling the listener, so the listener sees
 * the manager idle. Failures and exceptions pass null to onMenusLoaded; success also stores the
 * list in menuConfigs.
 */
package com.ralvavio.formwork.data;

import com.ralvavio.bean.zjsm.MenueConfig;
import com.ralvavio.service.zjsm.callback.MenuCofigList;

import java.util.List;

class MenuConfigCallback implements MenuCofigList {
    final MenuConfigManager manager;

    MenuConfigCallback(MenuConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPrepare(String requestToken) {
        manager.menuRequest = requestToken;
        manager.loading = true;
    }

    @Override
    public void onFail(int responseStatus) {
        manager.menuRequest = null;
        manager.loading = false;
        if (manager.listener != null)
            manager.listener.onMenusLoaded(null);
    }

    @Override
    public void onExection(Exception e) {
        manager.menuRequest = null;
        manager.loading = false;
        if (manager.listener != null)
            manager.listener.onMenusLoaded(null);
    }

    @Override
    public void onSuccess(List<MenueConfig> menus) {
        manager.menuConfigs = menus;
        manager.menuRequest = null;
        manager.loading = false;
        if (manager.listener != null)
            manager.listener.onMenusLoaded(menus);
    }

}
