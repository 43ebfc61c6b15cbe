/*
 * Hosts the app's bottom-tab screen: it builds a pager of fragments, drives it from a row of tab
 * buttons and reacts to the presenter's callbacks. A stored navigation flag picks either five tabs
 * or three, and the same choice fixes the pager page order and the view array that onClick
 * indexes. A popup picks a VR entry from a list read from assets; the presenter's time reply then
 * opens it. Other callbacks check for an update and, on confirm, download and install the APK.
 * onPause and onResume share a background flag so that a non-VIP user who returns sees a
 * full-screen pay dialog.
 */
package com.example.vista3d;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.vista3d.app.ODApplication;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.customview.NoScrollViewPager;
import com.example.vista3d.dialog.DialogMainPay;
import com.example.vista3d.dialog.DialogVersionUpdate;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.MainContract;
import com.example.vista3d.mvp.presenter.MainPresenter;
import com.example.vista3d.popup.ExperiencePopup;
import com.example.vista3d.popup.HometownPopup;
import com.example.vista3d.popup.LogPopup;
import com.example.vista3d.ui.activity.HometownActivity;
import com.example.vista3d.ui.activity.VipCentre1Activity;
import com.example.vista3d.ui.activity.VipCentreActivity;
import com.example.vista3d.ui.activity.VrHtmiActivity;
import com.example.vista3d.ui.fragment.DomesticFragment;
import com.example.vista3d.ui.fragment.EarthFragment;
import com.example.vista3d.ui.fragment.HomeFragment;
import com.example.vista3d.ui.fragment.MineFragment;
import com.example.vista3d.ui.fragment.vr.NewVRFragment;
import com.example.vista3d.ui.fragment.vr.VRAllFragment;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.calrovan.youjiajob.corecommon.preference.PreferenceUUID;
import com.calrovan.youjiajob.corecommon.utils.AppUtil;
import com.calrovan.youjiajob.corecommon.utils.FileUtils;
import com.calrovan.youjiajob.corecommon.utils.HProgressDialogUtils;
import com.calrovan.youjiajob.corecommon.utils.MyClickUtils;
import com.calrovan.youjiajob.corecommon.utils.Tools;
import com.calrovan.youjiajob.corecommon.utils.UpdateAppHttpUtil;
import com.calrovan.youjiajob.corecommon.utils.toast.CustomToast;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose presenter calls back through the update* methods below; the data each callback
 * receives comes from requests made in afterCreate, showExperience and onResume.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.IMainView, View.OnClickListener {
    private TextView mTvHomeBarHome;
    private TextView mTvHomeBarDomestic;
    private ImageView mIvHomeBarVr;
    private TextView mTvHomeBarEarth;
    private TextView mTvHomeBarMine;
    /**
     * Tab views in pager order; 5 entries in five-tab mode, 3 otherwise, and onClick reads the
     * length to map the VR and mine buttons to page indexes.
     */
    private View[] mViews;
    private NoScrollViewPager mMainViewpager;
    private HomeFragment mHomeFragment;
    private DomesticFragment mDomesticFragment;
    private EarthFragment mEarthFragment;
    private MineFragment mMineFragment;
    private DialogMainPay dialogMainPay;
    private VRAllFragment vrAllFragment;
    private NewVRFragment newVRFragment;
    private IWXAPI api;
    private BroadcastReceiver wxReceiver;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private final int SDK_PERMISSION_REQUEST = 127;
    private String permissionInfo, path, pay_show_type;
    private String TAG = MainActivity.this.getClass().getSimpleName();
    private File mFile;
    private ImageView image_inow, image_ydy_top;
    private View view_alpha;
    private LinearLayout rela_image;
    private boolean isclick = false;
    /**
     * Position in listvr picked in the experience popup; updategetTime reads it when the presenter
     * replies, so it must be set before getTime is called.
     */
    private int index;
    /**
     * VR entries loaded from the vr1.json asset in initView; index points into this list.
     */
    private List<VRBean.DataBean.ListBean> listvr;
    /**
     * Barrage strings gathered by updategetBarrage; each reply appends to what is already there.
     */
    private List<String> list;
    /**
     * Stays true until the first home tap, so the hometown popup is shown at most once per
     * activity instance.
     */
    private boolean isshow = true;
    /**
     * lng, lat and type hold the extras of the latest onNewIntent, with "" and "0" standing in
     * when an extra is absent.
     */
    private String lng = "";
    private String lat = "";
    private String type = "0";
    /**
     * Starts as "0" and is replaced by the install channel delivered in the OpenInstall callback.
     */
    private String channelCode = "0";

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        String sb = "os=1" + "&app_id=" +
                PreferenceUUID.getInstence().getAPPID() + "&chan_id=" +
                PreferenceUUID.getInstence().getCHANID() + "&imei=" +
                Tools.getIMEI(MainActivity.this) + "&pv=" +
                Tools.getPhoneOSVersion() + "&pe=" +
                Tools.getManufacturer() + "&pt=" +
                Tools.getPhoneType() + "&androidid=" +
                Tools.getDeviceID(ODApplication.context()) + "&ip=" + HttpAPI.ip + "&ua=" + Tools.getUa() + "&ua2=" + Tools.getUa2(ODApplication.context()) + "&oaid=" + PreferenceUUID.getInstence().getOaid();
        Log.e("sssssssssss", "==================" + sb);


        // The channel arrives asynchronously; getInfo runs only inside this callback, so
        // updategetInfo, and through it getUserInfo, never starts before a channel is known.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                Log.d("OpenInstall", "getInstall : installData = " + appData.toString());
                channelCode = appData.getChannel();
                appData.getData();
                mPresenter.getInfo(MainActivity.this, channelCode);
            }
        });

        // The version check answers in updategetCheck and the barrage request answers in
        // updategetBarrage.
        mPresenter.getCheck();
        mPresenter.getBarrage(2);
    }


    @Override
    public void startIntent() {

    }

    @Override
    protected void initView() {
        listvr = new ArrayList<>();

        // Parsed before any popup can set index, so updategetTime always has this list filled when
        // it looks up an entry.
        String vr1 = FileUtils.getFromAssets(this, "vr1.json");
        VRBean vrBean = new Gson().fromJson(vr1, new TypeToken<VRBean>() {
        }.getType());
        listvr.addAll(vrBean.getData().getList());

        mMainViewpager = findViewById(R.id.main_viewpager);
        mTvHomeBarHome = findViewById(R.id.home_bar_home);
        view_alpha = findViewById(R.id.view_alpha);
        rela_image = findViewById(R.id.rela_image);
        image_inow = findViewById(R.id.image_inow);
        mTvHomeBarDomestic = findViewById(R.id.home_bar_domestic);
        mIvHomeBarVr = findViewById(R.id.home_bar_vr);
        mTvHomeBarEarth = findViewById(R.id.home_bar_earth);
        mTvHomeBarMine = findViewById(R.id.home_bar_mine);
        image_ydy_top = findViewById(R.id.image_ydy_top);
        // All six fragments are created here once, whichever mode is active; initViewPager then
        // adds only the ones the stored flags select.
        mHomeFragment = new HomeFragment();
        mDomesticFragment = new DomesticFragment();
        newVRFragment = new NewVRFragment();
        vrAllFragment = new VRAllFragment();
        mEarthFragment = new EarthFragment();
        mMineFragment = new MineFragment();
        mTvHomeBarHome.setOnClickListener(this);
        mTvHomeBarDomestic.setOnClickListener(this);
        mIvHomeBarVr.setOnClickListener(this);
        mTvHomeBarEarth.setOnClickListener(this);
        mTvHomeBarMine.setOnClickListener(this);
        setToolBarVisible(false);
        list = new ArrayList<>();

        // The view order here must match the fragment order built in initViewPager, because a
        // tab's position in mViews is also its page index.
        if (PreferenceUUID.getInstence().getNavigation().equals("1")) {
            mViews = new View[]{mTvHomeBarHome, mTvHomeBarDomestic, mIvHomeBarVr, mTvHomeBarEarth, mTvHomeBarMine};
        } else {
            mViews = new View[]{mTvHomeBarHome, mIvHomeBarVr, mTvHomeBarMine};
        }
        // mViews has to be assigned before this call, since setTabSelected walks that array.
        setTabSelected(0);
        initViewPager();

        // The receiver registers the app id again whenever the refresh broadcast arrives;
        // onDestroy unregisters it.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        registerReceiver(wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        // The same vrstyle flag also decides in initViewPager which VR fragment is shown, so
        // vrfree "1" goes with NewVRFragment and "2" with VRAllFragment.
        if (PreferenceUUID.getInstence().getVrstyle().equals("1")) {
            PreferenceUUID.getInstence().putVrfree("1");
        } else {
            PreferenceUUID.getInstence().putVrfree("2");
        }

    }

    @Override
    protected void initData() {
        // The guide overlay shows only when the guide state is still set and operation is "1";
        // otherwise the experience popup opens at once. When the guide is shown, its button (see
        // setListener) clears the state and then opens the popup, so both paths end in
        // showExperience.
        if (PreferenceUUID.getInstence().getHomeGuidePageState() && PreferenceUUID.getInstence().getOperation().equals("1")) {
            rela_image.setVisibility(View.VISIBLE);
            image_ydy_top.setVisibility(View.VISIBLE);
            view_alpha.setVisibility(View.VISIBLE);
        } else {
            showExperience();
        }
    }

    private boolean isNotificationEnabled(Context context) {

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Marks only the view at position i as selected and clears the rest; an i outside the array
     * clears every view, e.g. i = 3 with the three-tab array.
     */
    private void setTabSelected(int i) {
        for (int j = 0, length = mViews.length; j < length; j++) {
            if (j == i) {
                mViews[j].setSelected(true);
            } else {
                mViews[j].setSelected(false);
            }
        }
    }

    /**
     * Pages go in the order home, domestic, VR, earth, mine, leaving out domestic and earth (and
     * hiding their buttons) unless navigation is "1". Five-tab mode gives pages 0 to 4 in that
     * order; three-tab mode gives 0 home, 1 VR, 2 mine, which is the mapping onClick relies on.
     */
    private void initViewPager() {
        final List<Fragment> fragments = new ArrayList<>();

        fragments.add(mHomeFragment);
        if (PreferenceUUID.getInstence().getNavigation().equals("1")) {
            fragments.add(mDomesticFragment);
        } else {
            mTvHomeBarDomestic.setVisibility(View.GONE);
        }

        if (PreferenceUUID.getInstence().getVrstyle().equals("1")) {
            fragments.add(newVRFragment);
        } else {
            fragments.add(vrAllFragment);
        }

        if (PreferenceUUID.getInstence().getNavigation().equals("1")) {
            fragments.add(mEarthFragment);
        } else {
            mTvHomeBarEarth.setVisibility(View.GONE);
        }
        fragments.add(mMineFragment);

        // A limit of 5 covers the largest page count, so no page is torn down when another is
        // shown.
        mMainViewpager.setOffscreenPageLimit(5);
        // Swiping is turned off, so the page changes only through the tab buttons and stays in
        // step with setTabSelected.
        mMainViewpager.setNoScroll(true);
        mMainViewpager.setCurrentItem(0);
        // getItem hands back the prebuilt fragment instances instead of new ones, so each fragment
        // keeps its state across tab changes.
        mMainViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The first home tap shows the hometown popup; later taps only switch the page, because
        // isshow is cleared before the popup is built.
        if (view.getId() == R.id.home_bar_home) {
            if (isshow && !isFinishing()) {
                isshow = false;
                new XPopup.Builder(this).enableDrag(false).dismissOnTouchOutside(false)
                        .asCustom(new HometownPopup(this, new HometownPopup.DialogOnclicListener() {
                            @Override
                            public void onClick(View view) {
                                MobclickAgent.onEvent(MainActivity.this, "10003");
                                mPresenter.addMD("1");
                                Intent intent = new Intent(MainActivity.this, HometownActivity.class);
                                intent.putExtra("type", "1");
                                startActivity(intent);
                            }
                        })).show();
            }

            mMainViewpager.setCurrentItem(0);
            setTabSelected(0);
        } else if (view.getId() == R.id.home_bar_domestic) {
            // The domestic button is visible only in five-tab mode, so the fixed page 1 is always
            // the domestic page here.
            mPresenter.addMD("7");
            MobclickAgent.onEvent(this, "10029");
            mMainViewpager.setCurrentItem(1);
            setTabSelected(1);
        } else if (view.getId() == R.id.home_bar_vr) {
            mPresenter.addMD("11");
            MobclickAgent.onEvent(this, "10031");

            // The VR page is index 2 with five tabs and index 1 with three, e.g. three tabs: home
            // 0, VR 1, mine 2.
            if (mViews.length == 5) {
                mMainViewpager.setCurrentItem(2);
                setTabSelected(2);
            } else {
                mMainViewpager.setCurrentItem(1);
                setTabSelected(1);
            }
        } else if (view.getId() == R.id.home_bar_earth) {
            // Like domestic, the earth button is visible only in five-tab mode, where page 3 is
            // earth.
            mPresenter.addMD("9");
            MobclickAgent.onEvent(this, "10030");
            mMainViewpager.setCurrentItem(3);
            setTabSelected(3);
        } else if (view.getId() == R.id.home_bar_mine) {
            // Mine is always the last page: index 4 with five tabs, 2 with three.
            if (mViews.length == 5) {
                mMainViewpager.setCurrentItem(4);
                setTabSelected(4);
            } else {
                mMainViewpager.setCurrentItem(2);
                setTabSelected(2);
            }
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Closing the guide stores the changed guide state so initData skips the overlay next
        // time, hides its three views and continues into the experience popup.
        image_inow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUUID.getInstence().changHomeGuidePageState();
                rela_image.setVisibility(View.GONE);
                image_ydy_top.setVisibility(View.GONE);
                view_alpha.setVisibility(View.GONE);
                showExperience();
            }
        });
    }

    private void showExperience() {
        if (!isFinishing()) {
            // Plays the default notification sound once; the player is released when playback
            // completes, or at once if setting the source, preparing or starting throws.
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            try {
                mediaPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                mediaPlayer.prepare();
                mediaPlayer.start();                 //开始播放
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.release();
            }
            new XPopup.Builder(this).enableDrag(false).dismissOnTouchOutside(false)
                    .asCustom(new ExperiencePopup(this, new ExperiencePopup.DialogOnclicListener() {
                        @Override
                        public void onClick(View view, int position) {
                            switch (view.getId()) {
                                // Each listed item passes its position as the VR entry; the click
                                // goes on only when MyClickUtils.isFastClick() returns true. The
                                // reply to getTime arrives in updategetTime, which opens the entry
                                // at index.
                                case R.id.ll_all1:
                                case R.id.ll_all2:
                                case R.id.ll_all3:
                                case R.id.ll_all5:
                                case R.id.ll_all6:
                                case R.id.ll_all7:
                                    if (!MyClickUtils.isFastClick()) return;
                                    index = position;
                                    mPresenter.getTime();
                                    break;
                                // The confirm button always picks the first entry, index 0.
                                case R.id.tv_ok:
                                    index = 0;
                                    mPresenter.getTime();
                                    break;
                            }
                        }
                    })).show();
        }
    }

    @SuppressLint("ResourceAsColor")
    private void login() {
        new XPopup.Builder(this).enableDrag(false)
                .asCustom(new LogPopup(this, new LogPopup.DialogOnclicListener() {
                    @Override
                    public void onClick(View view) {
                        isclick = true;
                        if (api.isWXAppInstalled()) {
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_demo_test";
                            api.sendReq(req);
                        } else
                            CustomToast.normalToast("您的设备未安装微信客户端");
                    }
                })).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // logins runs only when no user is logged in, isclick has been set and stored user
            // info exists.
            if (!PreferenceUUID.getInstence().isUserLogin() && isclick && !TextUtils.isEmpty(PreferenceUUID.getInstence().getUserInfo()))
                mPresenter.logins();
            // wasBackground is set in onPause when another package's activity is on top, so this
            // branch runs after the user comes back from outside the app and is not VIP.
            if (wasBackground && !PreferenceUUID.getInstence().isVIP()) {
                // Any pay dialog still showing is dismissed first, so at most one is on screen.
                if (dialogMainPay != null && dialogMainPay.isShowing()) {
                    dialogMainPay.dismiss();
                    dialogMainPay = null;
                }
                dialogMainPay = new DialogMainPay(MainActivity.this, new DialogMainPay.OnOpenClickListener() {
                    @Override
                    public void onOpenClick() {
                        // The payshow value is read at tap time, not when the dialog is built; "1"
                        // opens VipCentreActivity and any other value VipCentre1Activity.
                        pay_show_type = PreferenceUUID.getInstence().getPayshow();
                        if (pay_show_type.equals("1")) {
                            startActivity(new Intent(MainActivity.this, VipCentreActivity.class));
                        } else {
                            startActivity(new Intent(MainActivity.this, VipCentre1Activity.class));
                        }
                    }
                });
                dialogMainPay.show();
                // Not cancelable and not closed by outside touch, so back and taps beside it leave
                // the dialog open.
                dialogMainPay.setCanceledOnTouchOutside(false);
                dialogMainPay.setCancelable(false);
                // The window is changed after show(): padding removed, size set to match the
                // parent and a black background, which makes the dialog fill the screen.
                Window window = dialogMainPay.getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attributes);
                window.getDecorView().setBackgroundColor(Color.BLACK);
            }
            // Cleared on every resume while a presenter exists, so the pay dialog needs a fresh
            // trip to the background before it shows again.
            wasBackground = false;
        }
        MobclickAgent.onResume(this);
    }

    /**
     * Each new intent returns to the home tab and replaces the stored intent, so getIntent() below
     * reads the new extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setTabSelected(0);
        mMainViewpager.setCurrentItem(0);
        setIntent(intent);
        lng = getIntent().getStringExtra("lng");
        lat = getIntent().getStringExtra("lat");
        type = getIntent().getStringExtra("type");

        if (type == null)
            type = "0";
        if (lng == null)
            lng = "";
        if (lat == null)
            lat = "";

        // Only type "1" passes the coordinates on, e.g. type "1", lat "30.5", lng "114.3" calls
        // setData("30.5", "114.3"); a missing type becomes "0" and does nothing.
        if (mHomeFragment != null)
            if (type.equals("1")) {
                mHomeFragment.setData(lat, lng);
            }

    }


    public boolean wasBackground = false;

    /**
     * Looks at the top activity of the first running task; true only when that activity belongs to
     * another package, and false when no task is returned.
     */
    private boolean isApplicationBroughtToBackground() {
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(getPackageName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Only ever sets the flag; onResume is what clears it.
        if (isApplicationBroughtToBackground()) {          //调用方法判定
            wasBackground = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initView before the activity is torn down.
        unregisterReceiver(wxReceiver);
        super.onDestroy();
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissionsList = new ArrayList<String>();


            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if (addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }

            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void updateLogin(ResponseData<LogingBean> data) {

    }


    @Override
    public void updategetUserInfo(ResponseData<UserInfoBean> data) {
        // The VIP flag written here is what onResume checks to decide on the pay dialog; is_vip 1
        // stores VIP and any other value clears it.
        CrashReport.setUserId(data.getData().getId());
        PreferenceUUID.getInstence().putUserPhone(data.getData().getPhone());
        if (data.getData().getIs_vip() == 1) {
            PreferenceUUID.getInstence().VIPIn();
        } else
            PreferenceUUID.getInstence().VIPOut();
    }

    @Override
    public void updategetInfo(ResponseData<InfoBean> data) {
        // The token is stored before getUserInfo is requested; the user-info reply then lands in
        // updategetUserInfo.
        PreferenceUUID.getInstence().putToken(data.getData().getToken());
        mPresenter.getUserInfo();
        CrashReport.setUserId("" + data.getData().getPre_id());
    }

    @Override
    public void updategetCheck(MCheckVersionEntity updatedata) {
        // Both the entity and its data may be null; in either case nothing is shown.
        if (updatedata != null) {
            if (updatedata.getData() != null) {
                int currentVersiomCode = AppUtil.getVersionCode(this);
                int serviceVersionCode = updatedata.getData().getVersion();
                String title = updatedata.getData().getTitle();
                List<String> list = new ArrayList<>();
                list.add(updatedata.getData().getCon());

                int forced = updatedata.getData().getForced_update();
                String url = updatedata.getData().getApp_url();
                // The dialog appears only when the server version is higher and a URL is present,
                // e.g. local 12 with server 13 shows it, server 12 does not. Confirming goes
                // through initPermission, which then starts the download.
                if (serviceVersionCode > currentVersiomCode && url != null && !url.isEmpty()) {
                    DialogVersionUpdate dialogVersionUpdate = new DialogVersionUpdate(this, title, list, forced, new DialogVersionUpdate.OnJoinedClickListener() {
                        @Override
                        public void onJoinedClick() {
                            initPermission(url);
                        }
                    });
                    dialogVersionUpdate.show();
                    dialogVersionUpdate.setCanceledOnTouchOutside(false);
                    dialogVersionUpdate.setCancelable(false);
                }
            }
        }
    }

    @Override
    public void updategetBarrage(ResponseData<BarrageBean> data) {
        if (data != null) {
            // Appends each item of the reply in order, so repeated replies add to the existing
            // list.
            if (data.getData().getList().size() > 0) {
                for (int i = 0; i < data.getData().getList().size(); i++) {
                    list.add(data.getData().getList().get(i));
                }
            }
        }
    }

    @Override
    public void updategetTime(VRtimeBean data) {
        // A 200 code passes the server's time; any other code falls back to 20. Both paths open
        // the listvr entry at index with its title and URL.
        if (data.getCode() == 200) {
            Intent intent = new Intent(MainActivity.this, VrHtmiActivity.class);
            intent.putExtra("title", listvr.get(index).getTitle());
            intent.putExtra("time", data.getData().getTimes());
            intent.putExtra("htmlUrl", listvr.get(index).getUrl());
            startActivity(intent);
        } else {
            Intent intent = new Intent(MainActivity.this, VrHtmiActivity.class);
            intent.putExtra("title", listvr.get(index).getTitle());
            intent.putExtra("time", 20);
            intent.putExtra("htmlUrl", listvr.get(index).getUrl());
            startActivity(intent);
        }
    }


    private void initDialogTip(final String content) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_version_tip, null, false);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_content = dialogView.findViewById(R.id.tv_content);
        TextView tv_ok = dialogView.findViewById(R.id.tv_ok);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparency);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(dialogView);
        dialog.show();

        tv_title.setText("温馨提示");
        tv_content.setText(content);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private void initPermission(final String url) {
        // Below Android M storage needs no runtime grant, so the download starts at once;
        // otherwise the storage group is requested and only a grant starts it, while a denial
        // shows a toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initDown(url);
        } else if (ContextCompat.checkSelfPermission(this, "android.permission-group.STORAGE") != PackageManager.PERMISSION_GRANTED) {
            AndPermission.with(this).runtime().permission(Permission.Group.STORAGE).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    showToast("未获得权限");
                }
            }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    initDown(url);
                }
            }).start();
        } else {
            initDown(url);
        }
    }

    private void initDown(String url) {
        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean.setApkFileUrl(url);

        // Uses the internal cache dir when external storage is not mounted and is removable;
        // otherwise it uses the external cache dir and falls back to the public Downloads dir when
        // that gives an empty path.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            path = getCacheDir().getAbsolutePath();
        } else {
            try {
                path = getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(path)) {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        }

        File file = new File(path, "youjiajob.apk");
        if (!file.exists()) {
            file.mkdir();
        }
        // The library writes the download under this directory.
        updateAppBean.setTargetPath(path);
        updateAppBean.setHttpManager(new UpdateAppHttpUtil());
        UpdateAppManager.download(this, updateAppBean, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
                HProgressDialogUtils.showHorizontalProgressDialog(MainActivity.this, "下载进度", false);
                Log.d(TAG, "onStart() called");
            }

            @Override
            public void onProgress(float progress, long totalSize) {
                // progress runs from 0 to 1 and is scaled to a percentage, e.g. 0.374 becomes 37.
                HProgressDialogUtils.setProgress(Math.round(progress * 100));
                Log.d(TAG, "onProgress() called with: progress = [$progress], totalSize = [$totalSize]");
            }

            @Override
            public void setMax(long totalSize) {
                Log.d(TAG, "setMax() called with: totalSize = [$totalSize]");
            }

            @Override
            public boolean onFinish(File file) {
                HProgressDialogUtils.cancel();
                if (file != null) {
                    mFile = file;
                    installAPK(file);
                }
                Log.d(TAG, "onFinish() called with: file = [" + (file != null ? file.getAbsolutePath() : null) + "]");
                return true;
            }

            @Override
            public void onError(String msg) {
                // The progress dialog is closed on error as well as on finish, so it never stays
                // on screen after the download ends.
                HProgressDialogUtils.cancel();
                Log.e(TAG, "onError() called with: msg = [$msg]");
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                Log.d(TAG, "onInstallAppAndAppOnForeground() called with: file = [$file]");
                return false;
            }
        });
    }


    private void installAPK(File file) {
        // A null file shows a toast asking for the storage permission; a missing file returns
        // silently.
        if (file == null) {
            showToast("更新失败，请开启应用存储权限，再尝试更新");
            return;
        }
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (file != null) {
            try {
                // 判断版本是否在7.0以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri apkUri = FileProvider.getUriForFile(this, AppUtil.getAppProcessName(this) + ".fileProvider", file);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    // From Android O, without the install-unknown-apps permission the settings
                    // page opens and this call returns; onActivityResult retries with mFile.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (!getPackageManager().canRequestPackageInstalls()) {
                            startInstallPermissionMainActivity();
                            return;
                        }
                    }
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // The intent starts only when at least one activity can handle it, so a device
                // without an installer for the type does nothing.
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
                if (resInfoList.size() > 0) {
                    startActivity(intent);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the unknown-sources setting for this package; the request code 10086 is the one
     * onActivityResult matches.
     */
    private void startInstallPermissionMainActivity() {
        Uri mPackageURI = Uri.parse("package:" + AppUtil.getAppProcessName(this));
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, mPackageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 10086);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are handled only by the super call above.
        if (requestCode == 10086) {
            // Back from the unknown-sources setting: install once it is allowed; else the setting would open again.
            if (getPackageManager().canRequestPackageInstalls()) {
                installAPK(mFile);
            }
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-downs are consumed and open the exit dialog, so back never finishes the
        // activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            initDialogExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initDialogExit() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exit_tip, null, false);
        TextView tv_exit = dialogView.findViewById(R.id.tv_exit);
        TextView tv_goon = dialogView.findViewById(R.id.tv_goon);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparency);
        dialog.setView(dialogView);
        dialog.show();

        // Exit closes the dialog and finishes the activity; continue only closes the dialog.
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        tv_goon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
