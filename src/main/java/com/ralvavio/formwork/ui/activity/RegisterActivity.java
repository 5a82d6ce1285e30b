/*
 * Registers a new account from a mobile number, a password and an auth code requested for that
 * number. The auth-code button sends the number through userApi.requestAuthCode, and the commit
 * button validates all three inputs before sending userApi.register with the encoded password;
 * AuthCodeCallback and RegisterCallback handle the replies. A failed check stops the request and
 * shows its message in the error row through showError. The CountdownTimer from getInstance gets
 * its listener once and is cancelled when the screen is destroyed.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sh.pangea.ui.R;
import com.ralvavio.bean.uportal.User;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.utils.CountdownTimer;
import com.ralvavio.utils.InputValidator;

public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.register_check_user_protocol)
    private CheckBox protocolCheckBox;
    @ViewInject(R.id.ln_login_error)
    private LinearLayout errorLayout;
    @ViewInject(R.id.tv_user_error_content)
    private TextView errorText;
    @ResInject(id = R.string.register, type = ResType.String)
    private String registerTitle;
    @ViewInject(R.id.register_btn_commit)
    Button commitButton;
    @ResInject(id = R.string.mobile_error_msg, type = ResType.String)
    String mobileErrorMsg;
    @ResInject(id = R.string.password_error_msg, type = ResType.String)
    private String passwordErrorMsg;
    @ResInject(id = R.string.authCode_error_msg, type = ResType.String)
    private String authCodeErrorMsg;
    @ResInject(id = R.string.authCode_more_max_msg, type = ResType.String)
    private String authCodeMaxMsg;
    @ResInject(id = R.string.authCode_send_success, type = ResType.String)
    String authCodeSentMsg;
    @ResInject(id = R.string.mobile_has_register_msg, type = ResType.String)
    private String mobileRegisteredMsg;
    @ResInject(id = R.string.mobile_register_loading_msg, type = ResType.String)
    private String registerLoadingMsg;

    Context context;
    @ViewInject(R.id.title_name)
    private TextView titleView;
    @ViewInject(R.id.register_et_mobile_number_value)
    private EditText mobileInput;
    @ViewInject(R.id.register_et_new_password_value)
    private EditText passwordInput;
    @ViewInject(R.id.register_et_auth_code_value)
    private EditText authCodeInput;
    @ViewInject(R.id.register_tv_auth_code_button)
    TextView authCodeButton;

    String mobileNumber;
    String mobileHint;
    String password;
    String passwordHint;
    private String authCode;
    CountdownTimer authCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must come after setContentView, since view injection looks the ids up in the inflated
        // layout, and before titleView is used below.
        ViewUtils.inject(this);
        context = this;

        titleView.setText(registerTitle);

        setupListeners();
        
        

        // The listener is attached only when this activity has no timer yet.
        if (authCodeTimer == null) {
            authCodeTimer = CountdownTimer.getInstance(context);
            authCodeTimer.setListener(new CountdownListener(this));
        }

    }

    private void setupListeners() {
        protocolCheckBox.setOnCheckedChangeListener(new ProtocolCheckedListener(this));
    }

    @OnClick(R.id.register_user_protocol)
    public void readUserProtoclo(View v) {
        Intent intent = new Intent(this, UserProtocolActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.register_tv_auth_code_button)
    public void getAuthCode(View v) {
        mobileNumber = mobileInput.getText().toString();
        // Only the number is checked here; an invalid one shows mobileErrorMsg and no request is
        // sent.
        if (!InputValidator.isMobileNumber(mobileNumber)) {
            showError(true, mobileErrorMsg);
            return;
        }

        User user = new User();
        user.setMobilePhone(mobileNumber);

        userApi.requestAuthCode(user, "0", 5000, 5000, new AuthCodeCallback(this));

    }

    final void showError(boolean show, String error) {
        if (show) {
            // Hiding uses INVISIBLE, not GONE, so the row keeps its space and the form below does
            // not shift.
            if (errorLayout != null && errorLayout.getVisibility() != View.VISIBLE) {
                errorLayout.setVisibility(View.VISIBLE);
            }
            errorText.setText(error);

        } else {
            if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                errorLayout.setVisibility(View.INVISIBLE);
            }
            errorText.setText("");
        }
    }

    @OnClick(R.id.register_btn_commit)
    public void register(View v) {

        mobileNumber = mobileInput.getText().toString();
        // Checks run in the order mobile, password, auth code; the first failure shows its message
        // and ends the method, so a tap shows at most one error.
        if (!InputValidator.isMobileNumber(mobileNumber)) {
            showError(true, mobileErrorMsg);
            return;
        }
        // The password is trimmed before validation, while the number and auth code are taken
        // exactly as typed.
        password = passwordInput.getText().toString().trim();
        if (!InputValidator.isPassword(password)) {
            showError(true, passwordErrorMsg);
            return;
        }
        // Only the encoded password goes on the User sent to the server.
        String securePassword = AppContext.encodePassword(password);
        authCode = authCodeInput.getText().toString();
        if (!InputValidator.isAuthCode(authCode)) {
            showError(true, authCodeErrorMsg);
            return;
        }
        User user = new User();
        user.setMobilePhone(mobileNumber);
        user.setPassWord(securePassword);

        userApi.register(user, authCode, 5000, 5000, new RegisterCallback(this));

    }

    @OnClick(R.id.title_back)
    public void exit(View v) {
    	finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so the listener set in onCreate is not driven after the screen is gone.
        if (authCodeTimer != null) {
            authCodeTimer.cancel();
        }
        super.onDestroy();
    }
}
