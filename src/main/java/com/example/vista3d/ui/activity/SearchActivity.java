/*
 * Runs a place search for a keyword within a chosen city and lets the user open a street panorama
 * for a result. The map SDK's suggestion search fills mListStreet, the adapter shows it, and each
 * result set is also sent as JSON to the presenter. A tapped row is checked against preference
 * flags and VIP status, then against panorama coverage on a worker thread, before
 * mPresenter.getTime() is called. updategetTime then opens a web page for the row stored in
 * indexSearch, so that field must be set before getTime is requested. City selection comes back
 * through onActivityResult and starts a new search with the current keyword.
 */
package com.example.vista3d.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.example.vista3d.MainActivity;
import com.example.vista3d.R;
import com.example.vista3d.adapter.BaiDuSearchListAdapter;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.SearchBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.constants.Constants;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.HometownContract;
import com.example.vista3d.mvp.presenter.HometownPresenter;
import com.google.gson.Gson;
import com.calrovan.youjiajob.corecommon.preference.PreferenceUUID;
import com.calrovan.youjiajob.corecommon.utils.MyClickUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<HometownPresenter> implements HometownContract.IHometownView, View.OnClickListener {

    private ImageView mIvReturn;
    private EditText mTvSearch;
    private LinearLayout mLlNodataStreet;
    private TextView mTvPublishStree;
    private ListView mListViewStreet;
    /**
     * Rows built from search results; both result listeners clear it while pagecity is 0, and item
     * clicks index into it by position.
     */
    private List<SearchBean.ListBean> mListStreet;
    private BaiDuSearchListAdapter mListStreetAdapter;
    private TextView mTvCity;
    /**
     * Selects the list updategetTime reads from: 0 uses mListStreet at indexSearch, 1 uses
     * mListScenic at index.
     */
    private int mposition = 0;
    private List<ScenicAreaBean.DataBean.ListBean> mListScenic;
    /**
     * Compared with Constants.PAGE_INDEX in updategetHomeList; when equal, the old list is cleared
     * before new rows are added.
     */
    private int page = Constants.PAGE_INDEX;
    private int pageSearch = Constants.PAGE_INDEX;
    /**
     * While this is 0, each POI or suggestion result replaces the visible list instead of
     * appending to it.
     */
    private int pagecity = 0;
    private int pageone = Constants.PAGE_ONE;

    private List<HometownBean.ListBean> mListTownsman;
    private String pay_show_type;
    /**
     * Passed to every suggestion request; initView overwrites it from the intent and restores this
     * default if the extra is empty.
     */
    private String city = "中国";

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    private OnGetPoiSearchResultListener mListener;
    private PoiSearch mPoiSearch;
    private int index = 0;
    /**
     * Row chosen on the worker thread after a panorama check; updategetTime later reads its
     * coordinates.
     */
    private int indexSearch = 0;

    @Override
    protected void initView() {

        mIvReturn = findViewById(R.id.iv_return);
        mTvSearch = findViewById(R.id.tv_search);
        mTvCity = findViewById(R.id.tv_city);
        setToolBarVisible(false);
        mTvSearch.setText(getIntent().getStringExtra("search"));
        // May be null when the launching intent has no city extra; the check after the list setup
        // replaces it with the default.
        city = getIntent().getStringExtra("city");

        mListStreet = new ArrayList<>();
        mListScenic = new ArrayList<>();
        mListTownsman = new ArrayList<>();

        //创建POI检索实例
        mPoiSearch = PoiSearch.newInstance();
        // The callbacks use mListViewStreet and mLlNodataStreet, which are assigned further down;
        // this only works because results arrive after a search is issued, by which time initView
        // has finished.
        mListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // With pagecity at 0, earlier rows are dropped first, so a new result set replaces
                // the old one rather than joining it.
                if (pagecity == 0) {
                    mListStreet.clear();
                }
                List<PoiInfo> allPoi = poiResult.getAllPoi();
                if (allPoi != null && allPoi.size() > 0) {
                    mListViewStreet.setVisibility(View.VISIBLE);
                    mLlNodataStreet.setVisibility(View.GONE);

                    for (int i = 0; i < allPoi.size(); i++) {
                        SearchBean.ListBean bean = new SearchBean.ListBean();
                        bean.setAddr(allPoi.get(i).getAddress());
                        bean.setSpot(allPoi.get(i).getName());
                        // A POI without a location keeps null lng and lat, which the item click
                        // treats as having no street view.
                        if (allPoi.get(i).getLocation() != null) {
                            bean.setLng(allPoi.get(i).getLocation().longitude + "");
                            bean.setLat(allPoi.get(i).getLocation().latitude + "");
                        }
                        // A missing street id is stored as an empty string rather than null, so
                        // readers of the bean get a value either way.
                        if (allPoi.get(i).getStreetId() != null) {
                            bean.setStreetId(allPoi.get(i).getStreetId() + "");
                        } else {
                            bean.setStreetId("");
                        }
                        mListStreet.add(bean);
                    }
                    mListStreetAdapter.notifyDataSetChanged();
                } else {
                    mListViewStreet.setVisibility(View.GONE);
                    mLlNodataStreet.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                Log.d("poiDetailSearchResult", poiDetailSearchResult.toString());
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(mListener);


        mListViewStreet = findViewById(R.id.listview);
        mLlNodataStreet = findViewById(R.id.ll_nodata);
        mTvPublishStree = findViewById(R.id.tv_publish);

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getWidth();
        //街景列表
        mListStreetAdapter = new BaiDuSearchListAdapter(this, mListStreet, mTvSearch.getText().toString().trim());
        mListViewStreet.setAdapter(mListStreetAdapter);

        //街景列表item点击事件
        mListViewStreet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The rest of the handler runs only when MyClickUtils.isFastClick() returns true.
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                // Rows built without coordinates have both values null, so they get a toast
                // instead of a panorama lookup.
                if (mListStreet.get(position).getLng() == null && mListStreet.get(position).getLat() == null) {
                    showToast("当前街道暂无街景");
                } else {
                    // A search-list flag of "1" keeps the user in the panorama flow; any other
                    // value hands the coordinates to MainActivity with type "1".
                    if (PreferenceUUID.getInstence().getSearchlist().equals("1")) {
                        // A street flag of "1" lets any user reach the coverage check; otherwise
                        // only VIP users do, and others go to a VIP page.
                        if (PreferenceUUID.getInstence().getBaidustreet().equals("1")) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The coverage lookup runs on a separate thread so the UI
                                    // thread does not wait for it.
                                    PanoramaRequest mPanoDataRequest = PanoramaRequest.getInstance(SearchActivity.this);
                                    // The stored strings are parsed back to doubles, longitude
                                    // first then latitude, matching how the result listeners wrote
                                    // them.
                                    if (mPanoDataRequest.getPanoramaInfoByLatLon(Double.valueOf(mListStreet.get(position).getLng()), Double.valueOf(mListStreet.get(position).getLat())).hasStreetPano()) {
                                        // The row is saved before getTime so updategetTime, called
                                        // later by the presenter, knows which coordinates to load.
                                        indexSearch = position;
                                        mPresenter.getTime();
                                    } else {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                // This thread gets its own message loop so the toast
                                                // call can run away from the UI thread.
                                                Looper.prepare();
                                                showToast("当前街道暂无街景");
                                                // The thread ends once the toast has had its time.
                                                new Handler().postDelayed(Looper.myLooper()::quitSafely, 3500);
                                                Looper.loop();
                                            }
                                        }.start();
                                    }
                                }
                            }).start();
                        } else {
                            if (PreferenceUUID.getInstence().isVIP()) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same coverage check as the branch above, reached only by
                                        // VIP users when the street flag is not "1".
                                        PanoramaRequest mPanoDataRequest = PanoramaRequest.getInstance(SearchActivity.this);
                                        if (mPanoDataRequest.getPanoramaInfoByLatLon(Double.valueOf(mListStreet.get(position).getLng()), Double.valueOf(mListStreet.get(position).getLat())).hasStreetPano()) {
                                            indexSearch = position;
                                            mPresenter.getTime();
                                        } else {
                                            new Thread() {
                                                @Override
                                                public void run() {
                                                    Looper.prepare();
                                                    showToast("当前街道暂无街景");
                                                    // The thread ends once the toast has had its time.
                                                    new Handler().postDelayed(Looper.myLooper()::quitSafely, 3500);
                                                    Looper.loop();
                                                }
                                            }.start();
                                        }
                                    }
                                }).start();
                            } else {
                                // A pay-show value of "1" selects VipCentreActivity; any other
                                // value selects VipCentre1Activity.
                                pay_show_type = PreferenceUUID.getInstence().getPayshow();
                                if (pay_show_type.equals("1")) {
                                    startActivity(new Intent(SearchActivity.this, VipCentreActivity.class));
                                } else {
                                    startActivity(new Intent(SearchActivity.this, VipCentre1Activity.class));
                                }
                            }
                        }
                    } else {
                        Intent intent = new Intent(SearchActivity.this, MainActivity.class);
                        intent.putExtra("lng", mListStreet.get(position).getLng());
                        intent.putExtra("lat", mListStreet.get(position).getLat());
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                }
            }
        });

        // Covers both a null and an empty city extra, so suggestion requests always get a city
        // value.
        if (TextUtils.isEmpty(city)) {
            city = "中国";
        }
        mTvCity.setText(city);

        // The listener field is already initialised at this point, so the first request made from
        // afterCreate has a handler.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void startIntent() {

    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Starts the first search with the keyword passed in the intent; it depends on initView
        // having created mSuggestionSearch.
        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                .city(city)
                .keyword(mTvSearch.getText().toString().trim()));
    }

    @Override
    protected HometownPresenter createPresenter() {
        return new HometownPresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, CityActivity.class);
                // Request code 1000 starts the city picker; onActivityResult reads the chosen city
                // from any non-null result intent.
                startActivityForResult(intent, 1000);
            }
        });
        //获取编辑框文字
        mTvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断输入框不为空
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!TextUtils.isEmpty(mTvSearch.getText().toString().trim())) {
                        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                                .city(city)
                                .keyword(mTvSearch.getText().toString().trim()));
                    } else {
                        showToast("请输入要搜索的地址");
                    }
                    // Returning true consumes Enter even when the field is empty, so only the
                    // toast is shown.
                    return true;
                }
                return false;
            }
        });


        mIvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mTvPublishStree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Non-VIP users are sent to a VIP page chosen by the pay-show flag, the same rule
                // as in the item click; VIP users need to be logged in before they can publish.
                if (!PreferenceUUID.getInstence().isVIP()) {
                    pay_show_type = PreferenceUUID.getInstence().getPayshow();
                    if (pay_show_type.equals("1")) {
                        startActivity(new Intent(SearchActivity.this, VipCentreActivity.class));
                    } else {
                        startActivity(new Intent(SearchActivity.this, VipCentre1Activity.class));
                    }

                } else {
                    if (!PreferenceUUID.getInstence().isUserLogin()) {
                        //未登录
                        startActivity(new Intent(SearchActivity.this, LoginActivity.class));
                    } else {
                        //已登录
                        startActivity(new Intent(SearchActivity.this, PublishHometownActivity.class));
                    }
                }

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("搜索");
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void updategetSearch(ScenicAreaBean data) {
        // Only code "200" updates the list; any other code shows the server message.
        if (TextUtils.equals(data.getCode(), "200")) {
            // The first page clears earlier rows, so a new search does not mix with old scenic
            // results.
            if (pageSearch == Constants.PAGE_INDEX) {
                mListScenic.clear();
            }
            if (data.getData().getList().size() > 0) {
                // Rows are kept only when mposition is 1, the mode in which updategetTime opens
                // scenic URLs from this list.
                if (mposition == 1) {
                    mListScenic.addAll(data.getData().getList());
                }
            } else {
            }
        } else {
            showToast(data.getMsg());
        }


    }

    @Override
    public void updategetConfig(ResponseData<ConfigBean> data) {

    }

    @Override
    public void updategetHomeList(ResponseData<HometownBean> data) {
        if (page == Constants.PAGE_INDEX) {
            mListTownsman.clear();
        }
        // Reads data.getData() without a null check, so it relies on the response always carrying
        // a data object.
        if (data.getData().getList() != null && data.getData().getList().size() > 0) {

            mListTownsman.addAll(data.getData().getList());
        }
    }

    @Override
    public void updategetTime(VRtimeBean data) {
        // A 200 code passes the server's time value to the next page; any other code opens the
        // same page with a fixed time of 20.
        if (data.getCode() == 200) {
            if (mposition == 0) {
                Intent intent = new Intent(SearchActivity.this, HometownHtmlActivity.class);
                // Builds the street map page address from the stored row's latitude and longitude,
                // each parsed to a double before it is appended.
                intent.putExtra("htmlUrl", "http://map.service.example/api/street/map?lat=" + Double.valueOf(mListStreet.get(indexSearch).getLat()) + "&lng=" + Double.valueOf(mListStreet.get(indexSearch).getLng()));
                intent.putExtra("time", data.getData().getTimes());
                startActivity(intent);
            } else if (mposition == 1) {
                Intent intent = new Intent(SearchActivity.this, HtmlActivity.class);
                // Uses index, not indexSearch, so scenic mode depends on index pointing at a row
                // in mListScenic.
                intent.putExtra("htmlUrl", mListScenic.get(index).getUrl());
                intent.putExtra("time", data.getData().getTimes());
                startActivity(intent);
            }
        } else {
            if (mposition == 0) {
                Intent intent = new Intent(SearchActivity.this, HometownHtmlActivity.class);
                intent.putExtra("htmlUrl", "http://map.service.example/api/street/map?lat=" + Double.valueOf(mListStreet.get(indexSearch).getLat()) + "&lng=" + Double.valueOf(mListStreet.get(indexSearch).getLng()));
                intent.putExtra("time", 20);
                startActivity(intent);
            } else if (mposition == 1) {
                Intent intent = new Intent(SearchActivity.this, HtmlActivity.class);
                intent.putExtra("htmlUrl", mListScenic.get(index).getUrl());
                intent.putExtra("time", 20);
                startActivity(intent);
            }
        }

    }

    @Override
    public void updategetSearch1(ResponseData data) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result updates the city, whatever the request or result code, and the new
        // city is read without a null check.
        if (data != null) {

            city = data.getStringExtra("city");
            // The nationwide value is shown with its own label, but the stored city is left
            // unchanged for later requests.
            if (city.equals("中国")) {
                mTvCity.setText("全国");
            } else {
                mTvCity.setText(city);
            }

            String keyword = mTvSearch.getText().toString().trim();
            // A search is repeated only when the keyword field has text, so a city change with an
            // empty field just updates the label.
            if (!TextUtils.isEmpty(keyword)) {
                mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                        .city(city)
                        .keyword(keyword));
            }
        }
    }

    private SuggestionSearch mSuggestionSearch;
    /**
     * Suggestion results are the main source of rows; each one both updates the list and reports
     * the rows to the presenter.
     */
    OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
        public void onGetSuggestionResult(SuggestionResult res) {
            if (pagecity == 0) {
                mListStreet.clear();
            }
            List<SuggestionResult.SuggestionInfo> allSuggestions = res.getAllSuggestions();

            if (allSuggestions != null && allSuggestions.size() > 0) {
                mListViewStreet.setVisibility(View.VISIBLE);
                mLlNodataStreet.setVisibility(View.GONE);
                for (int i = 0; i < allSuggestions.size(); i++) {
                    // Suggestions without a point are skipped entirely, so the list can end up
                    // shorter than the suggestion count.
                    if (allSuggestions.get(i).getPt() != null) {

                        SearchBean.ListBean bean = new SearchBean.ListBean();
                        bean.setAddr(allSuggestions.get(i).getAddress());
                        bean.setSpot(allSuggestions.get(i).getKey());
                        // A zero longitude leaves both coordinates null; for example, a point at
                        // longitude 0 and latitude 30 gives a row that the item click answers with
                        // the no-street-view toast.
                        if (allSuggestions.get(i).getPt().longitude != 0) {
                            bean.setLng(allSuggestions.get(i).getPt().longitude + "");
                            bean.setLat(allSuggestions.get(i).getPt().latitude + "");
                        }

                        mListStreet.add(bean);


                    }
                }
                // The adapter is given the current keyword before the redraw, keeping its stored
                // keyword in step with the search.
                mListStreetAdapter.setdata(mTvSearch.getText().toString().trim());
                mListStreetAdapter.notifyDataSetChanged();
            } else {
                mListViewStreet.setVisibility(View.GONE);
                mLlNodataStreet.setVisibility(View.VISIBLE);
            }
            // The current rows are wrapped under a data key; two rows give {"data":[{...},{...}]},
            // and an empty result gives {"data":[]}.
            String tojson = new Gson().toJson(mListStreet);
            String objS = "{\"data\":" + tojson + "}";
            // Runs after every suggestion result, empty ones included, with the keyword and city
            // used for the search.
            mPresenter.getSearch1(mTvSearch.getText().toString().trim(), objS, city);

            Log.e("ListToString----", "ListToString-----" + "{\"data\":" + objS + "}");

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放POI检索实例
        if (null != mPoiSearch) {
            mPoiSearch.destroy();
        }
        mSuggestionSearch.destroy();
    }
}
