/*
 * Shows one category of VR videos as a paged, pull-to-refresh list, where the category id comes
 * from the fragment arguments. Page requests go through VRPresenter.getVrVideo and come back in
 * updategetVrVideo. A tap does not open anything directly: it stores the position in index and
 * asks the presenter for a time value. updategetTime then opens HtmlActivity for the stored item.
 * The WeChat broadcast receiver is registered and unregistered on the activity, as in the other
 * list fragments.
 */
package com.example.vista3d.ui.fragment.vr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.R;
import com.example.vista3d.adapter.InChoicenessAdapter;
import com.example.vista3d.base.BaseFragment;
import com.example.vista3d.bean.VRBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.bean.VideoTypeBean;
import com.example.vista3d.bean.VrVideoBean;
import com.example.vista3d.constants.Constants;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.VRContract;
import com.example.vista3d.mvp.presenter.VRPresenter;
import com.example.vista3d.ui.activity.HtmlActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选fragment
 */
public class InChoicenessFragment extends BaseFragment<VRPresenter> implements VRContract.IVRView {

    private SmartRefreshLayout mSmartRefresh;
    private InChoicenessAdapter inChoicenessAdapter;
    private List<VrVideoBean.DataBean.ListBean> list;
    private int pagetotal;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private IWXAPI api;
    private BroadcastReceiver wxReceiver;
    /**
     * Category id sent with every page request; taken from the arguments, with "1" as the default.
     */
    private String type;
    private boolean isclick = false;
    /**
     * Position of the last tapped row, read later by updategetTime; a second tap before the
     * response arrives replaces it.
     */
    private int index = 0;
    private int page = Constants.PAGE_INDEX;
    private int pageone = Constants.PAGE_ONE;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static InChoicenessFragment newInstance(String type) {
        InChoicenessFragment fragment = new InChoicenessFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected VRPresenter createPresenter() {
        return new VRPresenter(this);
    }

    @Override
    protected void afterCreate() {
        // Requests the first page of this category.
        mPresenter.getVrVideo(type, page, pageone);

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setToolbarVisible(false);
        if (getArguments()!=null) {
            type = getArguments().getString("type");
        }
        // Covers both a missing arguments Bundle and a Bundle without a "type" key.
        if (type==null){
            type="1";
        }
        recyclerView = view.findViewById(R.id.recycler);
        mSmartRefresh = view.findViewById(R.id.smartRefresh);
        list = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        inChoicenessAdapter = new InChoicenessAdapter(getActivity(), list);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(inChoicenessAdapter);
        inChoicenessAdapter.notifyDataSetChanged();
        //微信分享
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
        // Stored in wxReceiver so onDestroyView can unregister the same instance.
        getActivity().registerReceiver(wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    protected void setListener() {
        super.setListener();
        mSmartRefresh.setOnRefreshListener(refreshlayout -> {
            page = Constants.PAGE_INDEX;
            mPresenter.getVrVideo(type, page, pageone);
        });
        mSmartRefresh.setOnLoadMoreListener(refreshlayout -> {
            // Same stop rule as a last page: when page equals pagetotal the indicators stop and no
            // request is sent.
            if (page == pagetotal) {
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            } else {
                page++;
                mPresenter.getVrVideo(type, page, pageone);
            }
        });
        // Records the tap and requests the time; navigation happens only when updategetTime
        // receives the response.
        inChoicenessAdapter.setItemOnclikListener((int position) -> {
            mPresenter.addMD("12");
            MobclickAgent.onEvent(getActivity(), "10015");
            index=position;
            mPresenter.getTime();
        });
    }

    @Override
    public void updategegetVRList(VRBean res) {

    }

    @Override
    public void updategetTime(VRtimeBean res) {
        // A response that arrives while the activity is finishing opens nothing; getActivity()
        // must still be non-null here.
        if (getActivity().isFinishing()){
            return;
        }
        // An empty list means there is no item to open, so nothing happens.
        if (list.size()>0){
            // A 200 response passes the server's time; any other code passes the fixed value 20.
            if (res.getCode()==200){
                Intent intent = new Intent(getActivity(), HtmlActivity.class);
                intent.putExtra("title",list.get(index).getName());
                intent.putExtra("time", res.getData().getTimes());
                intent.putExtra("htmlUrl", list.get(index).getUrl());
                startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(), HtmlActivity.class);
                intent.putExtra("title",list.get(index).getName());
                intent.putExtra("time", 20);
                intent.putExtra("htmlUrl", list.get(index).getUrl());
                startActivity(intent);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_in_choiceness;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(wxReceiver);
        super.onDestroyView();
    }



    @Override
    public void updategetVrVideo(VrVideoBean res) {
        mSmartRefresh.finishRefresh();
        mSmartRefresh.finishLoadMore();
        // pagetotal is updated whenever data is present, even if the list is empty.
        if (res.getData() != null) {
            pagetotal = res.getData().getPagetotal();
            if (res.getData().getList().size() > 0) {
                // 下拉刷新时先清空旧数据
                if (page == Constants.PAGE_INDEX) {
                    list.clear();
                }
                list.addAll(res.getData().getList());
                inChoicenessAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void updateVideotype(ResponseData<VideoTypeBean> res) {

    }

}
