/*
 * Shows the web page named in the starting intent inside a WebView under a custom title bar, and
 * times how long a non-VIP user stays on it. initView reads the intent extras and registers a
 * broadcast receiver. initData uses the view and URL set there, so it must run after it; it
 * configures and loads the WebView and installs its clients. When the page first reaches full
 * progress and the stored flags allow it, the chrome client starts a one-second runnable on the
 * shared handler, which counts up in timeing until it reaches time and then shows a non-cancelable
 * VIP dialog. onDestroy tears down the WebView, any pending ticks and the receiver.
 */
package com.example.vista3d.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.customview.ProgressWebView;
import com.example.vista3d.dialog.VipDialog;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.HomeContract;
import com.example.vista3d.mvp.presenter.HomePresenter;
import com.calrovan.youjiajob.corecommon.preference.PreferenceUUID;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class VrHtmiActivity extends BaseActivity<HomePresenter> implements HomeContract.IHomeView {
    /**
     * Application id used both when the API object is created and when the app is registered again
     * on the refresh broadcast.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private ProgressWebView mWebView;
    private ImageView mIvReturn;
    private TextView mTvTitle;
    private String murl;
    private String mtitle;
    private boolean isclick = false;
    private IWXAPI api;
    /**
     * Countdown limit in ticks of one second, taken from the "time" extra and defaulting to 20
     * when the extra is absent.
     */
    private int time;
    private String pay_show_type;
    /**
     * Set once the countdown starts, because onProgressChanged can report 100 again on later loads
     * and would otherwise post a second runnable.
     */
    private boolean isflag = false;
    /**
     * Ticks counted so far; the runnable resets it to 0 when it reaches time.
     */
    public int timeing;
    /**
     * Created with no looper argument while the activity is being built, so the runnable's ticks
     * and the dialog run on the thread that owns the activity.
     */
    public Handler handler = new Handler();
    /**
     * Kept in a field so onDestroy can unregister the same receiver.
     */
    private BroadcastReceiver wxReceiver;

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.webView);
        mIvReturn = findViewById(R.id.iv_return);
        mTvTitle = findViewById(R.id.tv_title);
        murl = getIntent().getStringExtra("htmlUrl");
        mtitle = getIntent().getStringExtra("title");
        mTvTitle.setText(mtitle);
        time = getIntent().getIntExtra("time", 20);
        setToolBarVisible(false);
        setImmerseLayout(findViewById(R.id.rl_title));
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // Registers the app with the API again whenever the refresh broadcast arrives; paired with
        // unregisterReceiver in onDestroy.
        registerReceiver(wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_html;
    }

    @Override
    protected void initData() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);//是否启用支持viewport的meta tag
        webSettings.setLoadWithOverviewMode(true);//页面是否应该加载在概览模式中
        webSettings.setSupportZoom(true);//设置此属性，可任意比例缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);// 隐藏原生的缩放控件
        // No cache, so each load of the page is fetched again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        webSettings.setDomStorageEnabled(true); // 开启DOM
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setLoadsImagesAutomatically(true); // 打开自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBlockNetworkImage(false);// 允许加载网络图片
        // Paired with hideLoading in onProgressChanged once progress reaches 100.
        showLoading();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.loadUrl(murl);
        // Every link the page follows is loaded again inside this same WebView, and returning true
        // tells the WebView the navigation was handled here.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The hiding scripts run again on each draw callback, so elements the page adds after the
        // first load are also hidden.
        mWebView.setOnDrawListener(new ProgressWebView.OnDrawListener() {
            @Override
            public void onDrawCallBack() {
                hideBottom();
            }
        });
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title fills the bar only when the intent gave no title.
                if (TextUtils.isEmpty(mtitle)) {
                    mTvTitle.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Starts the countdown only when all of these hold: the countdown flag is "1", the
                // vrfree flag is "1", the user is not VIP, and the countdown has not started yet.
                if (newProgress == 100) {
                    hideLoading();
                    if (PreferenceUUID.getInstence().getCountdown().equals("1")) {
                        if (PreferenceUUID.getInstence().getVrfree().equals("1")) {
                            if (!PreferenceUUID.getInstence().isVIP()) {
                                if (!isflag) {
                                    Log.e("VrHtmlActivity", "VrHtmlActivity  runnable ---000000000");
                                    // First tick one second after the page finishes loading.
                                    handler.postDelayed(runnable, 1000);
                                    isflag = true;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The page gets the location only when the user allows it, and only for this visit.
                new AlertDialog.Builder(VrHtmiActivity.this).setMessage(origin + " 想要获取您的位置")
                        .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false)).show();
            }
        };
        mWebView.setWebChromeClient(wvcc);
    }

    /**
     * Each pair of loadUrl calls first defines a JavaScript function and then calls it. The
     * function hides one page element by setting its display to none: the first match of a class
     * name, or, for hideBottom1, the second div child of the left container. The catch covers only
     * exceptions thrown by loadUrl in Java; if an element is missing, the script fails inside the
     * page, and the later pairs still run because each is a separate load.
     */
    private void hideBottom() {
        try {
            // The definition has to be loaded before the call on the next line, or the call would
            // find no such function.
            String js = "javascript:function hideBottom() { document.getElementsByClassName('TitleContainer_title_3n-dyo')[0].style.display='none'}";
            mWebView.loadUrl(js);
            mWebView.loadUrl("javascript:hideBottom();");

            String js1 = "javascript:function hideBottoms() { document.getElementsByClassName('RightBtnContainer_container_2TnlAa')[0].style.display='none'}";
            mWebView.loadUrl(js1);
            mWebView.loadUrl("javascript:hideBottoms();");

            String js2 = "javascript:function hideBottom1() { document.querySelectorAll('.Theme1_left_3Khbg_>div')[1].style.display='none'}";
            mWebView.loadUrl(js2);
            mWebView.loadUrl("javascript:hideBottom1();");

            String js3 = "javascript:function hideBottom2() { document.getElementsByClassName('Theme1_right_22mVy8 block-horizontal-layout block-justify-end')[0].style.display='none'}";
            mWebView.loadUrl(js3);
            mWebView.loadUrl("javascript:hideBottom2();");

            String js6 = "javascript:function hideBottom3() { document.getElementsByClassName('auto-play')[0].style.display='none'}";
            mWebView.loadUrl(js6);
            mWebView.loadUrl("javascript:hideBottom3();");

            String js7 = "javascript:function hideBottom4() { document.getElementsByClassName('rightTop-btns')[0].style.display='none'}";
            mWebView.loadUrl(js7);
            mWebView.loadUrl("javascript:hideBottom4();");

            String js8 = "javascript:function hideBottom5() { document.getElementsByClassName('menu-list-nav')[0].style.display='none'}";
            mWebView.loadUrl(js8);
            mWebView.loadUrl("javascript:hideBottom5();");

            String js9 = "javascript:function hideBottom6() { document.getElementsByClassName('error-correction')[0].style.display='none'}";
            mWebView.loadUrl(js9);
            mWebView.loadUrl("javascript:hideBottom6();");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
        super.setListener();
        mIvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView's history first; once there is no page to go back to, the
        // default handling closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // A blank page is loaded first to replace the running content before the history is
            // cleared and the view is destroyed.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (handler != null) {
            // A null token removes every pending post, so a countdown still in progress cannot
            // show the dialog after the screen is gone.
            handler.removeCallbacksAndMessages(null);
        }
        unregisterReceiver(wxReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Asks the presenter to log in again only when the user is logged out, isclick is set
            // and stored user info is not empty.
            if (!PreferenceUUID.getInstence().isUserLogin()) {
                if (isclick) {
                    if (!TextUtils.isEmpty(PreferenceUUID.getInstence().getUserInfo())) {
                        mPresenter.logins();
                    }
                }
            }
        }
        // The page start and resume reports here are matched by the end and pause reports in
        // onPause.
        MobclickAgent.onPageStart("vr详情");
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("vr详情");
        MobclickAgent.onPause(this);
    }

    /**
     * Left empty: this screen reacts to none of these view callbacks.
     */
    @Override
    public void startIntent() {

    }

    @Override
    public void updategetBanner(ResponseData<HomeBean> data) {

    }

    @Override
    public void updategetConfig(ResponseData<ConfigBean> data) {

    }

    @Override
    public void updategetTime(VRtimeBean data) {

    }
    /**
     * Each run either counts one tick and posts itself again one second later, or ends the
     * countdown. With time = 20, runs 1 to 20 raise timeing from 0 to 20, and run 21 takes the
     * else branch, about 21 seconds after the page finished loading.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (timeing < time) {
                Log.e("VrHtmlActivity", "VrHtmlActivity  timeing ---" + timeing);
                timeing++;
                handler.postDelayed(this, 1000);
            } else {
                // removeCallbacks stops any further tick, and timeing goes back to 0. isflag stays
                // true, so a later full-progress event does not start the countdown again.
                handler.removeCallbacks(this);
                timeing = 0;
                // VIP status is checked again here because it can change while the countdown runs.
                if (!PreferenceUUID.getInstence().isVIP()) {
                    MobclickAgent.onEvent(VrHtmiActivity.this, "10016");
                    // No dialog is shown on an activity that is already finishing.
                    if (!isFinishing()) {
                        VipDialog.DialogConfirmListener confirmListener = new VipDialog.DialogConfirmListener() {
                            @Override
                            public void onClickConfirm(View v) {
                                // Both buttons open one of two VIP centre screens, chosen by the
                                // stored pay-show flag, and then close this screen. tv_ok also
                                // sends addMD("13") through the presenter before its analytics
                                // event.
                                switch (v.getId()) {
                                    case R.id.image_close:
                                        MobclickAgent.onEvent(VrHtmiActivity.this, "10018");
                                        pay_show_type = PreferenceUUID.getInstence().getPayshow();

                                        // "1" opens VipCentreActivity; any other value opens
                                        // VipCentre1Activity.
                                        if (pay_show_type.equals("1")) {

                                            startActivity(new Intent(VrHtmiActivity.this, VipCentreActivity.class));

                                        } else {

                                            startActivity(new Intent(VrHtmiActivity.this, VipCentre1Activity.class));

                                        }

                                        finish();
                                        break;
                                    case R.id.tv_ok:
                                        mPresenter.addMD("13");
                                        MobclickAgent.onEvent(VrHtmiActivity.this, "10017");
                                        pay_show_type = PreferenceUUID.getInstence().getPayshow();

                                        if (pay_show_type.equals("1")) {

                                            startActivity(new Intent(VrHtmiActivity.this, VipCentreActivity.class));

                                        } else {
                                            startActivity(new Intent(VrHtmiActivity.this, VipCentre1Activity.class));

                                        }

                                        finish();
                                        break;
                                }
                            }
                        };
                        VipDialog vipDialog = new VipDialog(VrHtmiActivity.this, confirmListener);
                        // Touching outside the dialog or pressing back does not dismiss it, so the
                        // two handled buttons, which both leave this screen, are the ways out.
                        vipDialog.setCanceledOnTouchOutside(false);
                        vipDialog.setCancelable(false);
                        vipDialog.show();
                    }
                }

            }
        }
    };
}
