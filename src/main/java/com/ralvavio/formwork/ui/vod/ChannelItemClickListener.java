/*
 * Handles taps in the channel group list. The tapped row is marked as selected in the adapter, and
 * when it differs from the stored selection the index is saved, the loading dialog is shown if
 * there is one, and page 0 of that group's TV list is requested.
 */
package com.ralvavio.formwork.ui.vod;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ralvavio.bean.TvGroup;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final OnlineChannelFragment owner;

    ChannelItemClickListener(OnlineChannelFragment fragment) {
        owner = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.groupAdapter.setSelectedPosition(position);
        owner.groupAdapter.notifyDataSetChanged();
        Log.i("6666", "mPosition :" + owner.selectedGroupIndex + "   position :" + position);
        // -1 means nothing is chosen yet and is treated as 0. With index -1, a tap on position 0
        // requests nothing, while a tap on position 2 requests group 2.
        if (owner.selectedGroupIndex == -1)
            owner.selectedGroupIndex = 0;
        if (owner.selectedGroupIndex != position) {
            owner.selectedGroupIndex = position;
            TvGroup tvgroup = owner.tvGroups.get(position);
            // Without a service the new index is still stored, but no list is requested.
            if (owner.tvListService != null) {
                if (owner.loadingDialog != null)
                    owner.loadingDialog.show();
                owner.tvListService.requestTvList(tvgroup.getType(), 0);
            }
        }
    }
}
