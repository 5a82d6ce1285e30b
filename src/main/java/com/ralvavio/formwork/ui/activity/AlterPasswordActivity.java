/*
 * Changes the signed-in user's password. onCreate inflates the form, injects the views and the
 * title string, gets the UserLoginManager instance, registers with ActivityCollector and shows the
 * number passed under "mobileNumber". commit reads the three password fields, checks them in a
 * fixed order and reports the first failure through showError. Only when every check passes are
 * both passwords encoded with AppContext.encodePassword and sent through userApi.alterPassword,
 * with the result going to ChangePasswordCallback.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sh.pangea.ui.R;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.utils.ActivityCollector;
import com.ralvavio.utils.InputValidator;

public class AlterPasswordActivity extends BaseActivity{
    /**
     * Set to this in onCreate, and used for the account manager and for starting LoginActivity.
     */
    Context context;
    @ViewInject(R.id.title_name)
    TextView titleView;
    UserLoginManager accountHelper; // 用户账户管理类
    @ViewInject(R.id.tv_current_mobile_value)
    TextView mobileView;
    @ViewInject(R.id.et_old_password_value)
    TextView oldPasswordView;
    @ViewInject(R.id.et_new_password_value)
    TextView newPasswordView;
    @ViewInject(R.id.et_fix_new_password_value)
    TextView confirmPasswordView;
    String mobileNumber;
    String pendingMessage;
    private String oldPassword;
    String newPassword;
    private String confirmPassword;
    @ViewInject(R.id.tv_user_error_content)
    private TextView errorTextView; // Login error comment
	@ViewInject(R.id.ln_login_error)
	private LinearLayout errorLayout; // Login error layout
	@ResInject(id=R.string.changePassword,type=ResType.String)
	private String changePasswordTitle;
	/**
	 * Passed as showError's isError argument, so every call in this class shows the error rather
	 * than hiding it.
	 */
	private static final boolean IS_ENABLED = true;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        if (context == null) {
            context = this;
        }
        ViewUtils.inject(this);
        if (accountHelper == null) {
            accountHelper = UserLoginManager.getInstance(context);
        }
        // Registered with ActivityCollector and removed again in onDestroy.
        ActivityCollector.getInstance().addActivity(this);
        titleView.setText(changePasswordTitle);
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        mobileView.setText(mobileNumber);
    }

    //返回
    @OnClick(R.id.title_back)
    public void exit(View view){
        finish();
    }
    
    //重新登录
    @OnClick(R.id.title_right_menu)
    public void login(View view){
    	// Finishing after startActivity removes this screen from the back stack, so Back from the
    	// login screen does not return here.
    	startActivity(new Intent(context, LoginActivity.class));
        finish();
    }
    
    //确认修改
    @OnClick(R.id.btn_confirm)
    public void commit(View view){
        oldPassword = oldPasswordView.getText().toString();
        newPassword = newPasswordView.getText().toString();
        confirmPassword = confirmPasswordView.getText().toString();
        // Checks run as: each field's format, then confirm equals new, then new differs from old.
        // Entering the same valid password in all three fields passes the first four checks and
        // stops at the last one.
        if(!InputValidator.isPassword(oldPassword)){
            showError(IS_ENABLED, "旧密码不正确");
        }else if(!InputValidator.isPassword(newPassword)){
            showError(IS_ENABLED, "新密码不正确");
        }else if(!InputValidator.isPassword(confirmPassword)){
            showError(IS_ENABLED, "确认密码不正确");
        }else if(!newPassword.equals(confirmPassword)){
            showError(IS_ENABLED, "两次密码不一样，请重新输入");
        }else if(oldPassword.equals(newPassword)){
            showError(IS_ENABLED, "新密码和旧密码相同");
        }else{
        	//加密
        	String base64OldPass = AppContext.encodePassword(oldPassword);
            String base64Password = AppContext.encodePassword(newPassword);
            userApi.alterPassword(base64OldPass, base64Password, 5000,5000,new ChangePasswordCallback(this));
        }
    }
    
    final void showError(boolean isError, String message) {
		// Hiding with View.INVISIBLE keeps the error's space, so the form does not shift.
		if (isError == true) {
			// Visibility is changed only when it differs. A null errorLayout is skipped, but
			// errorTextView is still written.
			if (errorLayout != null && errorLayout.getVisibility() != View.VISIBLE)
				errorLayout.setVisibility(View.VISIBLE);
			errorTextView.setText(message);
		} else {
			if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE)
				errorLayout.setVisibility(View.INVISIBLE);
			errorTextView.setText("");
		}
	}
    
    @Override
    protected void onDestroy() {
    	// Undoes the addActivity registration made in onCreate.
    	ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
