/*
 * Declares how the hometown screen pairs with its data source. The model side returns an RxJava
 * Observable for search, home list, config and time requests. The view side has one update
 * callback per request, which a presenter calls with the emitted result. Search and time results
 * arrive as bare beans, not wrapped in ResponseData.
 */
package com.example.vista3d.mvp.contract;

import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.model.base.ResponseData;
import com.calrovan.youjiajob.corecommon.base.view.IModel;
import com.calrovan.youjiajob.corecommon.base.view.IView;

import io.reactivex.Observable;

public interface HometownContract {
    interface IHometownView extends IView {
        /**
         * Receives an untyped ResponseData, so the view has to inspect or cast its payload itself.
         */
        void updategetSearch1(ResponseData data);

        void updategetHomeList(ResponseData<HometownBean> data);

        void updategetConfig(ResponseData<ConfigBean> data);

        void updategetSearch(ScenicAreaBean data);

        void updategetTime(VRtimeBean data);
    }

    interface IHometownModel extends IModel {
        Observable<ResponseData> getSearch1(String keyword, String data, String city);

        Observable<ResponseData<HometownBean>> getHomeList(String page, int pageNum, int pageSize);

        Observable<ResponseData<ConfigBean>> getConfig();

        Observable<ScenicAreaBean> getSearch(String page, int pageNum, int pageSize);

        Observable<VRtimeBean> getTime();
    }
}
