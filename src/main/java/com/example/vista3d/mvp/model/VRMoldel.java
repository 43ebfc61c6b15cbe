/*
 * Implements the VR model as a pass-through. Each method fetches the service API from the HttpAPI
 * singleton and returns its Observable for the server time, VR list, paged VR videos or video
 * types, with arguments forwarded unchanged.
 */
package com.example.vista3d.mvp.model;

import com.example.vista3d.bean.VRBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.bean.VideoTypeBean;
import com.example.vista3d.bean.VrVideoBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.VRContract;

import io.reactivex.Observable;

public class VRMoldel implements VRContract.IVRModel {
    @Override
    public Observable<VRtimeBean> getTime() {
        return HttpAPI.getInstence().getServiceApi().getTime();
    }

    @Override
    public Observable<VRBean> getVRList(String type) {
        return HttpAPI.getInstence().getServiceApi().getVRList(type);
    }

    @Override
    public Observable<VrVideoBean> getVrVideo(String type,int page, int size) {
        // page and size reach the service exactly as given; nothing here checks their range.
        return HttpAPI.getInstence().getServiceApi().getVrVideo(type,page, size);
    }

    @Override
    public Observable<ResponseData<VideoTypeBean>> getVideotype() {
        return HttpAPI.getInstence().getServiceApi().getVideotype();
    }

}
