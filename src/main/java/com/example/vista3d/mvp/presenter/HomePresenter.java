/*
 * Runs the home view's requests through a HomeModel and delivers results only while the view is
 * still attached. Each call composes the base presenter's scheduler transformer, wraps a
 * ResultObserver with getResult, and reacts in onNext. A config response reaches the view only
 * with code "200"; any other code toasts the server message instead. Viewing-time responses are
 * passed on unchecked.
 */
package com.example.vista3d.mvp.presenter;

import android.text.TextUtils;

import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.HomeContract;
import com.example.vista3d.mvp.model.HomeModel;

/**
 * Drives the home map and the VR page: config flags and the free viewing time.
 */
public class HomePresenter extends BasePresenter<HomeContract.IHomeModel, HomeContract.IHomeView> {

    public HomePresenter(HomeContract.IHomeView iHomeView) {
        super(iHomeView, new HomeModel());
    }

    public void getConfig() {
        mModel.getConfig().compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<ResponseData<ConfigBean>>() {
            @Override
            public void onNext(ResponseData<ConfigBean> data) {
                if (TextUtils.equals(data.getCode(), "200")) {
                    // The response can arrive after the screen is gone, so the weak view reference
                    // is read only while isAttach() holds.
                    if (isAttach()) {
                        weakReferenceView.get().updategetConfig(data);
                    }
                } else {
                    showToast(data.getMsg());
                }
            }
        }));
    }

    public void getTime() {
        mModel.getTime().compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<VRtimeBean>() {
            @Override
            public void onNext(VRtimeBean data) {
                // The view gets the bean on any code and falls back to its default time.
                if (isAttach()) {
                    weakReferenceView.get().updategetTime(data);
                }
            }
        }));
    }
}
