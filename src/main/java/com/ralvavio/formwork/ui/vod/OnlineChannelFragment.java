/*
 * Shows live channels: a horizontal row of channel groups above a pull-to-refresh program list.
 * onCreateView registers one callback each with the EPG, channel-list and group singletons, then
 * starts a chain by loading the groups. TvGroupCallback requests the first group's channels,
 * TvListCallback asks for EPG with the returned total, and EpgCallback fills the program list.
 * Those callbacks and RefreshHandler work directly on the package-private fields here.
 * finishRefresh closes a refresh one second later through RefreshHandler, and onDestroyView
 * unregisters all three callbacks.
 */
package com.ralvavio.formwork.ui.vod;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sh.pangea.ui.R;
import com.ralvavio.bean.Tv;
import com.ralvavio.bean.TvGroup;
import com.ralvavio.formwork.adapter.TvGroupAdapter;
import com.ralvavio.formwork.adapter.TvProgramAdapter;
import com.ralvavio.formwork.data.EpgService;
import com.ralvavio.formwork.data.FavoriteChannelFetcher;
import com.ralvavio.formwork.data.TvGroupManager;
import com.ralvavio.formwork.stats.page.PageTracker;
import com.ralvavio.player.view.HorizontalListView;
import com.ralvavio.player.view.XListView;
import com.ralvavio.utils.SearchHintProvider;
import com.ralvavio.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.List;

public class OnlineChannelFragment extends Fragment implements XListView.XListViewListener{
	
	
	
	@ViewInject(R.id.online_channel_horizon_listview) 
	HorizontalListView channelHorizontalList;
	
	@ViewInject(R.id.online_channel_programListView)
	XListView programListView;
	@ViewInject(R.id.data_empty_relativeLayout) 
	RelativeLayout emptyLayout;
	
	@ViewInject(R.id.ln_search_sos) private LinearLayout searchLayout;
	@ViewInject(R.id.search_textview) private TextView searchText;
	TvGroupAdapter groupAdapter;
	TvProgramAdapter programAdapter;
	/**
	 * -1 means no group has been chosen yet, in which case TvGroupCallback selects and loads the
	 * first group.
	 */
	int selectedGroupIndex = -1; //保存用户选中的索引
	
	private TvGroupManager tvGroupService;
	private TvGroupManager.TvGroupListener tvGroupListener;
	FavoriteChannelFetcher tvListService;
	private FavoriteChannelFetcher.FavoriteFetchListener tvListListener;
	EpgService epgService;
	private EpgService.EpgListener epgListener;
	LoadingDialog loadingDialog;
	
	
	/**
	 * Channels of the current group, written by TvListCallback and read by EpgCallback when it
	 * builds the adapter.
	 */
	List<Tv> tvList = null;
	List<TvGroup> tvGroups = null;
	int headerCount = 1;
	SimpleDateFormat dateFormat;
	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_online, container ,false);
		ViewUtils.inject(this,view);
		// Reset on each view creation, so a recreated view starts with no adapter and auto-selects
		// the first group again.
		programAdapter = null;
		selectedGroupIndex = -1;
		bindEvents();
		// Created before the load below so that the group callback can show it.
		initLoadingDialog();
		Log.i("6666", "直播一级界面");
		// 节目
		if(epgService == null){
			epgService = EpgService.getInstance(getActivity());
		}
		// A fresh listener is registered with each singleton per view creation. onDestroyView
		// removes them.
		epgListener = new EpgCallback(this);
		epgService.addListener(epgListener);

		// 频道表
		if(tvListService == null){
			tvListService = FavoriteChannelFetcher.getInstance(getActivity());
		}
		
		tvListListener = new TvListCallback(this);
		tvListService.addListener(tvListListener);
		
		// 频道分类
		if(tvGroupService == null){
			tvGroupService = TvGroupManager.getInstance(getActivity());
		}
		tvGroupListener = new TvGroupCallback(this);
		tvGroupService.addObserver(tvGroupListener);
		
		// 获取频道分类
		tvGroupService.load();

		// Used by RefreshHandler to stamp the last refresh time.
		dateFormat = new SimpleDateFormat("MM月dd日   HH:mm:ss");
		handler = new RefreshHandler(this);
		return view;
	}
	/**
	 *	创建请求网络数据时的加载提示框。
	 */
	private void initLoadingDialog() {
		loadingDialog = new LoadingDialog(getActivity());
	}

	@Override
	public void onResume() {
		String text = SearchHintProvider.getInstance(getActivity()).getSearchHint();
		searchText.setText(text);
		super.onResume();
		PageTracker.onPageStart(getClass());
	}
	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd(getClass());
	}
	/**
	 * 绑定事件
	 */
	private void bindEvents() {
		// 直播一级界面分类
		channelHorizontalList.setOnItemClickListener(new ChannelItemClickListener(this));
		// 节目列表
		programListView.setPullLoadEnable(true);
		// Pull gestures call onRefresh and onLoadMore below.
		programListView.setXListViewListener(this);
		programListView.setOnItemClickListener(new TvItemClickListener(this));
		searchLayout.setOnClickListener(new SearchOpenListener(this));
	}
	
	@Override
	public void onRefresh() {
		// The group refresh task runs three seconds after the pull, on the handler's thread.
		handler.postDelayed(new GroupRefreshTask(this), 3000);
	}
	/**
	 * Load-more is enabled on the list but does nothing here; its footer is stopped by
	 * RefreshHandler.
	 */
	@Override
	public void onLoadMore() {}
	
	@SuppressLint("SimpleDateFormat")
	final void finishRefresh(boolean success){
		// The result is shown at once. Message 0 makes RefreshHandler close the header and set the
		// refresh time one second later.
		programListView.setRefreshResult(success);
		handler.sendEmptyMessageDelayed(0, 1000);		
	}
	
	@Override
	public void onDestroyView() {
		// Undoes each registration from onCreateView; the null checks cover a view whose creation
		// did not reach that point.
		if( epgService!=null && epgListener!=null )
		epgService.removeListener(epgListener);
		if(tvListService!=null && tvListListener!=null)
		tvListService.removeListener(tvListListener);
		if(tvGroupService!=null && tvGroupListener!=null)
		tvGroupService.removeObserver(tvGroupListener);
		super.onDestroyView();
	}
}
