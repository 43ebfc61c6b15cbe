/*
 * Pairs the VR screen's view callbacks with a model that returns an RxJava Observable for the
 * server time, a VR list by type, a paged VR video list and the video type list. A presenter
 * forwards each emitted result to the matching update method.
 */
package com.example.vista3d.mvp.contract;

import com.example.vista3d.bean.VRBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.bean.VideoTypeBean;
import com.example.vista3d.bean.VrVideoBean;
import com.example.vista3d.model.base.ResponseData;
import com.calrovan.youjiajob.corecommon.base.view.IModel;
import com.calrovan.youjiajob.corecommon.base.view.IView;

import io.reactivex.Observable;

public interface VRContract {

    interface IVRView extends IView {

        void updategegetVRList(VRBean data);

        void updategetTime(VRtimeBean data);

        void updategetVrVideo(VrVideoBean data);

        void updateVideotype(ResponseData<VideoTypeBean> data);

    }


    interface IVRModel extends IModel {
        Observable<VRtimeBean> getTime();

        Observable<VRBean> getVRList(String type);

        Observable<VrVideoBean> getVrVideo(String type,int page, int size);

        Observable<ResponseData<VideoTypeBean>> getVideotype();

    }

}
