/*
 * Shows a satellite map centred on the device's location, with zoom, locate, traffic and
 * street-view controls, and sends paid features to a VIP screen. initView builds the map and
 * views, starts a location client whose listener stores lat/lon and recentres the map, and
 * registers a receiver for the WeChat API. setListener needs initView to have run first, because
 * it uses the adapter and map that initView creates. onResume asks the presenter for config, and
 * updategetConfig writes it into PreferenceUUID; the zoom, street-view and map-click gates later
 * read those stored flags. A street-view check runs a panorama lookup on a worker thread and, on
 * success, calls the presenter's getTime, whose answer arrives in updategetTime to open the web
 * viewer at the stored coordinates.
 */
package com.example.vista3d.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.example.vista3d.R;
import com.example.vista3d.adapter.HeadHomeAdapter;
import com.example.vista3d.base.BaseFragment;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.HomeContract;
import com.example.vista3d.mvp.presenter.HomePresenter;
import com.example.vista3d.popup.LogPopup;
import com.example.vista3d.popup.MagnifyPopup;
import com.example.vista3d.ui.activity.HometownActivity;
import com.example.vista3d.ui.activity.HometownHtmlActivity;
import com.example.vista3d.ui.activity.LoginActivity;
import com.example.vista3d.ui.activity.PublishHometownActivity;
import com.example.vista3d.ui.activity.VipCentre1Activity;
import com.example.vista3d.ui.activity.VipCentreActivity;
import com.google.android.gms.maps.LocationSource;
import com.lxj.xpopup.XPopup;
import com.calrovan.youjiajob.corecommon.preference.PreferenceUUID;
import com.calrovan.youjiajob.corecommon.utils.MyClickUtils;
import com.calrovan.youjiajob.corecommon.utils.toast.CustomToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view side of HomeContract: the presenter built in createPresenter calls back into
 * the update methods, and the fragment itself is the click listener for the map control buttons.
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.IHomeView, View.OnClickListener {

    private LinearLayoutManager linearLayoutManager;
    private HeadHomeAdapter headHomeAdapter;
    private String lats, lng;
    /**
     * Holds the last good fix from MyLocationListener. Both values stay 0.0 until such a fix
     * arrives, and the street-view lookup, the hometown screen extras and the viewer URL all read
     * them.
     */
    private double lat, lon;
    private String type;
    public ImageView image;
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    /**
     * Records whether the traffic layer is on; the image_vista case flips it together with
     * setTrafficEnabled so the flag and the map stay in step.
     */
    private boolean isok = false;
    public TextView mTvSearch;
    public ImageView mImageJian;
    protected UiSettings mapUiSettings;
    private UiSettings mUiSettings;
    public ImageView mImageJia;
    public ImageView mImageDingwei;
    public ImageView image_look_home;
    public ImageView mImageVista;
    public RecyclerView mRecyclerHead;
    public TextView mTvMyHometown;
    public ImageView mImage;
    public ImageView mImageIssue;
    private LinearLayout ll_hometown;
    private LinearLayout lin_street;
    private LocationClient mLocationClient;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Set only when the user taps the WeChat login button and WeChat is installed; onResume needs
     * it before it tries presenter login.
     */
    private boolean isclick = false;
    public TextView tv_issue;
    private boolean isShow = false;
    private IWXAPI api;
    /**
     * Kept in a field so onDestroyView can unregister the same receiver instance that initView
     * registered.
     */
    private BroadcastReceiver wxReceiver;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Reread from preferences just before each VIP-screen choice: "1" opens VipCentreActivity, and
     * any other value opens VipCentre1Activity.
     */
    private String pay_show_type; //支付类型

    /**
     * Packs the three strings into the argument bundle under the keys lat, lng and type.
     */
    public static HomeFragment newInstance(String lat, String lng, String type) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lat", lat);
        bundle.putString("lng", lng);
        bundle.putString("type", type);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void updategetConfig(ResponseData<ConfigBean> responseData) {
        // A config answer without data changes nothing.
        if (responseData.getData() == null) {
            return;
        }
        // A value of 1 shows both the publish icon and its label; any other value hides both, so
        // the pair always changes together.
        if (responseData.getData().getAdd_home_show() == 1) {
            mImageIssue.setVisibility(View.VISIBLE);
            tv_issue.setVisibility(View.VISIBLE);
        } else {
            mImageIssue.setVisibility(View.GONE);
            tv_issue.setVisibility(View.GONE);
        }

        // Each config string is copied into PreferenceUUID. Later handlers read these through the
        // matching getters (enlarge, baidu street, map VIP, pay show type), so they use the last
        // config received rather than this response object.
        String payShow = responseData.getData().getPay_show_type();
        String countdown = responseData.getData().getCountdown();
        String baidustreet = responseData.getData().getBaidu_street();
        String searchlist = responseData.getData().getSearch_list();
        String mapVip = responseData.getData().getMap_vip();
        String enlarge = responseData.getData().getEnlarge();
        String operation = responseData.getData().getOperation();
        String vrstyle = responseData.getData().getVrstyle();
        String navigation = responseData.getData().getNavigation();

        PreferenceUUID.getInstence().putpayShow(payShow);
        PreferenceUUID.getInstence().putCountdown(countdown);
        PreferenceUUID.getInstence().putBaidustreet(baidustreet);
        PreferenceUUID.getInstence().putSearchlist(searchlist);
        PreferenceUUID.getInstence().putmMapvip(mapVip);
        PreferenceUUID.getInstence().putEnlarge(enlarge);
        PreferenceUUID.getInstence().putOperation(operation);
        PreferenceUUID.getInstence().putVrstyle(vrstyle);
        PreferenceUUID.getInstence().putNavigation(navigation);


    }

    //自动放大地图
    public int timeing;
    public Handler handler = new Handler();
    private int time = 11;
    /**
     * Ten drawable ids for the street-view button image. initView shows index 1, and each finished
     * map move picks one of them at random.
     */
    private int[] imagemap = new int[]{
            R.mipmap.icon_home_1,
            R.mipmap.icon_home_2,
            R.mipmap.icon_home_3,
            R.mipmap.icon_home_4,
            R.mipmap.icon_home_5,
            R.mipmap.icon_home_6,
            R.mipmap.icon_home_7,
            R.mipmap.icon_home_8,
            R.mipmap.icon_home_9,
            R.mipmap.icon_home_10
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (timeing < time) {
                timeing += 1;
                handler.postDelayed(this, 300);
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
            } else {
                handler.removeCallbacks(this);
                timeing = 0;
                // Passing null clears every pending callback and message on this handler, not only
                // this runnable, so anything else posted to handler is dropped as well.
                handler.removeCallbacksAndMessages(null);
            }
        }
    };


    /**
     * Must run before setListener, which installs callbacks on mBaiduMap and headHomeAdapter. The
     * location client started near the end of this method drives the first recentre of the map.
     */
    @Override
    protected void initView(View view) {
        super.initView();
        setToolbarVisible(false);
        mMapView = view.findViewById(R.id.bmapView);
        image = view.findViewById(R.id.image);
        mTvSearch = view.findViewById(R.id.tv_search);
        mImageJian = view.findViewById(R.id.image_jian);
        ll_hometown = view.findViewById(R.id.ll_hometown);
        lin_street = view.findViewById(R.id.lin_street);
        mImageJia = view.findViewById(R.id.image_jia);
        mImageDingwei = view.findViewById(R.id.image_dingwei);
        image_look_home = view.findViewById(R.id.image_look_home);
        mImageVista = view.findViewById(R.id.image_vista);
        mRecyclerHead = view.findViewById(R.id.recycler_head);
        mTvMyHometown = view.findViewById(R.id.tv_my_hometown);
        mImageIssue = view.findViewById(R.id.image_issue);
        tv_issue = view.findViewById(R.id.tv_issue);
        mImage = view.findViewById(R.id.image);
        // Scales the hometown label from nothing to full size over 1.5 s. setRepeatCount(3) gives
        // four plays in all, and setFillAfter keeps the label at full size afterwards.
        Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
        animation.setDuration(1500);
        animation.setRepeatCount(3);
        animation.setFillAfter(true);

        mMapView.showZoomControls(false);//不显示放大缩小按钮
        mBaiduMap = mMapView.getMap();
        //控制指南针的显示隐藏
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);//不显示指南针
        mUiSettings.setRotateGesturesEnabled(false);//不能旋转地图
        // Turns off double-tap zoom, so zoom changes come from pinch gestures or the plus/minus
        // buttons.
        mUiSettings.setEnlargeCenterWithDoubleClickEnable(false);

        //设置地图的卫星视图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        // Enables the my-location layer, which the listener feeds through setMyLocationData;
        // onDestroy turns it off again.
        mBaiduMap.setMyLocationEnabled(true);
        // 将地图缩放到17级
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
        mTvMyHometown.startAnimation(animation);

        // The button image starts at index 1 of imagemap; onMapStatusChangeFinish replaces it with
        // a random one after each finished move.
        Glide.with(getActivity())
                .load(imagemap[1])
                .into(image);
        Glide.with(getActivity())
                .load(R.mipmap.icon_look_home)
                .into(image_look_home);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        mTvSearch.setOnClickListener(this);
        mImageJian.setOnClickListener(this);
        mImageJia.setOnClickListener(this);
        mImageDingwei.setOnClickListener(this);
        mImageVista.setOnClickListener(this);
        mTvMyHometown.setOnClickListener(this);
        mImageIssue.setOnClickListener(this);
        ll_hometown.setOnClickListener(this);

        mImage.setOnClickListener(this);
        // Four empty strings give the header row four items; the item decoration below reads
        // list.size() to find the last one.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.add("");
        }

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headHomeAdapter = new HeadHomeAdapter(getActivity(), list);
        mRecyclerHead.setLayoutManager(linearLayoutManager);
        mRecyclerHead.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the last gets a right offset of -20 px, so neighbours overlap
                // by 20 px. With four items, positions 0 to 2 overlap the next one and position 3
                // keeps its normal right edge.
                if (parent.getChildPosition(view) != (list.size() - 1)) {
                    outRect.right = -20;
                }
            }
        });
        mRecyclerHead.setAdapter(headHomeAdapter);
        initLocation();

        //微信
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
        getActivity().registerReceiver(wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));//这句代码表示先到微信客户端注册自己的广播接收器


    }

    /**
     * Shows the WeChat login popup. When WeChat is installed, the tap sends an auth request for
     * the snsapi_userinfo scope and sets isclick, so a later onResume can complete login once user
     * info has been stored.
     */
    private void login() {
        new XPopup.Builder(getActivity()).enableDrag(false).asCustom(new LogPopup(getActivity(), new LogPopup.DialogOnclicListener() {
            @Override
            public void onClick(View v) {
                if (!api.isWXAppInstalled()) {
                    CustomToast.normalToast("您的设备未安装微信客户端");
                } else {
                    isclick = true;
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                }
            }
        })).show();
    }


    //初始化定位
    private void initLocation() {
        // Each call builds a new LocationClient and listener and starts it. The locate button
        // stops the previous client first, so only one client keeps reporting.
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll");//设置坐标类型
        // The fix repeats every hour: 60 * 60 * 1000 = 3,600,000 ms.
        option.setScanSpan(60 * 60 * 1000);//定位完成后重复定时间
        // Address data is requested because the listener stores bdLocation.getCity() as the
        // current city.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        //注册地址
        MyLocationListener listener = new MyLocationListener();
        mLocationClient.registerLocationListener(listener);
        //开始定位
        mLocationClient.start();
    }

    /**
     * 设置中心点
     */
    public void setData(String lat,String lng) {
        if (mBaiduMap != null) {
            //定义坐标点
            LatLng point = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
            //将地图中心点移动到当前
            MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder().target(point).build());
            mBaiduMap.setMapStatus(msu);
        }
    }

    /**
     * Receives each fix from the client started in initLocation and either recentres on a fixed
     * fallback point or records and shows the real position.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // mMapView is set to null in onDestroy, so a fix that arrives after destruction is
            // ignored here.
            if (bdLocation == null || mMapView == null) {
                return;
            }
            // On a criteria exception, a fixed city name and a fixed centre point are used,
            // without setting the location marker or lat/lon, so those keep their earlier values
            // (0.0 before any good fix).
            if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                PreferenceUUID.getInstence().putCity("北京");
                LatLng point = new LatLng(39.91297675043002, 116.4030804448043);
                //将地图中心点移动到当前
                MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).build());
                mBaiduMap.setMapStatus(msu);
            } else {
                // The accuracy radius and heading drive the my-location marker that initView
                // enabled.
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(bdLocation.getDirection())
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();
                mBaiduMap.setMyLocationData(locationData);
                // lat/lon are stored here, and later street-view lookups and hometown intents read
                // them.
                lat = bdLocation.getLatitude();
                lon = bdLocation.getLongitude();
                String city = bdLocation.getCity();
                PreferenceUUID.getInstence().putCity(city);

                LatLng point = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                //将地图中心点移动到当前
                MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).build());
                mBaiduMap.setMapStatus(msu);

            }
        }
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    public void onClick(View v) {
        // isFastClick acts as the pass gate: when it returns false, the click is dropped before
        // any case runs.
        if (!MyClickUtils.isFastClick()) {
            return;
        }

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                startStree();
            }
        });

        switch (v.getId()) {
            case R.id.image:
                startStree();
                break;
            case R.id.tv_search:
                Intent intent = new Intent(getActivity(), HometownActivity.class);
                startActivity(intent);
                break;
            case R.id.image_jian://缩小
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());

                break;
            case R.id.image_jia://放大
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                // After one zoom step, a level above 18 for a non-VIP user records the events,
                // snaps the map back to 17 and offers the upgrade popup. For example, a resulting
                // level of 18.5 triggers it, while exactly 18 does not. This check does not look
                // at the enlarge flag.
                float zoomIn = mBaiduMap.getMapStatus().zoom;
                if (zoomIn > 18 && !PreferenceUUID.getInstence().isVIP()) {
                    mPresenter.addMD("15");
                    MobclickAgent.onEvent(getActivity(), "10020");
                    //将地图恢复到17
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
                    // The popup is only built while the activity is not finishing, so no dialog is
                    // attached to an activity that is going away.
                    if (!getActivity().isFinishing()) {
                        // dismissOnTouchOutside(false) forces a choice. The close button records
                        // one event only, and the ok button records its events and then opens the
                        // VIP screen chosen by pay_show_type.
                        new XPopup.Builder(getActivity()).enableDrag(false).dismissOnTouchOutside(false).asCustom(new MagnifyPopup(getActivity(), new MagnifyPopup.DialogOnclicListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.image_close:
                                        MobclickAgent.onEvent(getActivity(), "10022");
                                        break;
                                    case R.id.tv_ok:
                                        mPresenter.addMD("16");
                                        MobclickAgent.onEvent(getActivity(), "10021");
                                        pay_show_type = PreferenceUUID.getInstence().getPayshow();
                                        if (pay_show_type.equals("1")){
                                            startActivity(new Intent(getActivity(), VipCentreActivity.class));
                                        } else{
                                            startActivity(new Intent(getActivity(), VipCentre1Activity.class));
                                        }

                                        break;
                                }
                            }
                        })).show();

                    }
                }
                break;
            case R.id.image_dingwei://定位
                // This resets zoom to the baseline before locating again with a new client, so the
                // old one is stopped.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17)); // 将地图缩放到17级
                mLocationClient.stop();
                initLocation();
                break;
            case R.id.image_vista://切换路况图层
                // Flips the traffic layer, and isok records the new state for the next tap.
                if (!isok) {
                    mBaiduMap.setTrafficEnabled(true);
                    isok = true;
                } else {
                    mBaiduMap.setTrafficEnabled(false);
                    isok = false;
                }
                break;
            case R.id.image_issue://我要发布
                // The VIP check comes before the login check. A non-VIP user is sent to a VIP
                // screen and the method returns, so only VIP users reach the login or publish
                // screens.
                if (!PreferenceUUID.getInstence().isVIP()) {
                    pay_show_type = PreferenceUUID.getInstence().getPayshow();
                    if (pay_show_type.equals("1")){
                        startActivity(new Intent(getActivity(), VipCentreActivity.class));
                    } else{
                        startActivity(new Intent(getActivity(), VipCentre1Activity.class));
                    }
                    return;
                }
                if (!PreferenceUUID.getInstence().isUserLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PublishHometownActivity.class));
                }

                break;
            case R.id.ll_hometown://故乡印记
                // Passes the last fix as the double extras lat and lon with type "1"; the header
                // item clicks in setListener open the same screen with the same extras.
                Intent intent1 = new Intent(getActivity(), HometownActivity.class);
                intent1.putExtra("lat", lat);
                intent1.putExtra("lon", lon);
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
        }
    }

    //进入街景
    private void startStree() {
        if (!PreferenceUUID.getInstence().isVIP()) {
            String baidustreet = PreferenceUUID.getInstence().getBaidustreet();
            if (baidustreet.equals("2")) {
                pay_show_type = PreferenceUUID.getInstence().getPayshow();
                if (pay_show_type.equals("1")){
                    startActivity(new Intent(getActivity(), VipCentreActivity.class));
                } else{
                    startActivity(new Intent(getActivity(), VipCentre1Activity.class));
                }
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Longitude is passed first and latitude second, the same order used at
                        // each getPanoramaInfoByLatLon call in this fragment.
                        if (PanoramaRequest.getInstance(getActivity())
                                .getPanoramaInfoByLatLon(lon, lat).hasStreetPano()) {
                            // When a panorama exists, the presenter fetches the viewing time and
                            // updategetTime then opens the viewer.
                            mPresenter.getTime();
                        } else {
                            // The toast runs on yet another new thread that sets up its own
                            // Looper, so the lookup thread can finish without waiting for the
                            // message.
                            new Thread() {
                                @Override
                                public void run() {
                                    //必须要调用prepare()
                                    Log.i("log", "run");
                                    Looper.prepare();
                                    showToast("当前街道暂无街景");
                                    // The thread ends once the toast has had its time.
                                    new Handler().postDelayed(Looper.myLooper()::quitSafely, 3500);
                                    //调用loop(),否则Toast不显示
                                    Looper.loop();
                                }
                            }.start();
                        }
                    }
                }).start();
            }
        } else {
            // VIP users skip the baidu street flag but get the same lookup, the same getTime step
            // and the same no-panorama toast.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (PanoramaRequest.getInstance(getActivity())
                            .getPanoramaInfoByLatLon(lon, lat).hasStreetPano()) {
                        mPresenter.getTime();
                    } else {
                        new Thread() {
                            @Override
                            public void run() {
                                //必须要调用prepare()
                                Log.i("log", "run");
                                Looper.prepare();
                                showToast("当前街道暂无街景");
                                // The thread ends once the toast has had its time.
                                new Handler().postDelayed(Looper.myLooper()::quitSafely, 3500);
                                //调用loop(),否则Toast不显示
                                Looper.loop();
                            }
                        }.start();
                    }
                }
            }).start();
        }
    }

    @Override
    public void updategetBanner(ResponseData<HomeBean> responseData) {

    }

    @Override
    public void updategetTime(VRtimeBean dataBean) {
        if (dataBean.getCode() == 200) {
            Intent intent = new Intent(getActivity(), HometownHtmlActivity.class);
            intent.putExtra("htmlUrl", "http://maps.example/api/street/map?lat=" + lat + "&lng=" + lon);
            intent.putExtra("time", dataBean.getData().getTimes());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), HometownHtmlActivity.class);
            intent.putExtra("htmlUrl", "http://maps.example/api/street/map?lat=" + lat + "&lng=" + lon);
            intent.putExtra("time", 20);
            startActivity(intent);
        }
    }

    /**
     * 回调接口
     */
    public interface OnButtonClick {
        void onClick(View view);
    }

    @Override
    protected void setListener() {
        super.setListener();

        headHomeAdapter.setItemOnclikListener(new HeadHomeAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int position) {
                Intent intent = new Intent(getActivity(), HometownActivity.class);
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lon);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 地图状态变化开始时的回调函数
             *
             * @param status 地图状态改变开始时的地图状态
             */
            @Override
            public void onMapStatusChangeStart(MapStatus status) {

            }

            /**
             * 地图状态变化开始时的回调函数
             *
             * @param status 地图状态改变开始时的地图状态
             * @param reason 地图状态改变的原因
             */
            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {

            }

            /**
             * 地图状态变化中的回调函数
             *
             * @param status 当前地图状态
             */
            @Override
            public void onMapStatusChange(MapStatus status) {

            }

            /**
             * 地图状态变化结束后的回调函数
             *
             * @param status 地图状态改变结束时的地图状态
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                // This gate runs after every finished map move, including pinch zoom, but only
                // while the enlarge flag is "1". Above level 18 for a non-VIP user, it records the
                // same events, snaps back to 17 and shows the same popup as the plus button.
                if (PreferenceUUID.getInstence().getEnlarge().equals("1")) {
                    float zoomIn = mBaiduMap.getMapStatus().zoom;
                    if (zoomIn > 18 && !PreferenceUUID.getInstence().isVIP()) {
                        mPresenter.addMD("15");
                        MobclickAgent.onEvent(getActivity(), "10020");
                        //将地图恢复到17
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
                        if (!getActivity().isFinishing()) {
                            new XPopup.Builder(getActivity()).enableDrag(false).dismissOnTouchOutside(false).asCustom(new MagnifyPopup(getActivity(), new MagnifyPopup.DialogOnclicListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.image_close:
                                            MobclickAgent.onEvent(getActivity(), "10022");
                                            break;
                                        case R.id.tv_ok:
                                            mPresenter.addMD("16");
                                            MobclickAgent.onEvent(getActivity(), "10021");
                                            pay_show_type = PreferenceUUID.getInstence().getPayshow();
                                            if (pay_show_type.equals("1")){
                                                startActivity(new Intent(getActivity(), VipCentreActivity.class));
                                            } else {
                                                startActivity(new Intent(getActivity(), VipCentre1Activity.class));
                                            }
                                            break;
                                    }
                                }
                            })).show();
                        }
                    }
                }

                // Math.random() * 10, truncated to int, gives an index from 0 to 9, so after each
                // finished move the button shows one of the ten images.
                Glide.with(getActivity())
                        .load(imagemap[(int) (Math.random() * imagemap.length)])
                        .into(image);
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // For a non-VIP user, a tap only sends them to a VIP screen when the map VIP flag
                // is "1"; otherwise the tap does nothing.
                if (!PreferenceUUID.getInstence().isVIP()) {
                    String baidustreet = PreferenceUUID.getInstence().getBaidustreet();
                    String mapvip = PreferenceUUID.getInstence().getMapvip();
                    if (mapvip.equals("1")) {
                        pay_show_type = PreferenceUUID.getInstence().getPayshow();
                        if (pay_show_type.equals("1")){
                            startActivity(new Intent(getActivity(), VipCentreActivity.class));
                        } else{
                            startActivity(new Intent(getActivity(), VipCentre1Activity.class));
                        }
                    }

                } else {
                    // A VIP tap looks up a panorama at the tapped point instead of the stored fix.
                    // If one exists, the viewer opens there directly, without the getTime step and
                    // without a time extra.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (PanoramaRequest.getInstance(getActivity())
                                    .getPanoramaInfoByLatLon(latLng.longitude, latLng.latitude).hasStreetPano()) {
                                Intent intent = new Intent(getActivity(), HometownHtmlActivity.class);
                                intent.putExtra("htmlUrl", "http://maps.example/api/street/map?lat=" + latLng.latitude + "&lng=" + latLng.longitude);
                                startActivity(intent);
                            } else {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        //必须要调用prepare()
                                        Log.i("log", "run");
                                        Looper.prepare();
                                        showToast("当前街道暂无街景");
                                        // The thread ends once the toast has had its time.
                                        new Handler().postDelayed(Looper.myLooper()::quitSafely, 3500);
                                        //调用loop(),否则Toast不显示
                                        Looper.loop();
                                    }
                                }.start();
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }


        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The map view is resumed and paused together with the fragment, matching the
        // onResume/onPause pairing of MapView.
        mMapView.onResume();
        MobclickAgent.onPageStart("首页");
        if (mPresenter != null) {
            // Config is fetched again on every resume, so changed flags take effect when the user
            // comes back to this screen.
            mPresenter.getConfig();
            // Presenter login is tried only when the user is not logged in, the WeChat button was
            // tapped (isclick), and stored user info is non-empty.
            if (!PreferenceUUID.getInstence().isUserLogin() && isclick && !TextUtils.isEmpty(PreferenceUUID.getInstence().getUserInfo())) {
                mPresenter.logins();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        MobclickAgent.onPageEnd("首页");
    }

    @Override
    public void onDestroyView() {
        // Unregisters, on the same activity, the receiver that initView registered, so it relies
        // on initView having run for this view.
        getActivity().unregisterReceiver(wxReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止定位
        mLocationClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
    }

}
