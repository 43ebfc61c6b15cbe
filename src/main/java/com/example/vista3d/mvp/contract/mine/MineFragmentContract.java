/*
 * Declares what the mine screen's presenter asks of its model and what it hands back to its view.
 * LoginActivity and SettingActivity also implement this view to share that presenter, and leave
 * the callbacks they don't use empty. Most model calls return ResponseData and have an update
 * callback taking the same type, so a response can be passed straight through. The update check
 * and the viewing time are bare beans, and logout and VIP exchange use raw ResponseData with no
 * typed payload.
 */
package com.example.vista3d.mvp.contract.mine;

import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.model.base.ResponseData;
import com.calrovan.youjiajob.corecommon.base.view.IModel;
import com.calrovan.youjiajob.corecommon.base.view.IView;

import io.reactivex.Observable;

/**
 * Mine screen contract: account, membership exchange, config and banner.
 */
public interface MineFragmentContract {

    interface IMineFragmentView extends IView {

        void updateLogin(ResponseData<LogingBean> data);

        void updategetInfo(ResponseData<InfoBean> data);

        void updategetUserInfo(ResponseData<UserInfoBean> data);

        void updategetCheck(MCheckVersionEntity data);

        void updategetTime(VRtimeBean data);

        void updategetLogOut(ResponseData data);

        void updategetExchangeVip(ResponseData data);

        void updategetConfig(ResponseData<ConfigBean> data);

        void updategetConfigError();

        void updategetBanner(ResponseData<HomeBean> data);
    }

    interface IMineFragmentModel extends IModel {

        /**
         * invitationCode is passed along as given; LoginActivity sends it trimmed and possibly
         * empty.
         */
        Observable<ResponseData<LogingBean>> login(String phone, String password, String invitationCode);

        Observable<MCheckVersionEntity> getCheck();

        Observable<VRtimeBean> getTime();

        Observable<ResponseData<UserInfoBean>> getUserInfo();

        Observable<ResponseData> getLogOut();

        Observable<ResponseData> getExchangeVip(String code);

        Observable<ResponseData<ConfigBean>> getConfig();

        Observable<ResponseData<HomeBean>> getBanner();
    }
}
