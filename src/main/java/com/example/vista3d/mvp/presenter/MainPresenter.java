/*
 * Drives the main screen. Each method gets an Observable from MainModel, applies
 * schedulersTransformer(-1) and subscribes through getResult with a ResultObserver that routes the
 * result by whether its code equals "200". Besides updating the view, getInfo and getUserInfo
 * write an id back into PreferenceUUID as the preid, which MainModel.login reads, so calling
 * either one first changes what login sends. Failures show the server message, except in getInfo,
 * which ignores them, and getTime, which forwards them to the view.
 */
package com.example.vista3d.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.vista3d.app.ODApplication;
import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.bean.BarrageBean;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.MainContract;
import com.example.vista3d.mvp.model.MainModel;
import com.calrovan.youjiajob.corecommon.preference.PreferenceUUID;
import com.calrovan.youjiajob.corecommon.utils.Tools;

public class MainPresenter extends BasePresenter<MainContract.IMainModel, MainContract.IMainView> {

    /**
     * Binds the view and a new MainModel to the base presenter.
     */
    public MainPresenter(MainContract.IMainView mainView) {
        super(mainView, new MainModel());
    }



    /**
     * IMEI comes from the given context, while device id and the second user agent use the
     * application context. The stored oaid fills the oaid slot, and the install channel is sent as
     * source.
     */
    public void getInfo(Context context,String source) {
        // type is fixed to "1". appid and chanid come from PreferenceUUID and ip from the static
        // HttpAPI.ip, all read at the moment this method runs.
        mModel.getInfo("1", PreferenceUUID.getInstence().getPreid(), PreferenceUUID.getInstence().getAPPID(), PreferenceUUID.getInstence().getCHANID(),
                Tools.getIMEI(context), Tools.getPhoneOSVersion(), Tools.getManufacturer(), Tools.getPhoneType(), Tools.getDeviceID(ODApplication.context()),
                HttpAPI.ip, Tools.getUa(), Tools.getUa2(ODApplication.context()),PreferenceUUID.getInstence().getOaid(),source).compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<ResponseData<InfoBean>>() {
            @Override
            public void onNext(ResponseData<InfoBean> data) {
                if (TextUtils.equals(data.getCode(), "200")) {
                    if (isAttach()) {
                        weakReferenceView.get().updategetInfo(data);
                    }
                    // The preid is stored even when the view has detached, but only on code "200".
                    // getPre_id() is concatenated with "" so it is saved as a string.
                    PreferenceUUID.getInstence().putPreid(data.getData().getPre_id() + "");
                }
            }
        }));
    }

    public void getUserInfo() {
        mModel.getUserInfo().compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<ResponseData<UserInfoBean>>() {
            @Override
            public void onNext(ResponseData<UserInfoBean> data) {
                if (TextUtils.equals(data.getCode(), "200")) {
                    weakReferenceView.get().updategetUserInfo(data);
                    // On success the user id replaces the stored preid, so a later login sends
                    // this id.
                    PreferenceUUID.getInstence().putPreid(data.getData().getId());
                } else {
                    showToast(data.getMsg());
                }
            }
        }));
    }

    public void getCheck() {
        mModel.getCheck().compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<MCheckVersionEntity>() {
            @Override
            public void onNext(MCheckVersionEntity data) {
                // Success reaches updategetCheck only while the view is attached. Other codes show
                // the message through the view's own showToast rather than the presenter's.
                if (TextUtils.equals(data.getCode(), "200")) {
                    if (isAttach()) {
                        weakReferenceView.get().updategetCheck(data);
                    }
                } else {
                    weakReferenceView.get().showToast(data.getMsg());
                }
            }
        }));
    }


    public void getBarrage(int type) {
        mModel.getBarrage(type).compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<ResponseData<BarrageBean>>() {
            @Override
            public void onNext(ResponseData<BarrageBean> data) {
                // Same routing as getCheck, applied to the barrage list requested with the given
                // type.
                if (TextUtils.equals(data.getCode(), "200")) {
                    if (isAttach()) {
                        weakReferenceView.get().updategetBarrage(data);
                    }
                } else {
                    weakReferenceView.get().showToast(data.getMsg());
                }
            }
        }));
    }

    public void getTime() {
        mModel.getTime().compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<VRtimeBean>() {
            @Override
            public void onNext(VRtimeBean data) {
                // The code is turned into text before comparing, and both outcomes go to
                // updategetTime while the view is attached.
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

}
