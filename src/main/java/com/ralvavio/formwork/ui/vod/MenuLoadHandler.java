/*
 * Receives the menu list from MenuConfigManager and builds the VodHomeFragment tabs: one
 * TabPageView per menu, tagged with its MenueConfig, wrapped in a new TabPageAdapter and attached
 * to both the pager and the tab indicator.
 */
package com.ralvavio.formwork.ui.vod;

import android.content.res.Resources;
import android.view.View;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.zjsm.MenueConfig;
import com.ralvavio.formwork.data.MenuConfigManager;
import com.ralvavio.view.LoadingDate;
import com.ralvavio.view.paper.TabPageAdapter;
import com.ralvavio.view.paper.TabPageView;

import java.util.ArrayList;
import java.util.List;

class MenuLoadHandler implements MenuConfigManager.MenuConfigListener {
    final VodHomeFragment owner;

    MenuLoadHandler(VodHomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onMenusLoaded(List<MenueConfig> list) {
        // Results that arrive while the fragment is not added are dropped.
        if (owner.isAdded()) {
            // A null or empty list hides the pager and shows the no-result text with STATE_EMPTY.
            if (list == null || list.size() == 0) {
                owner.viewPager.setVisibility(View.GONE);
                Resources resources = owner.getResources();
                owner.loadingView.setState(LoadingDate.STATE_EMPTY, resources.getString(R.string.no_get_result));
                return;
            }
            owner.loadingView.setState(LoadingDate.STATE_DONE, "");
            owner.viewPager.setVisibility(View.VISIBLE);
            owner.menuConfigs = list;
            // On a reload the existing list object is cleared and refilled rather than replaced.
            if (owner.pageViews == null)
                owner.pageViews = new ArrayList<TabPageView>();
            else
                owner.pageViews.clear();
            for (MenueConfig menueconfig : list) {
                TabPageView tabpageview = new TabPageView(owner.getActivity(), null);
                // VodLoadHandler reads this tag and compares its name to decide whether loaded
                // data belongs to this page.
                tabpageview.setTag(menueconfig);
                owner.pageViews.add(tabpageview);
            }

            // Pages follow the order of the list, so pager position i matches menuConfigs index i,
            // which TabSwitchListener relies on.
            owner.pagerAdapter = new TabPageAdapter(owner.pageViews);
            owner.viewPager.setAdapter(owner.pagerAdapter);
            owner.tabIndicator.setViewPager(owner.viewPager);
        }
    }
}
