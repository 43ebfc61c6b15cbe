/*
 * Shows a paged, pull-to-refresh list of hometown street-view entries loaded through
 * HometownPresenter, and opens HomeTownDetailsActivity for a tapped entry. initView builds the
 * list and adapter, setListener wires refresh, load-more and item taps onto that adapter, and
 * afterCreate asks for the first page. Every page request ends in updategetHomeList, which empties
 * the list on the first page and appends otherwise. The page and pagetotal fields are shared by
 * the listeners and that callback. A broadcast receiver registered on the activity in initView
 * re-registers the app with the WeChat API and is unregistered in onDestroyView.
 */
package com.example.vista3d.ui.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.R;
import com.example.vista3d.adapter.HometownAdapter;
import com.example.vista3d.base.BaseFragment;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.constants.Constants;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.HometownContract;
import com.example.vista3d.mvp.presenter.HometownPresenter;
import com.example.vista3d.ui.activity.HomeTownDetailsActivity;
import com.calrovan.youjiajob.corecommon.utils.MyClickUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HometownFragment extends BaseFragment<HometownPresenter> implements HometownContract.IHometownView  {

    private SmartRefreshLayout mSmartRefresh;
    private HometownAdapter hometownAdapter;
    /**
     * The same instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    private List<HometownBean.ListBean> list;
    /**
     * Last page count reported by the server; stays 0 until a response with a non-empty list
     * arrives.
     */
    private int pagetotal;
    private LinearLayoutManager linearLayoutManager;
    private IWXAPI api;
    private BroadcastReceiver wxReceiver;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private RecyclerView recyclerView;
    /**
     * Current page sent to the presenter; reset to Constants.PAGE_INDEX on refresh and incremented
     * on load-more.
     */
    private int page = Constants.PAGE_INDEX;
    private int pageone = Constants.PAGE_ONE;
    private double lat;
    private double lon;


    /***
     * 创建一个实例对象
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static HometownFragment newInstance(Double latitude, Double longitude) {
        // Both arguments must be non-null, because putDouble takes a primitive and unboxing a null
        // Double throws NullPointerException.
        HometownFragment fragment = new HometownFragment();
        Bundle args = new Bundle();
        args.putDouble("lat", latitude);
        args.putDouble("lon", longitude);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected HometownPresenter createPresenter() {
        return new HometownPresenter(this);
    }

    @Override
    protected void afterCreate() {
        mPresenter.getHomeList("", page, pageone);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setToolbarVisible(false);
        mPresenter.addMD("17");
        MobclickAgent.onEvent(getActivity(), "10024");
        // Requires the arguments Bundle set by newInstance; a fragment created any other way gets
        // null here.
        lat = getArguments().getDouble("lat");
        lon = getArguments().getDouble("lon");
        recyclerView = view.findViewById(R.id.recycler);
        mSmartRefresh = view.findViewById(R.id.smartRefresh);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, passed to the adapter.
        int width = wm.getDefaultDisplay().getWidth();
        list = new ArrayList<>();
        //微信分享
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
        // The receiver is kept in wxReceiver so onDestroyView can unregister this exact instance
        // from the same activity.
        getActivity().registerReceiver(wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        linearLayoutManager = new LinearLayoutManager(getActivity());
        hometownAdapter = new HometownAdapter(getActivity(), list, width);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(hometownAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Resetting page makes updategetHomeList clear the old rows before adding the new first
        // page.
        mSmartRefresh.setOnRefreshListener(refreshlayout -> {
            page = Constants.PAGE_INDEX;
            mPresenter.getHomeList("", page, pageone);
        });
        mSmartRefresh.setOnLoadMoreListener(refreshlayout -> {
            // At the last page no request is sent and only the indicators are stopped; with
            // pagetotal 3, page 2 loads page 3, and page 3 loads nothing.
            if (page == pagetotal) {
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            } else {
                page++;
                mPresenter.getHomeList("", page, pageone);
            }
        });
        hometownAdapter.setItemOnclikListener((int position) -> {
            // The tap is dropped when MyClickUtils.isFastClick() returns false.
            if (!MyClickUtils.isFastClick()) return;
            Intent intent = new Intent(getActivity(), HomeTownDetailsActivity.class);
            // position indexes the list the adapter renders, so it matches the tapped row.
            intent.putExtra("htmlUrl", list.get(position).getUrl());
            intent.putExtra("Latitude", list.get(position).getLat());//纬度
            intent.putExtra("Longitude", list.get(position).getLon());//经度
            intent.putExtra("title", list.get(position).getName());
            intent.putExtra("Desc", list.get(position).getDesc());
            intent.putExtra("address", list.get(position).getAddress());
            intent.putExtra("address", list.get(position).getAddress());
            // Passing the whole item requires ListBean to be Serializable or Parcelable, the only
            // object types putExtra accepts.
            intent.putExtra("listbean", list.get(position));
            startActivity(intent);

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hometown;
    }




    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period is recorded once.
        MobclickAgent.onPageStart("网友老家街景");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("网友老家街景");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in initView; it must come before the activity reference is
        // lost.
        getActivity().unregisterReceiver(wxReceiver);
        super.onDestroyView();
    }

    @Override
    public void updategetSearch(ScenicAreaBean searchBean) {

    }

    @Override
    public void updategetTime(VRtimeBean timeBean) {

    }

    @Override
    public void updategetHomeList(ResponseData<HometownBean> res) {
        // Both indicators are stopped because this callback serves refresh and load-more alike.
        mSmartRefresh.finishRefresh();
        mSmartRefresh.finishLoadMore();
        // Only a first-page response clears the list; later pages append to it.
        if (page == Constants.PAGE_INDEX) {
            list.clear();
            hometownAdapter.notifyDataSetChanged();
        }
        // getData() must be non-null. With an empty or null list, pagetotal keeps its previous
        // value.
        if (res.getData().getList() != null && res.getData().getList().size() > 0) {
            pagetotal = res.getData().getMap().getPagetotal();
            list.addAll(res.getData().getList());
            hometownAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updategetSearch1(ResponseData res) {

    }

    @Override
    public void updategetConfig(ResponseData<ConfigBean> res) {

    }

}
