/*
 * Receives VodLoader results and applies them only when the fragment is added and the result's
 * menu name matches the tag of the page at currentPosition. Otherwise it logs a message and drops
 * the result, because the user may have moved to another tab. A load caches and shows the data,
 * and a clear empties the page.
 */
package com.ralvavio.formwork.ui.vod;

import com.ralvavio.bean.zjsm.MenueConfig;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.bean.zjsm.VodCategory;
import com.ralvavio.formwork.data.VodLoader;
import com.ralvavio.view.paper.TabPageView;
import com.zero.tools.debug.Logs;

import java.util.List;
import java.util.Map;

class VodLoadHandler implements VodLoader.VodLoadCallback {
    final VodHomeFragment owner;

    VodLoadHandler(VodHomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onVodLoaded(MenueConfig menu, List<Map.Entry<MenueConfig, List<Map.Entry<VodCategory, List<VOD>>>>> list) {
        if (owner.isAdded()) {
            // Called on every load result, even one that is then dropped; showFirstTip displays
            // the tip only once per key.
            owner.showFirstTip(owner.getActivity(), "isFistLoginVod", owner.tabIndicator);
            TabPageView tabpageview = owner.pagerAdapter.getPageView(owner.currentPosition);
            MenueConfig config = (MenueConfig) tabpageview.getTag();
            // For example, if tab 2 is showing one menu and a result for another menu's name
            // arrives, it is logged and neither cached nor shown.
            if (config.getName().equals(menu.getName())) {
                // Only the first list element is used, so the list must not be empty. It is cached
                // under currentPosition, which the name check has just confirmed.
                owner.vodCache.put(owner.currentPosition, list.get(0));
                tabpageview.setData(list.get(0));
            } else {
                Logs.i("\u8981\u52A0\u8F7D\u7684\u9875\u9762\u4EE5\u4E0D\u518D\u5F53\u524D\u9875");
            }
        }
    }

    @Override
    public void onVodCleared(MenueConfig menu) {
        if (owner.isAdded()) {
            TabPageView tabpageview = owner.pagerAdapter.getPageView(owner.currentPosition);
            if (((MenueConfig) tabpageview.getTag()).getName().equals(menu.getName())) {
                // Only the page is emptied; the vodCache entry for this position is left as it is.
                tabpageview.setData(null);
            } else {
                Logs.i("\u8981\u52A0\u8F7D\u7684\u9875\u9762\u4EE5\u4E0D\u518D\u5F53\u524D\u9875");
            }
        }
    }
}
