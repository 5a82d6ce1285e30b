package com.ralvavio.formwork.ui.activity;

import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.utils.CountdownTimer;

/**
 * Shows the seconds until a new auth code may be asked for on the auth-code button, which stays
 * disabled until then.
 */
class CountdownListener implements CountdownTimer.Listener {

	final TextView button;

	CountdownListener(RegisterActivity activity) {
		this(activity.authCodeButton);
	}

	CountdownListener(TextView button) {
		this.button = button;
	}

	@Override
	public void onTick(int seconds) {
		button.setEnabled(false);
		button.setText(seconds + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText(R.string.get_auth_code);
	}
}
