/*
 * Pairs the main screen's view callbacks with a model that returns an RxJava Observable for each
 * request: login, device info report, user info, version check, barrage and server time. A
 * presenter subscribes to each Observable and passes the emitted object to the matching update
 * method.
 */
package com.example.vista3d.mvp.contract;

import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.model.base.ResponseData;
import com.calrovan.youjiajob.corecommon.base.view.IModel;
import com.calrovan.youjiajob.corecommon.base.view.IView;

import io.reactivex.Observable;

public interface MainContract {

    interface IMainView extends IView {

        void updateLogin(ResponseData<LogingBean> data);

        void updategetInfo(ResponseData<InfoBean> data);

        void updategetUserInfo(ResponseData<UserInfoBean> data);

        void updategetCheck(MCheckVersionEntity data);

        void updategetBarrage(ResponseData<BarrageBean> data);

        void updategetTime(VRtimeBean data);
    }


    interface IMainModel extends IModel {

        Observable<ResponseData<LogingBean>> login();

        /**
         * Takes fourteen string fields describing the install and the device, all passed by
         * position. Their order must match the implementation and every caller.
         */
        Observable<ResponseData<InfoBean>> getInfo(String type, String preid, String appid, String chanid, String imei, String osVersion,
                                                   String manufacturer, String phoneType, String deviceId, String ip, String ua, String ua2,String oaid,String source);

        Observable<ResponseData<UserInfoBean>> getUserInfo();

        Observable<MCheckVersionEntity> getCheck();


        Observable<ResponseData<BarrageBean>> getBarrage(int type);

        Observable<VRtimeBean> getTime();

    }

}
