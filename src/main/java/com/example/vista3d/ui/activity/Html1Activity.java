/*
 * Hosts a WebView that loads the URL from the intent extra named by urlKey(). It keeps the title
 * bar in step with the page title and sends back presses through the page history first.
 */
package com.example.vista3d.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.base.BasePresenter;

/**
 * Plain web page for the URL in the extra named by urlKey(); the title bar shows the page title.
 */
public class Html1Activity extends BaseActivity {
    private WebView mWebView;

    /**
     * Subclasses override this to read a different extra; CourseActivity uses "course".
     */
    protected String urlKey() {
        return "htmlUrl";
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        // Starts with an empty title until onReceivedTitle supplies the page's own.
        initToolbar("");
        mWebView = findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                initToolbar(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(urlKey()));
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history while there is any. Only at the first page does it
        // fall through to the activity's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void startIntent() {

    }
}
