/*
 * Moves the account to a new mobile number. onCreate sets the title, keeps the number from the
 * "mobileNumber" extra, and gets a CountdownTimer with AuthCodeTimerListener attached. getAuthCode
 * validates the typed number and asks NetUserManager for a verification code with type "0". commit
 * validates the number, the code and the new password in order, then calls alterMobilePhone with a
 * User holding the number and the encoded password, plus the code. Validation failures appear
 * through showError, and onDestroy cancels the countdown before unregistering.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import com.ralvavio.service.uportal.net.imp.NetUserManager;
import com.ralvavio.utils.ActivityCollector;
import com.ralvavio.utils.CountdownTimer;
import com.ralvavio.utils.InputValidator;

public class ChangNumberActivity extends BaseActivity{
    Context context;
    @ViewInject(R.id.title_name)
    TextView titleView;
    @ViewInject(R.id.change_mobile_tv_auth_code_button)
    TextView authCodeButton;
    @ViewInject(R.id.change_mobile_et_mobile_number_value)
    private EditText mobileEditText; // Mobile number EditText
    @ViewInject(R.id.change_mobile_et_auth_code_value)
    private EditText authCodeEditText; // AuthCode EditText
    @ViewInject(R.id.change_mobile_et_new_password_value)
    private EditText newPasswordEditText; // Password EditText
    String mobileInput;
    private String authCodeInput; // AuthCode input
    String newPasswordInput;
    String pendingMobile;
    String pendingCode;
    String oldMobileNumber;
    CountdownTimer authCodeTimer;// 获取验证码倒计时
    @ViewInject(R.id.tv_user_error_content)
    private TextView errorTextView; // Login error comment
	@ViewInject(R.id.ln_login_error)
	private LinearLayout errorLayout; // Login error layout
	@ResInject(id=R.string.mobile_error_msg,type=ResType.String)
	String mobileErrorMsg;
    @ResInject(id=R.string.password_error_msg,type=ResType.String)
	private String passwordErrorMsg;
	@ResInject(id=R.string.authCode_error_msg,type=ResType.String)
	private String authCodeErrorMsg;
	@ResInject(id=R.string.authCode_more_max_msg,type=ResType.String)
	private String authCodeMaxMsg;
	@ResInject(id=R.string.authCode_send_success,type=ResType.String)
	String authCodeSuccessMsg;
	@ResInject(id=R.string.changeMobilePhone,type=ResType.String)
	private String changeMobileTitle;
	/**
	 * Passed as showError's isError argument, so every call in this class displays the error.
	 */
	private static final boolean IS_ENABLED = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changnumber);
        ViewUtils.inject(this);
        context = this;
       ActivityCollector.getInstance().addActivity(this);
        titleView.setText(changeMobileTitle);
        oldMobileNumber = getIntent().getStringExtra("mobileNumber");
        // The field is null at this point for a new activity, so the timer is fetched and the
        // listener attached once per instance.
        if (authCodeTimer == null) {
        	authCodeTimer = CountdownTimer.getInstance(context);
        	authCodeTimer.setListener(new AuthCodeTimerListener(this));
		}
    }
    
    //获取验证码
    @OnClick(R.id.change_mobile_tv_auth_code_button)
    public void getAuthCode(View view) {
          mobileInput = mobileEditText.getText().toString();
    	// An invalid number shows mobileErrorMsg and sends no request.
    	if(!InputValidator.isMobileNumber(mobileInput)){
                showError(IS_ENABLED, mobileErrorMsg);
            }else{
            	
            	User user = new User();
            	user.setMobilePhone(mobileInput);
            	// Here the code request goes through NetUserManager with type "0", while
            	// ForgetPassWordActivity uses userApi with type "2"; the type string is passed
            	// through unchanged.
            	NetUserManager.getInstance(this).authCode(user,"0",5000,5000, new AuthCodeCallback(this));
            } 
        }
    
    //确认修改
    @OnClick(R.id.change_mobile_btn_confirm)
    public void commit(View view){
    	mobileInput = mobileEditText.getText().toString();
        authCodeInput = authCodeEditText.getText().toString();
        newPasswordInput = newPasswordEditText.getText().toString();
        if(!InputValidator.isMobileNumber(mobileInput)){
            showError(IS_ENABLED, mobileErrorMsg);
        }else if(!InputValidator.isAuthCode(authCodeInput)){
            showError(IS_ENABLED, authCodeErrorMsg);
        }else if(InputValidator.isEmpty(newPasswordInput)){
            showError(IS_ENABLED, passwordErrorMsg);
        }else{
        	User user = new User();
        	user.setMobilePhone(mobileInput);
        	// Only the encoded password is placed on the User; the code is passed as a separate
        	// argument.
        	user.setPassWord(AppContext.encodePassword(newPasswordInput));
        	NetUserManager.getInstance(context).alterMobilePhone(user, authCodeInput,5000,5000, new AlterMobileCallback(this));
        }
    }
    
    final void showError(boolean isError, String message) {
		// errorTextView is written even if errorLayout is null.
		if (isError == true) {                          //设置错误布局显示可见，并设置内容
			if (errorLayout != null && errorLayout.getVisibility() != View.VISIBLE)
				errorLayout.setVisibility(View.VISIBLE);
			errorTextView.setText(message);
		} else {                                        //设置错误布局显示不可见，并清空内容
			// Hiding uses INVISIBLE, so the error area keeps its space and the form below does not
			// move.
			if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE)
				errorLayout.setVisibility(View.INVISIBLE);
			errorTextView.setText("");
		}
	}
    
  //返回
    @OnClick(R.id.title_back)
    public void exit(View view){
    	
        finish();

    }
    
    @Override
    protected void onDestroy() {
    	// authCodeTimer is always set by onCreate, so it is non-null here. The countdown is
    	// cancelled before the activity unregisters.
    	authCodeTimer.cancel();
    	ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
