/*
 * Switches the VOD list sort between newest (sortType 1) and hottest (sortType 2). Each button
 * colours itself with the theme colour and colours the other black. It reloads the keyword list
 * only when the sort type actually changes, passing selectedWords without a trailing comma, or
 * null when no words are selected.
 */
package com.ralvavio.formwork.ui.activity;

import android.view.View;

import com.sh.pangea.ui.R;

/**
 * 排序监听器。
 */

class VodSortClickListener implements View.OnClickListener {

    final VodSecondPaperActivity activity;

    VodSortClickListener(final VodSecondPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_new_show:
                activity.newestButton.setTextColor(activity.getResources().getColor(R.color.color_theme_main));
                activity.hottestButton.setTextColor(activity.getResources().getColor(R.color.vod_details_black));

                // Clicking the active sort again only recolours the buttons; no request is sent.
                if (activity.sortType != 1) {
                    activity.sortType = 1;

                    if (activity.selectedWords != null && activity.selectedWords.length() > 0) {
                        // The comma is stripped from the selectedWords field itself, so "x,y," is
                        // stored as "x,y" from then on.
                        if (activity.selectedWords.endsWith(",")) {
                            activity.selectedWords = activity.selectedWords.substring(0, activity.selectedWords.length() - 1);
                        }
                        activity.reloadWordsVodList(activity.selectedWords, activity.sortType);
                    } else {
                        // A null or empty selection reloads with null words rather than an empty
                        // string.
                        activity.reloadWordsVodList(null, activity.sortType);
                    }

                }
                break;
            case R.id.bt_new_rot:
                activity.hottestButton.setTextColor(activity.getResources().getColor(R.color.color_theme_main));
                activity.newestButton.setTextColor(activity.getResources().getColor(R.color.vod_details_black));

                // Same steps as the newest branch, with sortType 2.
                if (activity.sortType != 2) {
                    activity.sortType = 2;

                    if (activity.selectedWords != null && activity.selectedWords.length() > 0) {
                        if (activity.selectedWords.endsWith(",")) {
                            activity.selectedWords = activity.selectedWords.substring(0, activity.selectedWords.length() - 1);
                        }
                        activity.reloadWordsVodList(activity.selectedWords, activity.sortType);
                    } else {
                        activity.reloadWordsVodList(null, activity.sortType);
                    }
                }
                break;
            default:
                break;
        }
    }
}
