package com.ralvavio.formwork.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.bean.zjsm.VodCategory;
import com.ralvavio.formwork.adapter.VodGridAdapter;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.player.adapter.CategoryListAdapter;
import com.ralvavio.player.helper.PlayerLauncher;
import com.ralvavio.service.zjsm.net.impl.NetVODManager;
import com.ralvavio.view.LoadingDate;
import com.ralvavio.view.pulltoreflash.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The category page of a VOD menu: its categories, and the programmes of the chosen one.
 */
public class VodSecondPaperActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/** The menu whose categories the page lists, and the category chosen first. */
	public static final String EXTRA_MENU_CODE = "menuCode", EXTRA_CATEGORY_CODE = "categoryCode";
	static final int PAGE_SIZE = 18;

	final Handler handler = new VodSecondPaperHandler(this);
	NetVODManager vodManager;
	String categoryRequestTag, vodListRequestTag, wordsRequestTag;
	/** 1 newest, 2 hottest. */
	int sortType = 1;
	/** The first programme of the next page, from 1. */
	int startIndex = 1;
	int totalCount;
	/** Whether the list is of the chosen keywords (selectedWords, none for all). */
	boolean isWordsMode;
	String selectedWords;
	VodCategory currentCategory;
	int currentCategoryPosition;
	final List<VOD> vodList = new ArrayList<VOD>();
	VodGridAdapter vodAdapter;
	CategoryListAdapter categoryListAdapter;
	GridView categoryView;
	LinearLayout keywordLayout;
	LoadingDate loadingView;
	PullToRefreshLayout refreshLayout;
	Button newestButton, hottestButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vod_second_paper);
		vodManager = NetVODManager.getInstance(this);
		categoryView = (GridView) findViewById(R.id.gv_category);
		keywordLayout = (LinearLayout) findViewById(R.id.ll_keywords);
		newestButton = (Button) findViewById(R.id.bt_new_show);
		hottestButton = (Button) findViewById(R.id.bt_new_rot);
		VodSortClickListener sortListener = new VodSortClickListener(this);
		newestButton.setOnClickListener(sortListener);
		hottestButton.setOnClickListener(sortListener);
		loadingView = (LoadingDate) findViewById(R.id.vod_second_loading_date);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		refreshLayout.setOnRefreshListener(new VodRefreshListener(this));
		vodAdapter = new VodGridAdapter(vodList, true);
		GridView gridView = (GridView) findViewById(R.id.gv_show);
		gridView.setAdapter(vodAdapter);
		gridView.setOnItemClickListener(this);
		vodManager.categoryList(getIntent().getStringExtra(EXTRA_MENU_CODE), 5000, 5000,
				new VodCategoryListCallback(this));
	}

	/** Lists the categories and chooses the extra's, else the first. */
	void showCategories(List<VodCategory> categories) {
		categoryListAdapter = new CategoryListAdapter(this, categories);
		categoryView.setAdapter(categoryListAdapter);
		categoryView.setOnItemClickListener(new VodCategoryItemClickListener(this, categoryListAdapter));
		if (categories.isEmpty()) {
			loadingView.setState(LoadingDate.STATE_EMPTY, getString(R.string.no_get_result));
			return;
		}
		int chosen = 0;
		for (int i = 0; i < categories.size(); i++) {
			if (categories.get(i).getCode().equals(getIntent().getStringExtra(EXTRA_CATEGORY_CODE))) {
				chosen = i;
			}
		}
		categoryListAdapter.setSelectedPosition(chosen);
		selectCategory(categories.get(chosen), chosen, sortType);
	}

	/** Shows the category's keyword chips, none chosen, and lists its first page. */
	void selectCategory(VodCategory category, int categoryPosition, int sortType) {
		currentCategory = category;
		currentCategoryPosition = categoryPosition;
		this.sortType = sortType;
		isWordsMode = false;
		selectedWords = null;
		startIndex = 1;
		keywordLayout.removeAllViews();
		if (category.getKeywords() != null) {
			for (String word : category.getKeywords()) {
				TextView chip = new TextView(this);
				chip.setText(word);
				chip.setTag(word);
				chip.setPadding(16, 8, 16, 8);
				chip.setTextColor(getResources().getColor(R.color.vod_details_black));
				chip.setOnClickListener(this);
				keywordLayout.addView(chip);
			}
		}
		loadCategoryVodList(category, categoryPosition);
	}

	void loadCategoryVodList(VodCategory category, int categoryPosition) {
		vodManager.vodList(category.getCode(), sortType, startIndex, PAGE_SIZE, 5000, 5000,
				new VodPageListCallback(this));
	}

	/** The page at startIndex of the category's programmes that have every one of the words. */
	void loadWordsVodList(String words, int sortType) {
		isWordsMode = true;
		selectedWords = words;
		vodManager.vodWordsList(currentCategory.getCode(), words, sortType, startIndex, PAGE_SIZE, 5000, 5000,
				new VodWordsListCallback(this));
	}

	/** The first page again, in the new order. */
	void reloadWordsVodList(String words, int sortType) {
		if (currentCategory == null) {
			return;
		}
		startIndex = 1;
		vodManager.vodWordsList(currentCategory.getCode(), words, sortType, startIndex, PAGE_SIZE, 5000, 5000,
				new VodKeywordListCallback(this));
	}

	/** A keyword chip: chooses or unchooses it, then lists the programmes with every chosen one. */
	@Override
	public void onClick(View chip) {
		chip.setSelected(!chip.isSelected());
		((TextView) chip).setTextColor(getResources().getColor(
				chip.isSelected() ? R.color.color_theme_main : R.color.vod_details_black));
		StringBuilder words = new StringBuilder();
		for (int i = 0; i < keywordLayout.getChildCount(); i++) {
			if (keywordLayout.getChildAt(i).isSelected()) {
				words.append(keywordLayout.getChildAt(i).getTag()).append(',');
			}
		}
		startIndex = 1;
		handler.obtainMessage(19, words.toString()).sendToTarget();
	}

	/** A poster plays its programme. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PlayerLauncher.getInstance(this).play(vodList.get(position));
	}
}
