/*
 * Edits the user's nickname. onCreate fills the field from the "nickName" extra, sets the title
 * and turns the right title menu into a visible Save button. changeUserName trims the input, runs
 * four checks in order and shows the first failure with showMessage. When every check passes, it
 * sends the name through userApi.alterNickName with NickCallback.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sh.pangea.ui.R;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.utils.ActivityCollector;
import com.ralvavio.utils.InputValidator;

public class ChangNickActivity extends BaseActivity{
    Context context;
    @ViewInject(R.id.title_name)
    TextView titleView;
    @ViewInject(R.id.et_nickname)
    EditText nickEditText;
    private String newNickname;
    String nickName;
    @ViewInject(R.id.title_right_menu)
    TextView rightMenuView;
    @ResInject(id=R.string.save,type=ResType.String)
	private String saveText;
    @ResInject(id=R.string.changeNickName,type=ResType.String)
	private String changeNickTitle;
    public static final String USER_ID_KEY = "KEY_USER_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changnick);
        ViewUtils.inject(this);
        ActivityCollector.getInstance().addActivity(this);
        context = this;
        String extraNickName = getIntent().getStringExtra("nickName");
        nickEditText.setText(extraNickName);
        titleView.setText(changeNickTitle);
        rightMenuView.setVisibility(View.VISIBLE);
        rightMenuView.setText(saveText);
    }
    
    //保存并返回
    @OnClick(R.id.title_right_menu)
    public void changeUserName(View view){
        // Trimming first means surrounding spaces neither count toward the length nor reach the
        // character checks.
        newNickname = nickEditText.getText().toString().trim();
        if(InputValidator.isEmpty(newNickname)){
        	showMessage("昵称不能为空");
        }else if(newNickname.length() < 6 || newNickname.length()>20){
        	showMessage("昵称长度应为6到20字符");
        }else if(InputValidator.indexOfIllegalChar(newNickname) > -1){
            showMessage("昵称只支持汉字,英文或数字");
        }else if(!InputValidator.isNickName(newNickname)){
        	showMessage("昵称只支持汉字,英文或数字");
        }else{
            userApi.alterNickName(newNickname,5000, 5000,new NickCallback(this));
        }
    }
    
    //返回
    @OnClick(R.id.title_back)
    public void exit(View view){
        finish();
    }
    
    @Override
    protected void onDestroy() {
    	// Undoes the addActivity registration made in onCreate.
    	ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
