/*
 * Pairs the home screen's view callbacks with the model calls that feed them. Config arrives
 * wrapped in ResponseData, but the viewing time comes back as a bare VRtimeBean, so its view
 * callback gets the bean directly with no code to check.
 */
package com.example.vista3d.mvp.contract;

import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.model.base.ResponseData;
import com.calrovan.youjiajob.corecommon.base.view.IModel;
import com.calrovan.youjiajob.corecommon.base.view.IView;

import io.reactivex.Observable;

/**
 * Home map and VR page contract: the config flags and the free viewing time.
 */
public interface HomeContract {

    interface IHomeView extends IView {

        void updategetBanner(ResponseData<HomeBean> data);

        void updategetConfig(ResponseData<ConfigBean> data);

        void updategetTime(VRtimeBean data);
    }

    interface IHomeModel extends IModel {

        Observable<ResponseData<ConfigBean>> getConfig();

        Observable<VRtimeBean> getTime();
    }
}
