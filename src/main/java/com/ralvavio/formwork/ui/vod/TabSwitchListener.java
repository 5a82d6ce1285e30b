/*
 * Reacts to tab selection on the VOD home screen. It records the position, asks the loader to load
 * that menu's VOD, and fills the page right away from vodCache when an entry exists, otherwise
 * showing the loading state. Fresh data arrives later through VodLoadHandler.
 */
package com.ralvavio.formwork.ui.vod;

import com.ralvavio.bean.zjsm.MenueConfig;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.bean.zjsm.VodCategory;
import com.ralvavio.view.paper.TabPageIndicator;
import com.ralvavio.view.paper.TabPageView;
import com.zero.tools.debug.Logs;

import java.util.List;
import java.util.Map;

class TabSwitchListener implements TabPageIndicator.TabSelectCallback {
    final VodHomeFragment owner;

    TabSwitchListener(VodHomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTabSelected(int position) {
        Logs.i("position:" + position);
        // currentPosition is set before loading starts, because VodLoadHandler checks loaded data
        // against the page at this position.
        owner.currentPosition = position;
        // position must be a valid index into menuConfigs.
        MenueConfig menuconfig = owner.menuConfigs.get(position);
        owner.vodLoader.loadVod(menuconfig);
        // vodCache is keyed by tab position and filled by VodLoadHandler. A cached entry is shown
        // while the new load runs.
        Map.Entry<MenueConfig, List<Map.Entry<VodCategory, List<VOD>>>> entry = owner.vodCache.get(position);
        TabPageView tabpageview = owner.pagerAdapter.getPageView(position);
        if (entry != null)
            tabpageview.setData(entry);
        else
            tabpageview.showLoading();
    }
}
