/*
 * Drives the VR screen. Each method subscribes to a VRMoldel Observable through
 * schedulersTransformer(-1) and getResult, then passes the result to the matching IVRView
 * callback. Codes are compared as text against "200", but in every handler both success and
 * failure reach the same callback, so the view decides what a failed response means. The success
 * branches test isAttach before calling the view.
 */
package com.example.vista3d.mvp.presenter;

import android.text.TextUtils;

import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.bean.VRBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.bean.VideoTypeBean;
import com.example.vista3d.bean.VrVideoBean;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.VRContract;
import com.example.vista3d.mvp.model.VRMoldel;

public class VRPresenter extends BasePresenter<VRContract.IVRModel, VRContract.IVRView> {

    public VRPresenter(VRContract.IVRView iVRView) {
        super(iVRView, new VRMoldel());
    }


    public void getTime() {
        mModel.getTime().compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<VRtimeBean>() {
            @Override
            public void onNext(VRtimeBean data) {
                // Appending "" lets the comparison work for any code type; a null code becomes
                // "null" and is treated as failure.
                if (TextUtils.equals(data.getCode() + "", "200")) {
                    if (isAttach()) {
                        weakReferenceView.get().updategetTime(data);
                    }
                } else if (isAttach()) {
                    weakReferenceView.get().updategetTime(data);
                }
            }
        }));
    }
    public void getVRList(String type) {
        mModel.getVRList(type).compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<VRBean>() {
            @Override
            public void onNext(VRBean data) {
                // A failed list still goes to updategegetVRList, so the view must read the code to
                // tell an error result from real data.
                if (TextUtils.equals(data.getCode() + "", "200")) {
                    if (isAttach()) {
                        weakReferenceView.get().updategegetVRList(data);
                    }
                } else {
                    weakReferenceView.get().updategegetVRList(data);
                }
            }
        }));
    }

    public void getVideotype() {
        mModel.getVideotype().compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<ResponseData<VideoTypeBean>>() {
            @Override
            public void onNext(ResponseData<VideoTypeBean> data) {
                // Video types arrive wrapped in ResponseData, unlike the other VR results, which
                // are bare beans.
                if (TextUtils.equals(data.getCode() + "", "200")) {
                    if (isAttach()) {
                        weakReferenceView.get().updateVideotype(data);
                    }
                } else {
                    weakReferenceView.get().updateVideotype(data);
                }
            }
        }));
    }

    public void getVrVideo(String type, int page, int size) {
        mModel.getVrVideo(type, page, size).compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<VrVideoBean>() {
            @Override
            public void onNext(VrVideoBean data) {
                // page and size pass unchanged to the model, and each page's response is delivered
                // on its own with no merging here.
                if (TextUtils.equals(data.getCode() + "", "200")) {
                    if (isAttach()) {
                        weakReferenceView.get().updategetVrVideo(data);
                    }
                } else {
                    weakReferenceView.get().updategetVrVideo(data);
                }
            }
        }));
    }


}
