/*
 * Implements the main model by forwarding each call to the service API from the HttpAPI singleton.
 * Login is the only method that supplies its own arguments, reading stored ids from the
 * PreferenceUUID singleton. The other methods pass their parameters through unchanged.
 */
package com.example.vista3d.mvp.model;

import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.MainContract;
import com.calrovan.youjiajob.corecommon.preference.PreferenceUUID;

import io.reactivex.Observable;

public class MainModel implements MainContract.IMainModel {
    @Override
    public Observable<ResponseData<LogingBean>> login() {
        // The stored preid and openid are read when login is called, so it sends whatever was
        // saved last, such as the preid that MainPresenter.getInfo writes back. The last three
        // arguments are always empty strings.
        return HttpAPI.getInstence().getServiceApi().login(PreferenceUUID.getInstence().getPreid(),
                PreferenceUUID.getInstence().getOpenid(),"","","");
    }

    @Override
    public Observable<ResponseData<InfoBean>> getInfo(String type, String preid, String appid, String chanid, String imei, String osVersion,
                                                      String manufacturer, String phoneType, String deviceId, String ip, String ua, String ua2,String oaid,String source) {
        // Parameters go in declaration order to androidInfo, whose name differs from this
        // method's.
        return HttpAPI.getInstence().getServiceApi().androidInfo(type,preid,appid,chanid,imei,osVersion,manufacturer,phoneType,deviceId,
                ip,ua,ua2,oaid,source);
    }

    @Override
    public Observable<ResponseData<UserInfoBean>> getUserInfo() {
        return HttpAPI.getInstence().getServiceApi().getUserInfo();
    }

    @Override
    public Observable<MCheckVersionEntity> getCheck() {
        return HttpAPI.getInstence().getServiceApi().getCheck();
    }



    @Override
    public Observable<ResponseData<BarrageBean>> getBarrage(int type) {
        return HttpAPI.getInstence().getServiceApi().getBarrage(type);
    }

    @Override
    public Observable<VRtimeBean> getTime() {
        return HttpAPI.getInstence().getServiceApi().getTime();
    }
}
