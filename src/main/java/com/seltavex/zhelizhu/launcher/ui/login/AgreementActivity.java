/*
 * Shows the privacy agreement in a WebView under an action bar whose left button closes the
 * screen. initView configures the WebView settings first and only then loads the page, so the
 * first load already runs with them.
 */
package com.seltavex.zhelizhu.launcher.ui.login;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.seltavex.zhelizhu.launcher.R;
import com.seltavex.zhelizhu.launcher.api.base.AbsBaseFragmentActivity;
import com.seltavex.zhelizhu.launcher.api.view.ZActionBar;

/**
 * 隐私协议
 */
public class AgreementActivity extends AbsBaseFragmentActivity {
    ZActionBar bar;
    WebView wvWebView;
    private WebSettings mWebSettings;

    @Override
    protected int getLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        bar = findViewById(R.id.bar);
        wvWebView = findViewById(R.id.web_view);

        bar.setTitleName("协议详情");
        bar.setLeftBgResource(new ZActionBar.LeftAction() {
            @Override
            public void performAction() {
                finish();
            }
        });
        // JavaScript and DOM storage are on for the page, while saved passwords, file access and
        // access from file URLs are off.
        mWebSettings = wvWebView.getSettings();
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.getUserAgentString();
        mWebSettings.setSavePassword(false);
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setAllowFileAccessFromFileURLs(false);  //禁止文件URL访问其他文件
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //允许JavaScript自动打开窗口
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);  //禁止文件URL跨域访问
        // With LOAD_NO_CACHE each opening fetches the page fresh, so the agreement needs a network
        // connection to show.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);     //不使用缓存
        //5.0以上允许加载http和https混合的页面 (5.0以下默认允许，5.0+默认禁止)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        wvWebView.loadUrl("https://app.example/privacy.html");
    }

    @Override
    protected void initEventAndData() {

    }
}
