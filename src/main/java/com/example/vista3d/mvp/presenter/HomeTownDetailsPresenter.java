package com.example.vista3d.mvp.presenter;

import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.mvp.contract.HomeTownDetailsContract;
import com.example.vista3d.mvp.model.HomeTownDetailsModel;

/**
 * Drives the hometown details screen: the free viewing time before the street view opens.
 */
public class HomeTownDetailsPresenter extends BasePresenter<HomeTownDetailsContract.IHomeTownDetailsModel, HomeTownDetailsContract.IHomeTownDetailsView> {

    public HomeTownDetailsPresenter(HomeTownDetailsContract.IHomeTownDetailsView view) {
        super(view, new HomeTownDetailsModel());
    }

    public void getTime() {
        mModel.getTime().compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<VRtimeBean>() {
            @Override
            public void onNext(VRtimeBean data) {
                // The view gets the bean on any code and falls back to its default time.
                if (isAttach()) {
                    weakReferenceView.get().updategetTime(data);
                }
            }
        }));
    }
}
