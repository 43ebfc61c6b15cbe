/*
 * Shows a two-column grid of VR entries for one category type. The grid starts from the cached
 * JSON for that type, or from the bundled vr.json, until the presenter's updategegetVRList
 * replaces the list and refreshes the cache. Tapping an item logs analytics and passes a click
 * check, then stores the entry and asks the presenter for a time value. updategetTime then opens
 * VrHtmiActivity with that entry's title and URL. A broadcast receiver is registered in initView
 * and unregistered in onDestroyView.
 */
package com.example.vista3d.ui.fragment.vr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.vista3d.R;
import com.example.vista3d.adapter.VRAdapter;
import com.example.vista3d.base.BaseFragment;
import com.example.vista3d.bean.VRBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.bean.VideoTypeBean;
import com.example.vista3d.bean.VrVideoBean;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.VRContract;
import com.example.vista3d.mvp.presenter.VRPresenter;
import com.example.vista3d.ui.activity.VrHtmiActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrovan.youjiajob.corecommon.preference.PreferenceUUID;
import com.calrovan.youjiajob.corecommon.utils.FileUtils;
import com.calrovan.youjiajob.corecommon.utils.MyClickUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VRFragment extends BaseFragment<VRPresenter> implements VRContract.IVRView {
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private VRAdapter vrAdapter;
    /**
     * Backing list shared with vrAdapter. It is only cleared and refilled in place, so the adapter
     * sees each change once notifyDataSetChanged runs.
     */
    private List<VRBean.DataBean.ListBean> list;
    /**
     * Category key sent to getVRList, and also the key for the cached JSON in PreferenceUUID.
     */
    private String type;
    private boolean isclick = false;
    private VRBean.DataBean.ListBean entry;

    private SmartRefreshLayout mSmartRefresh;

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    /**
     * Kept so that onDestroyView can unregister the same receiver instance that initView
     * registered.
     */
    private BroadcastReceiver wxReceiver;

    /**
     * The type goes into the arguments under "type", and initView reads it back.
     */
    public static VRFragment newInstance(String type) {
        VRFragment fragment = new VRFragment();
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
    protected int getLayoutId() {
        return R.layout.fragment_v_r;
    }

    @Override
    protected void afterCreate() {
        // Requests a fresh list for type. The result arrives in updategegetVRList, which replaces
        // whatever initView loaded from the cache or the asset.
        mPresenter.getVRList(type);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setToolbarVisible(false);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }

        // Missing arguments and a missing "type" key both fall back to "1".
        if (type == null) {
            type = "1";
        }
        recyclerView = view.findViewById(R.id.recycler);
        mSmartRefresh = view.findViewById(R.id.smartRefresh);
        list = new ArrayList<>();
        // A non-empty cache of this type takes priority over the asset. This class only writes the
        // cache when data and list are non-null, so those getters hold here. The local Type named
        // type shadows the String field only inside these blocks.
        if (PreferenceUUID.getInstence().getVR(this.type).length() > 0) {
            Gson gson = new Gson();
            Type type = new TypeToken<VRBean>() {
            }.getType();
            VRBean vrBean = gson.fromJson(PreferenceUUID.getInstence().getVR(this.type), type);
            list.addAll(vrBean.getData().getList());
        } else {
            Gson gson = new Gson();
            String vr = FileUtils.getFromAssets(getActivity(), "vr.json");
            Type type = new TypeToken<VRBean>() {
            }.getType();
            VRBean vrBean = gson.fromJson(vr, type);
            list.addAll(vrBean.getData().getList());
        }
        // Two columns, so items fill the grid in rows of two.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        vrAdapter = new VRAdapter(getActivity(), list);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(vrAdapter);
        vrAdapter.notifyDataSetChanged();

        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
        // 将应用的appId注册到微信
        getActivity().registerReceiver(wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }


    @Override
    public void updategetVrVideo(VrVideoBean vrVideoBean) {

    }


    @Override
    public void updateVideotype(ResponseData<VideoTypeBean> videoTypeBeanResponseData) {

    }


    @Override
    protected void setListener() {
        super.setListener();
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Pull-to-refresh only refetches when the list is empty. For example, with 10
                // items loaded, a pull just ends the spinner without any request.
                if (list.size() == 0) {
                    mPresenter.getVRList(type);
                } else {
                    mSmartRefresh.finishRefresh();
                }

            }
        });


        vrAdapter.setItemOnclikListener(new VRAdapter.ItemOnclikListener() {
            @Override
            public void setonclik(final int position) {
                // Both analytics calls come before the click check, so they count every tap,
                // including taps that are then dropped.
                mPresenter.addMD("12");
                MobclickAgent.onEvent(getActivity(), "10015");
                // The tap goes on only when isFastClick returns true.
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                // The getTime callback carries no position, so the tapped entry is stored for
                // updategetTime.
                entry = list.get(position);
                mPresenter.getTime();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("vr");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("vr");
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView, so each view lifetime registers once and
        // unregisters once.
        getActivity().unregisterReceiver(wxReceiver);
        super.onDestroyView();
    }


    @Override
    public void updategetTime(VRtimeBean vRtimeBean) {
        // entry is the item as it was tapped, even if the list was replaced since.
        if (!getActivity().isFinishing() && list.size() > 0) {
            // Code 200 passes the server's times value. Any other code launches with a time of 20.
            if (vRtimeBean.getCode() == 200) {
                Intent intent = new Intent(getActivity(), VrHtmiActivity.class);
                intent.putExtra("title", entry.getTitle());
                intent.putExtra("time", vRtimeBean.getData().getTimes());
                intent.putExtra("htmlUrl", entry.getUrl());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), VrHtmiActivity.class);
                intent.putExtra("title", entry.getTitle());
                intent.putExtra("time", 20);
                intent.putExtra("htmlUrl", entry.getUrl());
                startActivity(intent);
            }
        }

    }

    @Override
    public void updategegetVRList(VRBean vrBean) {
        // The spinner ends and the list is cleared before the null checks. So a response without
        // data leaves an empty grid, and the next pull will refetch.
        mSmartRefresh.finishRefresh();
        list.clear();
        if (vrBean.getData() != null && vrBean.getData().getList() != null) {
            // This stored JSON is what initView reads back for this type the next time the view is
            // created.
            PreferenceUUID.getInstence().putVR(type, new Gson().toJson(vrBean));
            Log.e(TAG, "putDomestic==============" + PreferenceUUID.getInstence().getVR(type));
            list.addAll(vrBean.getData().getList());
        }
        vrAdapter.notifyDataSetChanged();
    }
}
