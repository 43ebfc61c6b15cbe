/*
 * Drives the hometown screen. Each public method asks HometownModel for an Observable, applies
 * schedulersTransformer(-1) from BasePresenter and subscribes through getResult with a
 * ResultObserver whose onNext picks the view callback. Result codes are compared to the string
 * "200". Search and time results go to the view whatever their code, while home list and config
 * failures become a toast of the server message. The view is held in weakReferenceView, and some
 * handlers test isAttach before using it.
 */
package com.example.vista3d.mvp.presenter;

import android.text.TextUtils;

import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HometownBean;
import com.example.vista3d.bean.ScenicAreaBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.HometownContract;
import com.example.vista3d.mvp.model.HometownModel;

public class HometownPresenter extends BasePresenter<HometownContract.IHometownModel, HometownContract.IHometownView> {
    /**
     * Binds the given view and a new HometownModel to the base presenter, which supplies mModel,
     * weakReferenceView and the helpers used below.
     */
    public HometownPresenter(HometownContract.IHometownView iHometownView) {
        super(iHometownView, new HometownModel());
    }

    public void getSearch(String id, int page, int size) {
        mModel.getSearch(id, page, size).compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<ScenicAreaBean>() {
            @Override
            public void onNext(ScenicAreaBean data) {
                // Once the view is detached the response is dropped. Both branches hand the bean to
                // the view, so updategetSearch must read the code itself to tell failure apart.
                if (isAttach()) {
                    if (TextUtils.equals(data.getCode(), "200")) {
                        weakReferenceView.get().updategetSearch(data);
                    } else {
                        weakReferenceView.get().updategetSearch(data);
                    }
                }
            }
        }));
    }

    public void getSearch1(String keyword, String data, String city) {
        // As in getSearch, both branches forward the raw ResponseData. A code such as "500" still
        // reaches updategetSearch1, and only the view's own check tells it apart.
        mModel.getSearch1(keyword, data, city).compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<ResponseData>() {
            @Override
            public void onNext(ResponseData data) {
                if (isAttach()) {
                    if (TextUtils.equals(data.getCode(), "200")) {
                        weakReferenceView.get().updategetSearch1(data);
                    } else {
                        weakReferenceView.get().updategetSearch1(data);
                    }
                }
            }
        }));
    }

    public void getHomeList(String page, int pageNum, int pageSize) {
        mModel.getHomeList(page, pageNum, pageSize).compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<ResponseData<HometownBean>>() {
            @Override
            public void onNext(ResponseData<HometownBean> data) {
                // Only a code of exactly "200" counts as success. Any other code, including null,
                // shows data.getMsg() as a toast instead of updating the list.
                if (TextUtils.equals(data.getCode(), "200")) {
                    weakReferenceView.get().updategetHomeList(data);
                } else {
                    showToast(data.getMsg());
                }
            }
        }));
    }

    public void getConfig() {
        mModel.getConfig().compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<ResponseData<ConfigBean>>() {
            @Override
            public void onNext(ResponseData<ConfigBean> data) {
                // Same split as getHomeList: success passes the config to the view, and failure
                // only shows the server message.
                if (TextUtils.equals(data.getCode(), "200")) {
                    weakReferenceView.get().updategetConfig(data);
                } else {
                    showToast(data.getMsg());
                }
            }
        }));
    }


    public void getTime() {
        mModel.getTime().compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<VRtimeBean>() {
            @Override
            public void onNext(VRtimeBean data) {
                // Appending "" turns whatever type getCode returns into text, so 200 becomes "200"
                // and matches. A null code becomes "null" and falls to the else branch.
                if (TextUtils.equals(data.getCode() + "", "200")) {
                    if (isAttach()) {
                        weakReferenceView.get().updategetTime(data);
                    }
                } else if (isAttach()) {
                    // Non-200 results still go to an attached view, which has to check the code to
                    // recognise failure.
                    weakReferenceView.get().updategetTime(data);
                }
            }
        }));
    }
}
