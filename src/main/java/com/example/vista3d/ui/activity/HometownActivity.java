/*
 * Shows a paged list of hometown entries with pull-to-refresh and load-more, plus a search box
 * whose submitted terms are kept in preferences as history and shown as clickable tags. It also
 * links to city picking, publishing and detail screens. The presenter's results come back through
 * updategetHomeList and updategetConfig, which fill the shared list and toggle the ll_all area.
 * The fields page and pagetotal are shared by refresh, load-more and the list callback: refresh
 * resets page, load-more increments it until it equals pagetotal, and a first-page result clears
 * the list before adding. setListener relies on the views and adapter that initView assigns, and
 * the history tags are rebuilt from preferences on every onResume.
 */
package com.example.vista3d.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.R;
import com.example.vista3d.adapter.HometownAdapter;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.constants.Constants;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.HometownContract;
import com.example.vista3d.mvp.presenter.HometownPresenter;
import com.example.vista3d.popup.LogPopup;
import com.example.vista3d.utils.ParamsUtil;
import com.lxj.xpopup.XPopup;
import com.calrovan.youjiajob.corecommon.preference.PreferenceUUID;
import com.calrovan.youjiajob.corecommon.utils.MyClickUtils;
import com.calrovan.youjiajob.corecommon.utils.toast.CustomToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HometownActivity extends BaseActivity<HometownPresenter> implements HometownContract.IHometownView ,View.OnClickListener {
    public ImageView mIvLeftReturn;
    public ImageView iv_return;
    private RecyclerView recyclerView;
    private SmartRefreshLayout mSmartRefresh;
    private List<HometownBean.ListBean> list;
    private HometownAdapter hometownAdapter;
    /**
     * Read from the "type" intent extra in initView, where null becomes "0"; any value other than
     * "1" makes initData focus the search box and open the keyboard.
     */
    private String type="1";
    public EditText mTvSearch;
    /**
     * Set to true only when the login popup sends an auth request; onResume combines it with
     * stored user info to decide whether to call logins.
     */
    private boolean isclick=false;
    private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    private IWXAPI api;
    private TextView mTvCity;
    /**
     * Replaced by the city picker result in onActivityResult; the label shows "全国" whenever the
     * value is "中国".
     */
    private String city = "中国";
    private double lat,lon;
    /**
     * Current page index, reset to Constants.PAGE_INDEX on refresh; updategetHomeList compares it
     * with PAGE_INDEX to decide whether to clear the list.
     */
    private int page=Constants.PAGE_INDEX;
    /**
     * Passed unchanged as the third argument of every getHomeList call.
     */
    private int pageone = Constants.PAGE_ONE;
    private TagFlowLayout mHometownTfl;
    /**
     * History terms that back the tag layout; they are rebuilt in onResume, and a tag click uses
     * its position as an index into them.
     */
    private List<String> mList;
    public LinearLayout ll_history;
    public ImageView image_publish;
    private String pay_show_type;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Taken from the last non-empty page response and 0 until then; load-more stops requesting
     * once page equals it.
     */
    private int pagetotal;
    public LinearLayout ll_all;
    public TextView tv_clear;
    /**
     * Kept so onDestroy can unregister the same receiver instance that initView registered.
     */
    private BroadcastReceiver wxReceiver;
    @Override
    protected int getLayout() {
        return R.layout.activity_hometown;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Requests config and the first page with an empty search term; answers arrive in
        // updategetConfig and updategetHomeList.
        mPresenter.getConfig();
        mPresenter.getHomeList("",page,pageone);
    }

    @Override
    protected void initView() {
        setToolBarVisible(false);
        mList = new ArrayList<>();
        list=new ArrayList<>();
        mIvLeftReturn = findViewById(R.id.iv_left_return);
        iv_return = findViewById(R.id.iv_return);
        image_publish = findViewById(R.id.image_publish);
        mTvSearch = findViewById(R.id.tv_search);
        ll_all = findViewById(R.id.ll_all);
        ll_history = findViewById(R.id.ll_history);
        mTvCity = findViewById(R.id.tv_city);
        tv_clear = findViewById(R.id.tv_clear);
        mHometownTfl = findViewById(R.id.hometown_tfl);
        // A missing extra falls back to "0", which initData treats like any non-"1" value and
        // opens the keyboard.
        type=getIntent().getStringExtra("type");
        if (type==null){
            type="0";
        }
        if (TextUtils.isEmpty(city)) {
            city = "中国";
        }
        mTvCity.setText("全国");
        // The receiver re-registers the app id with the API whenever the refresh broadcast for
        // this action arrives.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        registerReceiver(wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);

            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        recyclerView=findViewById(R.id.recycler);
        linearLayoutManager = new LinearLayoutManager(this);

        mIvLeftReturn.setOnClickListener(this);
        mHometownTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
               // Guards the lookup below, since position indexes mList, the list that backs the
               // tag adapter.
               if (mList.size()>0){
                   Intent intent = new Intent(HometownActivity.this, SearchActivity.class);
                   intent.putExtra("search", mList.get(position));
                   intent.putExtra("city",mTvCity.getText().toString().trim());
                   startActivity(intent);
               }
                return false;
            }
        });
        mPresenter.addMD("17");
        MobclickAgent.onEvent(this, "10024");
        // Coordinates default to 0 when the extras are absent.
        lat=getIntent().getDoubleExtra("lat",0);
        lon=getIntent().getDoubleExtra("lon",0);
        recyclerView=findViewById(R.id.recycler);
        mSmartRefresh = findViewById(R.id.smartRefresh);
        WindowManager wm =(WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The screen width is handed to the adapter along with the shared list, so later changes
        // to list show up after notifyDataSetChanged.
        int width = wm.getDefaultDisplay().getWidth();
         hometownAdapter=new HometownAdapter(this,list,width);
         recyclerView.setLayoutManager(linearLayoutManager);
         recyclerView.setAdapter(hometownAdapter);
        recyclerView.setFocusable(false);

    }

    @Override
    protected void initData() {

        if (!type.equals("1")){
            mTvSearch.setFocusable(true);
            mTvSearch.setFocusableInTouchMode(true);
            mTvSearch.requestFocus();
            // The keyboard request runs on a Timer background thread 200 ms after focus is
            // requested.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) mTvSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mTvSearch, 0);
                }

            }, 200);
        }

    }

    @Override
    protected HometownPresenter createPresenter() {
        return new HometownPresenter(this);
    }

    @Override
    public void startIntent() {

    }

    @Override
    public void updategetSearch(ScenicAreaBean data) {

    }

    @Override
    public void updategetSearch1(ResponseData data) {

    }

    @Override
    public void updategetTime(VRtimeBean data) {

    }

    @Override
    protected void setListener() {
        super.setListener();

        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HometownActivity.this, CityActivity.class);
                // Request code 1000 is not checked in onActivityResult, which handles any result
                // that carries data.
                startActivityForResult(intent, 1000);
            }
        });
        image_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Reads the value that updategetConfig stored. Checks run in order: a non-VIP user
                // goes to one of two VIP screens ("1" picks VipCentreActivity), then a logged-out
                // user goes to login, and only then does the publish screen open.
                pay_show_type = PreferenceUUID.getInstence().getPayshow();
                if (!PreferenceUUID.getInstence().isVIP()){

                    if (pay_show_type.equals("1")) {
                        startActivity(new Intent(HometownActivity.this, VipCentreActivity.class));
                    }else {
                        startActivity(new Intent(HometownActivity.this, VipCentre1Activity.class));

                    }
                    return;
                }
                if (!PreferenceUUID.getInstence().isUserLogin()) {
                    startActivity(new Intent(HometownActivity.this, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(HometownActivity.this, PublishHometownActivity.class));
            }
        });

        mIvLeftReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean isSearch = false;
            // Only an Enter key-down event counts as a search; when event is null the action is
            // left unhandled and false is returned.
            if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                isSearch = true;
                //搜索的内容
                if (!TextUtils.isEmpty(mTvSearch.getText().toString().trim())) {
                    String search = mTvSearch.getText().toString().trim();
                    // Stored history is read back by splitting on commas, any entry equal to the
                    // new term is removed, and the term is appended last. For example, "a,b,c"
                    // searched with "b" gives [a,b,c] → remove index 1 → [a,c] → append → [a,c,b].
                    String history = PreferenceUUID.getInstence().getHistory();
                    // This local list shadows the field of the same name; it only builds the
                    // history.
                    List<String> list = new ArrayList<>();
                    if (TextUtils.isEmpty(history)){
                        list.add(mTvSearch.getText().toString().trim());
                    }else{
                        String[] split = history.split(",");
                        for (int i = 0; i < split.length; i++) {
                            list.add(split[i]);
                        }
                        for (int i = 0; i <list.size() ; i++) {
                            String s = list.get(i);
                            if (s.equals(search)){
                                list.remove(i);
                            }

                        }
                        list.add(search);
                        // Caps history at 10 terms by dropping the oldest at index 0, so 10 stored
                        // terms plus a new distinct one leave 10 again.
                        if (list.size()>10){
                            list.remove(0);
                        }
                    }
                    String stringhistory = ParamsUtil.ListToString(list);
                    PreferenceUUID.getInstence().putHistory(stringhistory);
                    Intent intent = new Intent(HometownActivity.this, SearchActivity.class);
                    intent.putExtra("search", mTvSearch.getText().toString().trim());
                    intent.putExtra("city",mTvCity.getText().toString().trim());
                    startActivity(intent);
                } else {
                    showToast("请输入要搜索的地址");
                }
            }
            return isSearch;
        });
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Resetting page makes the coming updategetHomeList call clear the list before
                // adding the fresh first page.
                page=Constants.PAGE_INDEX;
                mPresenter.getHomeList("", page,pageone);

            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // With pagetotal 3 and page 3, no request is sent and the indicators are just
                // stopped; otherwise page goes to the next number and that page is requested.
                if (page == pagetotal) {
                    mSmartRefresh.finishRefresh();
                    mSmartRefresh.finishLoadMore();
                } else {
                    page++;

                    mPresenter.getHomeList("", page,pageone);
                }
            }
        });
        hometownAdapter.setItemOnclikListener(new HometownAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(int potition) {
                // Continues only when isFastClick returns true.
                if (!MyClickUtils.isFastClick()) {
                    return;
                }

                Intent intent = new Intent(HometownActivity.this, HomeTownDetailsActivity.class);
                // potition indexes the field list that the adapter shows, not the history list.
                intent.putExtra("htmlUrl",list.get(potition).getUrl());
                intent.putExtra("Latitude", list.get(potition).getLat());
                intent.putExtra("Longitude", list.get(potition).getLon());
                intent.putExtra("title", list.get(potition).getName());
                intent.putExtra("Desc", list.get(potition).getDesc());
                intent.putExtra("address", list.get(potition).getAddress());
                intent.putExtra("address", list.get(potition).getAddress());
                intent.putExtra("listbean",list.get(potition));
                startActivity(intent);

            }


        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Storing "" makes onResume take the empty branch and keep the history views
                // hidden.
                PreferenceUUID.getInstence().putHistory("");
                mList.clear();
                mHometownTfl.setVisibility(View.GONE);
                ll_history.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows a non-draggable popup whose button starts an auth request through the API when the
     * client app is installed. Setting isclick lets onResume call logins later if user info has
     * been stored by then.
     */
    private void login() {
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(new LogPopup(this, new LogPopup.DialogOnclicListener() {
                    @Override
                    public void onClick(View view) {


                        if (!api.isWXAppInstalled()) {
                            CustomToast.normalToast("您的设备未安装微信客户端");
                        } else {
                            isclick=true;
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_demo_test";
                            api.sendReq(req);

                        }
                    }
                }))
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user is not logged in, auth was started here and user info is stored, the
        // presenter is asked to log in.
        if(mPresenter!=null){
           if (!PreferenceUUID.getInstence().isUserLogin()) {
                if (isclick&&!TextUtils.isEmpty(PreferenceUUID.getInstence().getUserInfo())) {
                    mPresenter.logins();
                }
            }
        }
        // Cleared before refilling so repeated resumes do not pile up duplicate tags; a new
        // TagAdapter is set each time over the refilled list.
        if (mList!=null){
            mList.clear();
        }
        String history = PreferenceUUID.getInstence().getHistory();
        if (!TextUtils.isEmpty(history)){
            ll_history.setVisibility(View.VISIBLE);
            mHometownTfl.setVisibility(View.VISIBLE);
            String[] split = history.split(",");
            for (int i = 0; i <split.length; i++) {
                mList.add(split[i]);
            }
            mHometownTfl.setAdapter(new TagAdapter<String>(mList) {
                @Override
                public View getView(FlowLayout parent, int position, String search) {

                    TextView tv = (TextView) LayoutInflater.from(HometownActivity.this)
                            .inflate(R.layout.item_history_flow, mHometownTfl, false);

                    tv.setText(search);

                    return tv;
                }
            });
        }else {
            ll_history.setVisibility(View.GONE);
            mHometownTfl.setVisibility(View.GONE);
        }
        // Page timing for "搜索" starts here and ends with onPageEnd in onPause.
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
    protected void onDestroy() {
        // Unregisters the receiver registered in initView, before the base class tears down.
        unregisterReceiver(wxReceiver);
        super.onDestroy();
    }
    @Override
    public void updategetHomeList(ResponseData<HometownBean> mListResponseData) {

        // Both indicators are stopped for every result, including empty pages.
        mSmartRefresh.finishRefresh();
        mSmartRefresh.finishLoadMore();
        // A first-page result, as after refresh, empties the shown list before new items are
        // appended; later pages only append.
        if (page==Constants.PAGE_INDEX){
            list.clear();
            hometownAdapter.notifyDataSetChanged();
        }
        if (mListResponseData.getData().getList()!=null&&mListResponseData.getData().getList().size()>0){
            // pagetotal changes and items are added only when a non-empty page arrives. An empty
            // response leaves the previous total in place.
            pagetotal = mListResponseData.getData().getMap().getPagetotal();
            list.addAll(mListResponseData.getData().getList());
            hometownAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void updategetConfig(ResponseData<ConfigBean> responseData) {
        // A config answer without data changes nothing.
        if (responseData.getData() == null) {
            return;
        }
        // An add_home_show value of 1 shows ll_all, and any other value hides it.
        if (responseData.getData().getAdd_home_show()==1){
            ll_all.setVisibility(View.VISIBLE);
        }else {
            ll_all.setVisibility(View.GONE);
        }
        // Cached in preferences so the publish click can choose between the two VIP screens.
        pay_show_type = responseData.getData().getPay_show_type();
        PreferenceUUID.getInstence().putpayShow(pay_show_type);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked, so any returned intent with data updates
        // city and the label.
        if (data != null) {
            city = data.getStringExtra("city");
            if (city.equals("中国")){
                mTvCity.setText("全国");
            }else {
                mTvCity.setText(city);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both ids finish the activity; each view also gets its own listener in setListener.
        switch (v.getId()){
            case R.id.iv_left_return:
                  finish();
                break;
            case R.id.iv_return:
                finish();
                break;

        }
    }
}
