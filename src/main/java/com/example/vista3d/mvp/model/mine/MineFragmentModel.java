/*
 * Implements every request the mine screen's presenter needs by looking up the shared HttpAPI
 * service on each call and returning its Observable as is. Nothing is cached or transformed here,
 * so threading and response codes are handled by whoever subscribes. Only login adds anything of
 * its own, by fixing the first two arguments of the service's login call.
 */
package com.example.vista3d.mvp.model.mine;

import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.mine.MineFragmentContract;

import io.reactivex.Observable;

/**
 * Stateless forwarder to the shared HttpAPI service.
 */
public class MineFragmentModel implements MineFragmentContract.IMineFragmentModel {

    /**
     * Argument order matters: phone, password and invitation code fill the last three slots of the
     * service call.
     */
    @Override
    public Observable<ResponseData<LogingBean>> login(String phone, String password, String invitationCode) {
        // The phone login leaves the WeChat fields (preid, openid) empty.
        return HttpAPI.getInstence().getServiceApi().login("", "", phone, password, invitationCode);
    }

    @Override
    public Observable<MCheckVersionEntity> getCheck() {
        return HttpAPI.getInstence().getServiceApi().getCheck();
    }

    @Override
    public Observable<VRtimeBean> getTime() {
        return HttpAPI.getInstence().getServiceApi().getTime();
    }

    @Override
    public Observable<ResponseData<UserInfoBean>> getUserInfo() {
        return HttpAPI.getInstence().getServiceApi().getUserInfo();
    }

    @Override
    public Observable<ResponseData> getLogOut() {
        return HttpAPI.getInstence().getServiceApi().getLogOut();
    }

    @Override
    public Observable<ResponseData> getExchangeVip(String code) {
        return HttpAPI.getInstence().getServiceApi().getExchangeVip(code);
    }

    @Override
    public Observable<ResponseData<ConfigBean>> getConfig() {
        return HttpAPI.getInstence().getServiceApi().getConfig();
    }

    @Override
    public Observable<ResponseData<HomeBean>> getBanner() {
        return HttpAPI.getInstence().getServiceApi().getBanner();
    }
}
