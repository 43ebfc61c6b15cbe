/*
 * Gives the hometown details presenter the viewing-time request, returned straight from the shared
 * HttpAPI service with threading left to the subscriber.
 */
package com.example.vista3d.mvp.model;

import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.mvp.contract.HomeTownDetailsContract;

import io.reactivex.Observable;

/**
 * Stateless forwarder to the shared HttpAPI service.
 */
public class HomeTownDetailsModel implements HomeTownDetailsContract.IHomeTownDetailsModel {

    @Override
    public Observable<VRtimeBean> getTime() {
        return HttpAPI.getInstence().getServiceApi().getTime();
    }
}
