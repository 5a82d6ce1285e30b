/*
 * VOD home screen with one tab per menu configuration. onCreateView wires the views, registers
 * VodLoadHandler and MenuLoadHandler with the shared loaders, sets the loading state and requests
 * the menus. MenuLoadHandler then builds the pages, TabSwitchListener loads VOD for each selected
 * tab, and VodLoadHandler fills the current page and caches it by position. The package-private
 * fields are the state those helper classes read and write. Resume and pause are forwarded to the
 * adapter for currentPosition, and the loader callbacks are removed in onDestroy.
 */
package com.ralvavio.formwork.ui.vod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.zjsm.MenueConfig;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.bean.zjsm.VodCategory;
import com.ralvavio.formwork.stats.page.PageTracker;
import com.ralvavio.formwork.data.MenuConfigManager;
import com.ralvavio.formwork.data.VodLoader;
import com.ralvavio.formwork.ui.activity.WholeSearchActivity;
import com.ralvavio.utils.FirstTipStore;
import com.ralvavio.utils.SearchHintProvider;
import com.ralvavio.view.LoadingDate;
import com.ralvavio.view.paper.TabPageAdapter;
import com.ralvavio.view.paper.TabPageIndicator;
import com.ralvavio.view.paper.TabPageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VodHomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Set by MenuLoadHandler; index i is the menu for tab position i.
     */
    List<MenueConfig> menuConfigs;
    TabPageAdapter pagerAdapter;
    /**
     * The selected tab; 0 until a tab is selected.
     */
    int currentPosition;
    TabPageIndicator tabIndicator;
    ViewPager viewPager;
    List<TabPageView> pageViews;
    private MenuConfigManager menuLoader;
    VodLoader vodLoader;
    /**
     * Tab position mapped to the first entry of the list VodLoadHandler received for that tab.
     */
    HashMap<Integer, Map.Entry<MenueConfig, List<Map.Entry<VodCategory, List<VOD>>>>> vodCache = new HashMap<Integer, Map.Entry<MenueConfig, List<Map.Entry<VodCategory, List<VOD>>>>>();
    private TextView searchTextView;
    LoadingDate loadingView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vod, container, false);
        // initViews must run first because it assigns loadingView and the other views that the
        // handlers and the next lines use.
        initViews(view);
        vodLoader = VodLoader.getInstance(getActivity());
        menuLoader = MenuConfigManager.getInstance(getActivity());
        // Both callbacks are set before loadMenus so the results reach this fragment.
        vodLoader.setCallback(new VodLoadHandler(this));
        menuLoader.setListener(new MenuLoadHandler(this));
        // STATE_LOADING while menus load. MenuLoadHandler later switches it to STATE_EMPTY (nothing
        // found) or STATE_DONE.
        loadingView.setState(LoadingDate.STATE_LOADING, "");
        menuLoader.loadMenus();
        return view;
    }

    private void initViews(View view) {
        view.findViewById(R.id.ln_search_so).setOnClickListener(this);
        String s = SearchHintProvider.getInstance(getActivity()).getSearchHint();
        if (s == null)
            s = "";
        searchTextView = (TextView) view.findViewById(R.id.tv_search_toast);
        searchTextView.setText(s);

        loadingView = (LoadingDate) view.findViewById(R.id.vod_home_loading_date);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.horizon_listview);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_vod);

        tabIndicator.setOnselect(new TabSwitchListener(this));
    }

    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(getClass());
        // pagerAdapter stays null until the menus have loaded, so nothing is forwarded before
        // then.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            pagerAdapter.resumePage(currentPosition);
        }
    }

    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getClass());
        if (pagerAdapter != null)
            pagerAdapter.pausePage(currentPosition);
    }

    public void onDestroy() {
        super.onDestroy();
        // The loaders outlive the fragment, so their callbacks to it are removed.
        if (vodLoader != null)
            vodLoader.setCallback(null);
        if (menuLoader != null)
            menuLoader.setListener(null);
    }

    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ln_search_so:
            Intent intent = new Intent(getActivity(), WholeSearchActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    /**
     * Shows a full-screen tip image as a popup under the given view, once per key. The store
     * returns true for a key it has not seen yet. For example, the first call with
     * "isFistLoginVod" shows the tip and writes false, so later calls skip it.
     */
    final void showFirstTip(Context context, String key, View view) {
        FirstTipStore store = FirstTipStore.getInstance(context);
        if (store.getBoolean(key, true)) {
            ImageView imageview = new ImageView(context);
            imageview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            imageview.setImageResource(R.drawable.first_tost);
            final PopupWindow window = new PopupWindow(imageview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A tap on the image closes the popup.
            imageview.setOnClickListener(new PopupDismissListener(this, window));
            window.showAsDropDown(view);
            // The flag is written as soon as the tip is shown, so it stays hidden afterwards
            // however the popup is closed.
            store.putBoolean(key, false);
        }
    }
}
