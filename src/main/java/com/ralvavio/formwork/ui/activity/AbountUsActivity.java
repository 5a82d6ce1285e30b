/*
 * Shows the about-us screen. onCreate reuses the user-protocol layout, injects the views and the
 * title string through xUtils, and registers with ActivityCollector. initWebView then loads a
 * bundled HTML asset with JavaScript enabled and a small bridge object exposed to the page.
 * onDestroy unregisters the activity, and the back button only finishes it.
 */
package com.ralvavio.formwork.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sh.pangea.ui.R;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.utils.ActivityCollector;

/**
 * 关于我们
 */
public class AbountUsActivity extends BaseActivity{
    @ViewInject(R.id.user_protocol_webview)
    WebView webView;
    @ViewInject(R.id.title_name)
    TextView titleView;
    @ResInject(id=R.string.aboutUs,type=ResType.String)
    private String aboutUsTitle;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userprotocol);
        // Injection must follow setContentView, because the annotated views are looked up in the
        // inflated layout; before it, titleView and webView would still be null.
        ViewUtils.inject(this);
        ActivityCollector.getInstance().addActivity(this);
        titleView.setText(aboutUsTitle);
        initWebView();
    }

    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
    private void initWebView(){
        JsBridge jsBridge = new JsBridge();
        // The bridge is added before loadUrl so the page's scripts can reach the AliansBridge
        // object as soon as they run.
        webView.addJavascriptInterface(jsBridge, "AliansBridge");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/about_us.html");
    }
    
    @Override
    protected void onDestroy() {
    	ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }
    
    public class JsBridge{
        @JavascriptInterface
        public int getBridgeVersion(){
            return 1;
        }
    }
    
    @OnClick(R.id.title_back)
    public void exit(View view){
        finish();
    }
    
}
