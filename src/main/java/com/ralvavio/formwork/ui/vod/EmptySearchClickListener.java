/*
 * Opens WholeSearchActivity from the activity that hosts EmptyVodFragment. The fragment must be
 * attached, because getActivity() is used for both the intent and the launch.
 */
package com.ralvavio.formwork.ui.vod;

import android.content.Intent;
import android.view.View;

import com.ralvavio.formwork.ui.activity.WholeSearchActivity;

class EmptySearchClickListener implements View.OnClickListener {
    final EmptyVodFragment owner;

    EmptySearchClickListener(EmptyVodFragment fragment) {
        owner = fragment;
    }

    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(),
                WholeSearchActivity.class);
        owner.getActivity().startActivity(intent);
    }
}
