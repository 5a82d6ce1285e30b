/*
 * Ties RegisterActivity's commit button to the protocol box. Unchecking disables the button and
 * shows the prompt; checking enables it and clears the error with an empty text.
 */
package com.ralvavio.formwork.ui.activity;

import android.widget.CompoundButton;

/**
 * Registration commits only with the user protocol accepted.
 */
class ProtocolCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final RegisterActivity activity;

	ProtocolCheckedListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.commitButton.setEnabled(isChecked);
		activity.showError(!isChecked, isChecked ? "" : "请先阅读并同意用户协议");
	}
}
