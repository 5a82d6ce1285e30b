/*
 * Holds the owning page and one category; the owner's context is used both to start the category
 * page with the category's menu and category codes and to reach the player.
 */
package com.ralvavio.view.paper;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.bean.zjsm.VodCategory;
import com.ralvavio.formwork.ui.activity.VodSecondPaperActivity;
import com.ralvavio.player.helper.PlayerLauncher;

/**
 * A category row of a page: "more" opens the category page, a poster plays its programme.
 */
class VodRowClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
	final TabPageView owner;
	private final VodCategory category;

	VodRowClickListener(TabPageView owner, VodCategory category) {
		this.owner = owner;
		this.category = category;
	}

	@Override
	public void onClick(View view) {
		Context context = owner.getContext();
		context.startActivity(new Intent(context, VodSecondPaperActivity.class)
				.putExtra(VodSecondPaperActivity.EXTRA_MENU_CODE, category.getMenuCode())
				.putExtra(VodSecondPaperActivity.EXTRA_CATEGORY_CODE, category.getCode()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid's adapter must hand out VOD items, as the item at the tapped position is cast
		// to VOD before it is played.
		PlayerLauncher.getInstance(owner.getContext()).play((VOD) parent.getItemAtPosition(position));
	}
}
