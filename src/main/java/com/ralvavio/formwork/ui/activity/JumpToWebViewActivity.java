/*
 * Opens a titled screen that holds a WebView. The title comes from the "titleName" intent extra. A
 * hospital-info request with a fixed id is sent through NetVODManager, and its answer goes to
 * JumpWebViewInfoListener. The back button's listener is bound in onCreate, and the activity
 * registers with ActivityCollector for its lifetime.
 */
package com.ralvavio.formwork.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.service.zjsm.net.impl.NetVODManager;
import com.ralvavio.utils.ActivityCollector;

public class JumpToWebViewActivity extends BaseActivity {
    WebView webView;
    private TextView titleView;
    private String titleText;
    private Button backButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jump_to_webview);
        ActivityCollector.getInstance().addActivity(this);
        webView = (WebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.title_name);
        backButton = (Button) findViewById(R.id.top_left_bt);
        backButton.setOnClickListener(new BackClickListener(this));
        
        //加载项
        initTitleAndLoad();
        
    }
    
    private void initTitleAndLoad(){
    	 titleText = getIntent().getStringExtra("titleName");

         // A missing titleName extra gives null, which TextView shows as an empty title.
         titleView.setText(titleText);

         loadHospitalInfo();
    }
    
    /**
     * 加载 医院影片信息
     */
    private void loadHospitalInfo(){
    	 // Uses the same fixed parent id as the hospital video screen; both 5000 values are
    	 // timeouts in milliseconds passed to the manager.
    	 NetVODManager.getInstance(this).hospitalInfo("03510001",
    			 5000, 5000,
                 new JumpWebViewInfoListener(this));
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
