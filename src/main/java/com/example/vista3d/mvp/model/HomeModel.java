/*
 * Serves the home presenter's two requests by returning the shared HttpAPI service's Observables
 * unchanged, so scheduling and subscription stay with HomePresenter, which composes its own
 * transformer.
 */
package com.example.vista3d.mvp.model;

import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.HomeContract;

import io.reactivex.Observable;

/**
 * Stateless forwarder to the shared HttpAPI service.
 */
public class HomeModel implements HomeContract.IHomeModel {

    @Override
    public Observable<ResponseData<ConfigBean>> getConfig() {
        return HttpAPI.getInstence().getServiceApi().getConfig();
    }

    @Override
    public Observable<VRtimeBean> getTime() {
        return HttpAPI.getInstence().getServiceApi().getTime();
    }
}
