/*
 * Opens WholeSearchActivity from the activity that hosts OnlineChannelFragment. The fragment must
 * be attached for getActivity() to be usable.
 */
package com.ralvavio.formwork.ui.vod;

import android.content.Intent;
import android.view.View;

import com.ralvavio.formwork.ui.activity.WholeSearchActivity;

class SearchOpenListener implements View.OnClickListener {
    final OnlineChannelFragment owner;

    SearchOpenListener(OnlineChannelFragment fragment) {
        owner = fragment;
    }

    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), WholeSearchActivity.class);
        owner.getActivity().startActivity(intent);
    }
}
