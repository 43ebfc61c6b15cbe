/*
 * Shows one hometown entry from the launching intent: its title, description, address, image list
 * and a display-only map centred on its coordinates. Tapping the look button, after a fast-click
 * check, either starts a street-panorama lookup on a background thread or opens a VIP page. The
 * lookup posts message 17 to the main-thread handler with status 1 or 2. Status 1 asks the
 * presenter for a viewing time, and the reply reaches updategetTime, which opens the HTML viewer
 * with the stored URL. The map view is driven from the activity's resume, pause and destroy
 * callbacks.
 */
package com.example.vista3d.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.example.vista3d.R;
import com.example.vista3d.adapter.ImageAdapter;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.mvp.contract.HomeTownDetailsContract;
import com.example.vista3d.mvp.presenter.HomeTownDetailsPresenter;
import com.calrovan.youjiajob.corecommon.preference.PreferenceUUID;
import com.calrovan.youjiajob.corecommon.utils.MyClickUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeTownDetailsActivity extends BaseActivity<HomeTownDetailsPresenter> implements HomeTownDetailsContract.IHomeTownDetailsView {
    public RecyclerView mRecyclerImage;
    public TextView mTvContent;
    public TextView mTvAddress;
    public MapView mBmapView;
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;
    private LinearLayoutManager linearLayoutManager;
    private ImageAdapter imageAdapter;
    public TextView tv_look;
    private List<String> imageList;
    /**
     * Both values default to 0 when the extras are missing, which centres the map at 0,0.
     */
    private double Latitude, Longitude;
    private HometownBean.ListBean listBean;
    /**
     * Replaced in initView by the "Desc" extra, which may be null.
     */
    private String Desc = "";
    private String murl;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initToolbar(getIntent().getStringExtra("title"));
        imageList = new ArrayList<>();
        mTvContent = findViewById(R.id.tv_content);
        tv_look = findViewById(R.id.tv_look);
        mRecyclerImage = findViewById(R.id.recycler_image);
        mTvAddress = findViewById(R.id.tv_address);
        mBmapView = findViewById(R.id.bmapView);
        // The view is disabled here, and zoom controls and all gestures are turned off below, so
        // the map only displays a location.
        mBmapView.setEnabled(false);
        mBaiduMap = mBmapView.getMap();
        Desc = getIntent().getStringExtra("Desc");
        murl = getIntent().getStringExtra("htmlUrl");
        Latitude = getIntent().getDoubleExtra("Latitude", 0);
        Longitude = getIntent().getDoubleExtra("Longitude", 0);
        // The parcelable bean's inner list of image strings feeds the adapter. When the bean or
        // its list is absent, the image list stays empty.
        listBean = getIntent().getParcelableExtra("listbean");
        mTvContent.setText(Desc);
        mTvAddress.setText(getIntent().getStringExtra("address"));
        if (listBean != null && listBean.getList() != null) {
            imageList.addAll(listBean.getList());
        }
        linearLayoutManager = new LinearLayoutManager(this);
        imageAdapter = new ImageAdapter(this, imageList);
        mRecyclerImage.setLayoutManager(linearLayoutManager);
        mRecyclerImage.setAdapter(imageAdapter);
        mBmapView.showZoomControls(false);
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setAllGesturesEnabled(false);
        // Only the target is set, so the map keeps its default zoom level.
        LatLng point = new LatLng(Latitude, Longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point);
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.setMapStatus(status);
    }

    @Override
    protected HomeTownDetailsPresenter createPresenter() {
        return new HomeTownDetailsPresenter(this);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_home_town_details;
    }

    @Override
    public void startIntent() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click continues only when isFastClick returns true; otherwise it is dropped.
                if (!MyClickUtils.isFastClick())
                    return;
                PreferenceUUID.getInstence().getBaidustreet();
                // When the stored street flag is "1", every user gets the lookup. Otherwise only
                // VIP users get it, and other users are sent to a membership page.
                if (PreferenceUUID.getInstence().getBaidustreet().equals("1")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The panorama query runs on a new thread. Its outcome goes back to
                            // the main thread through handler as message 17, carrying 1 when a
                            // street panorama exists and 2 when it does not.
                            PanoramaRequest mPanoramaRequest = PanoramaRequest.getInstance(HomeTownDetailsActivity.this);

                            if (mPanoramaRequest.getPanoramaInfoByLatLon(Longitude, Latitude).hasStreetPano()) {
                                Bundle data = new Bundle();
                                data.putInt("msg", 1);
                                Message msg = Message.obtain();
                                msg.setData(data);
                                msg.what = 17;
                                handler.sendMessage(msg);
                            } else {
                                Bundle data = new Bundle();
                                data.putInt("msg", 2);
                                Message msg = Message.obtain();
                                msg.setData(data);
                                msg.what = 17;
                                handler.sendMessage(msg);
                            }
                        }
                    }).start();
                } else {
                    if (PreferenceUUID.getInstence().isVIP()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                PanoramaRequest mPanoramaRequest = PanoramaRequest.getInstance(HomeTownDetailsActivity.this);

                                if (mPanoramaRequest.getPanoramaInfoByLatLon(Longitude, Latitude).hasStreetPano()) {
                                    Bundle data = new Bundle();
                                    data.putInt("msg", 1);
                                    Message msg = Message.obtain();
                                    msg.setData(data);
                                    msg.what = 17;
                                    handler.sendMessage(msg);
                                } else {
                                    Bundle data = new Bundle();
                                    data.putInt("msg", 2);
                                    Message msg = Message.obtain();
                                    msg.setData(data);
                                    msg.what = 17;
                                    handler.sendMessage(msg);
                                }
                            }
                        }).start();

                    } else {
                        // A pay-show value of "1" opens VipCentreActivity, and any other value
                        // opens VipCentre1Activity. The stored value must be non-null for equals
                        // to be called.
                        String pay_show_type = PreferenceUUID.getInstence().getPayshow();
                        if (pay_show_type.equals("1")) {
                            startActivity(new Intent(HomeTownDetailsActivity.this, VipCentreActivity.class));
                        } else {
                            startActivity(new Intent(HomeTownDetailsActivity.this, VipCentre1Activity.class));
                        }
                    }
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, the
     * main thread, so the UI and presenter calls in handleMessage run there.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A lookup may end after the screen was closed: its result is then dropped.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 17:
                    Bundle bundle = msg.getData();
                    // A missing status reads as 0, which matches neither branch, so nothing
                    // happens.
                    int statusCode = bundle.getInt("msg", 0);
                    if (statusCode == 1) {
                        // The presenter's reply comes back through updategetTime.
                        mPresenter.getTime();
                    } else if (statusCode == 2) {
                        showToast("当前街道暂无街景");
                    }
                    break;

            }
        }
    };

    @Override
    public void updategetTime(VRtimeBean bean) {
        // Code 200 passes the server's times value as "time", and any other code falls back to 20.
        // Both branches pass the same htmlUrl taken from the launching intent.
        if (bean.getCode() == 200) {
            Intent intent = new Intent(HomeTownDetailsActivity.this, HometownHtmlActivity.class);
            intent.putExtra("htmlUrl", murl);
            intent.putExtra("time", bean.getData().getTimes());
            startActivity(intent);
        } else {
            Intent intent = new Intent(HomeTownDetailsActivity.this, HometownHtmlActivity.class);
            intent.putExtra("htmlUrl", murl);
            intent.putExtra("time", 20);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view has to follow the activity's lifecycle, so its resume and pause are
        // forwarded here.
        mBmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBmapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view's resources once the activity itself is destroyed.
        mBmapView.onDestroy();
        if (handler != null) {
            // Drops queued lookup results; a result posted later is dropped by handleMessage.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
