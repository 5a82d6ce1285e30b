package com.ralvavio.formwork.ui.activity;

import com.ralvavio.formwork.base.BaseActivity;

/**
 * The category page of a VOD menu: its categories, and the programmes of the chosen one.
 */
public class VodSecondPaperActivity extends BaseActivity {

	/** The menu whose categories the page lists, and the category chosen first. */
	public static final String EXTRA_MENU_CODE = "menuCode", EXTRA_CATEGORY_CODE = "categoryCode";
}
