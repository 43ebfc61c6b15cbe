package com.example.vista3d.mvp.contract;

import com.example.vista3d.bean.VRtimeBean;
import com.calrovan.youjiajob.corecommon.base.view.IModel;
import com.calrovan.youjiajob.corecommon.base.view.IView;

import io.reactivex.Observable;

/**
 * Hometown details contract: only the free viewing time before the street view opens.
 */
public interface HomeTownDetailsContract {

    interface IHomeTownDetailsView extends IView {

        void updategetTime(VRtimeBean data);
    }

    interface IHomeTownDetailsModel extends IModel {

        Observable<VRtimeBean> getTime();
    }
}
