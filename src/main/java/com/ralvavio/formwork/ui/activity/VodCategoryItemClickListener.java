/*
 * Reacts to a tap in the category list. A row that is not already selected becomes the adapter's
 * selection and its category loads with the current sortType. Tapping the selected row again does
 * nothing.
 */
package com.ralvavio.formwork.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.zjsm.VodCategory;
import com.ralvavio.player.adapter.CategoryListAdapter;

/**
 * 分类列表点击监听.
 */

class VodCategoryItemClickListener implements AdapterView.OnItemClickListener {

    final VodSecondPaperActivity activity;

    private final CategoryListAdapter adapter;

    VodCategoryItemClickListener(VodSecondPaperActivity activity, CategoryListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (adapter.getSelectedPosition() != position) {
            adapter.setSelectedPosition(position);
            // The category and its index come from the row's tag_second and tag_three tags. A null
            // tag_three fails when it is unboxed to int.
            VodCategory category = (VodCategory) view.getTag(R.id.tag_second);
            int categoryPosition = (Integer) view.getTag(R.id.tag_three);

            activity.selectCategory(category, categoryPosition, activity.sortType);
        }

    }
}
