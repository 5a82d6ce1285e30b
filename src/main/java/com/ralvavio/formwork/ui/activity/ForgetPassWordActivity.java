/*
 * Resets a forgotten password using a mobile verification code. onCreate sets the title, gets a
 * CountdownTimer and attaches ForgetTimerListener. getAuthCode validates the number and requests a
 * code through userApi.requestAuthCode with type "2". commit validates the number, the code and
 * the new password in that order; if all pass, it sends a User carrying the encoded password, the
 * number and the code to userApi.resetPassword with ResetPasswordListener. The first failed check
 * is shown through showError, and onDestroy cancels the countdown and unregisters.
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
import com.ralvavio.utils.ActivityCollector;
import com.ralvavio.utils.CountdownTimer;
import com.ralvavio.utils.InputValidator;

public class ForgetPassWordActivity extends BaseActivity{
    @ViewInject(R.id.tv_user_error_content)
    private TextView errorTextView; // Login error comment
	@ViewInject(R.id.ln_login_error)
	private LinearLayout errorLayout; // Login error layout
	@ResInject(id=R.string.forgetPassword,type=ResType.String)
	private String forgetPasswordTitle;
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
	CountdownTimer authCodeTimer;// 获取验证码倒计时
	Context context;  // 上下文
    String pendingMobile;  // pending mobile
    String pendingCode;  // pending code
    Boolean timerRunning;
    @ViewInject(R.id.title_name)
    private TextView titleView;
    String mobileInput;
    private String authCodeInput; // AuthCode input
    String newPasswordInput;
    @ViewInject(R.id.forget_pwd_tv_auth_code_button)
    TextView authCodeButton;
    @ViewInject(R.id.forget_pwd_et_mobile_number_value)
    private EditText mobileEditText; // Mobile number EditText
    @ViewInject(R.id.forget_pwd_et_auth_code_value)
    private EditText authCodeEditText; // AuthCode EditText
    @ViewInject(R.id.forget_pwd_et_new_password_value)
    private EditText newPasswordEditText; // Password EditText



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        context = this;
        ViewUtils.inject(this);
        ActivityCollector.getInstance().addActivity(this);
        titleView.setText(forgetPasswordTitle);
        if (authCodeTimer == null) {
        	authCodeTimer = CountdownTimer.getInstance(context);
        }
        // setListener runs outside the null check, so the timer returned by getInstance gets this
        // activity's listener every time onCreate runs.
        authCodeTimer.setListener(new ForgetTimerListener(this));
    }
    
    //获取验证码
    @OnClick(R.id.forget_pwd_tv_auth_code_button)
    public void getAuthCode(View view) {
    	mobileInput = mobileEditText.getText().toString();
    	if(!InputValidator.isMobileNumber(mobileInput)){
               
                showError(true, mobileErrorMsg);
            }else{
            	User user = new User();
            	user.setMobilePhone(mobileInput);
        		// Here the code request goes through userApi with type "2", whereas
        		// ChangNumberActivity uses NetUserManager with type "0".
        		userApi.requestAuthCode(user,"2", 5000,5000,new ForgetPassAuthCodeListener(this));
            } 
        }
    
    //确认修改
    @OnClick(R.id.forget_pwd_btn_confirm)
    public void commit(View view){
    	// The User is created before validation but is filled and sent only when all three checks
    	// pass.
    	User user = new User();
    	mobileInput = mobileEditText.getText().toString();
        authCodeInput = authCodeEditText.getText().toString();
        newPasswordInput = newPasswordEditText.getText().toString();
    	// Only the first failure is shown. For example, an empty number together with an empty
    	// code displays mobileErrorMsg alone.
    	if(!InputValidator.isMobileNumber(mobileInput)){
                showError(true, mobileErrorMsg);
            }else if(!InputValidator.isAuthCode(authCodeInput)){
                showError(true, authCodeErrorMsg);
            }else if(!InputValidator.isPassword(newPasswordInput)){
                showError(true, passwordErrorMsg);
            }else {
            	user.setPassWord(AppContext.encodePassword(newPasswordInput));
	  			user.setMobilePhone(mobileInput);
	  			// The code is stored on the User and is also passed to resetPassword as its own
	  			// argument.
	  			user.setAuthCode(authCodeInput);
	  			userApi.resetPassword(user,authCodeInput, 5000,5000,new ResetPasswordListener(this));
            }
    }
    
    /**
     * Every call in this class passes true, so only the showing branch runs here.
     */
    final void showError(boolean isError, String message) {
		if (isError == true) {                          //设置错误布局显示可见，并设置内容
			// Hiding with View.INVISIBLE keeps the layout's space.
			if (errorLayout != null && errorLayout.getVisibility() != View.VISIBLE)
				errorLayout.setVisibility(View.VISIBLE);
			errorTextView.setText(message);
		} else {                                        //设置错误布局显示不可见，并清空内容
			if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE)
				errorLayout.setVisibility(View.INVISIBLE);
			errorTextView.setText("");
		}
	}

    //左上角退出按钮
    @OnClick(R.id.title_back)
    public void exit(View view){
        finish();
    }
    
    @Override
    protected void onDestroy() {
    	// authCodeTimer is always set in onCreate, so it is non-null here. The countdown ends
    	// before the activity leaves ActivityCollector.
    	authCodeTimer.cancel();
    	ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
