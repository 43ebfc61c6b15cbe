/*
 * Implements the hometown model as a pass-through. Every call goes to the service API from the
 * HttpAPI singleton with its arguments unchanged, and returns the Observable that the presenter
 * then subscribes to.
 */
package com.example.vista3d.mvp.model;

import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.HometownContract;

import io.reactivex.Observable;

public class HometownModel implements HometownContract.IHometownModel {


    @Override
    public Observable<ScenicAreaBean> getSearch(String page, int pageNum, int pageSize) {
        return HttpAPI.getInstence().getServiceApi().getSearch(page, pageNum, pageSize);
    }

    @Override
    public Observable<ResponseData> getSearch1(String keyword, String data, String city) {
        // Unlike the other methods, returns an untyped ResponseData, matching the contract's raw
        // signature.
        return HttpAPI.getInstence().getServiceApi().getSearch1(keyword, data, city);
    }

    @Override
    public Observable<ResponseData<HometownBean>> getHomeList(String page, int pageNum, int pageSize) {
        return HttpAPI.getInstence().getServiceApi().getHomeList(page, pageNum, pageSize);
    }

    @Override
    public Observable<ResponseData<ConfigBean>> getConfig() {
        return HttpAPI.getInstence().getServiceApi().getConfig();
    }

    @Override
    public Observable<VRtimeBean> getTime() {
        return HttpAPI.getInstence().getServiceApi().getTime();
    }
}
