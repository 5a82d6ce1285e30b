/*
 * Click listener that closes the given popup if it is showing. VodHomeFragment attaches it to the
 * first-run tip image, so a tap on the image closes the tip.
 */
package com.ralvavio.formwork.ui.vod;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
    final VodHomeFragment owner;
    private final PopupWindow window;


    PopupDismissListener(VodHomeFragment fragment, PopupWindow popupwindow) {
        owner = fragment;
        window = popupwindow;
    }

    public void onClick(View view) {
        // Checks both null and isShowing, so a second click after the dismiss does nothing.
        if (window != null && window.isShowing())
            window.dismiss();
    }
}
