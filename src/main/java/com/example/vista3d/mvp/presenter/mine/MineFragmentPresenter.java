/*
 * Connects the view and model types declared in MineFragmentContract: each public method starts
 * one request from the model, passes it through schedulersTransformer(-1) and getResult from
 * BasePresenter, and hands the outcome to the view reached through weakReferenceView. A response
 * counts as successful only when its code equals the text "200"; success goes to the view's
 * matching update method, while other codes either become a toast or, for time and config, still
 * reach the view. The methods share only mModel and the view reference, and none of them needs
 * another to have run first.
 */
package com.example.vista3d.mvp.presenter.mine;

import android.text.TextUtils;

import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.mine.MineFragmentContract;
import com.example.vista3d.mvp.model.mine.MineFragmentModel;

/**
 * The type arguments tie mModel to IMineFragmentModel and the view reference to IMineFragmentView,
 * so each call below is checked against the contract interfaces.
 */
public class MineFragmentPresenter extends BasePresenter<MineFragmentContract.IMineFragmentModel, MineFragmentContract.IMineFragmentView> {
    public MineFragmentPresenter(MineFragmentContract.IMineFragmentView view) {
        // The model is always a new MineFragmentModel made here, so a caller supplies only the
        // view.
        super(view, new MineFragmentModel());
    }

    /**
     * All three arguments go unchanged to the model, and updateLogin receives the whole
     * ResponseData without any code check, so the view must decide whether the login succeeded.
     */
    public void login(String phone, String password, String invitationCode) {
        mModel.login(phone, password, invitationCode)
                .compose(this.schedulersTransformer(-1))
                .subscribe(this.getResult(new ResultObserver<ResponseData<LogingBean>>() {
                    @Override
                    public void onNext(ResponseData<LogingBean> loginModelResponseData) {
                        weakReferenceView.get().updateLogin(loginModelResponseData);
                    }
                }));
    }


    public void getCheck() {
        mModel.getCheck().compose(this.schedulersTransformer(-1))
                .subscribe(this.getResult(new ResultObserver<MCheckVersionEntity>() {
                    @Override
                    public void onNext(MCheckVersionEntity checkVersionEntity) {

                        // TextUtils.equals compares text, so a null code or a code such as "0200"
                        // falls to the toast branch.
                        if (TextUtils.equals(checkVersionEntity.getCode(), "200")) {
                            if (isAttach())
                                weakReferenceView.get().updategetCheck(checkVersionEntity);
                        } else {
                            weakReferenceView.get().showToast(checkVersionEntity.getMsg());
                        }
                    }
                }));
    }

    public void getTime() {
        mModel.getTime().compose(this.schedulersTransformer(-1))
                .subscribe(this.getResult(new ResultObserver<VRtimeBean>() {
                    @Override
                    public void onNext(VRtimeBean bean) {

                        // Concatenating with "" turns whatever getCode returns into text, so a
                        // code of 200 compares equal to "200".
                        if (TextUtils.equals("" + bean.getCode(), "200")) {
                            if (isAttach())
                                weakReferenceView.get().updategetTime(bean);
                        } else {
                            // The view gets the bean on both branches, so updategetTime has to
                            // handle non-200 codes itself.
                            weakReferenceView.get().updategetTime(bean);
                        }
                    }
                }));
    }

    public void getUserInfo() {
        mModel.getUserInfo().compose(schedulersTransformer(-1))
                .subscribe(this.getResult(new ResultObserver<ResponseData<UserInfoBean>>() {
                    @Override
                    public void onNext(ResponseData<UserInfoBean> bean) {

                        // Only a "200" code reaches updategetUserInfo; any other code shows the
                        // response message instead.
                        if (TextUtils.equals(bean.getCode(), "200")) {
                            weakReferenceView.get().updategetUserInfo(bean);
                        } else {
                            // This is the presenter's own showToast from BasePresenter, not the
                            // view's showToast used in getCheck and getBanner.
                            showToast(bean.getMsg());
                        }
                    }
                }));
    }

    public void getLogOut() {
        mModel.getLogOut().compose(schedulersTransformer(-1))
                .subscribe(this.getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData bean) {

                        // Same rule as the other calls: an exact "200" notifies the view, and
                        // anything else surfaces the server message.
                        if (TextUtils.equals(bean.getCode(), "200")) {
                            weakReferenceView.get().updategetLogOut(bean);
                        } else {
                            showToast(bean.getMsg());
                        }
                    }
                }));
    }

    public void getExchangeVip(String code) {
        // The code typed by the user goes to the model as is, with no empty or format check here.
        mModel.getExchangeVip(code).compose(schedulersTransformer(-1))
                .subscribe(this.getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData bean) {

                        if (TextUtils.equals(bean.getCode(), "200")) {
                            weakReferenceView.get().updategetExchangeVip(bean);
                        } else {

                            showToast(bean.getMsg());
                        }
                    }
                }));
    }

    public void getConfig() {
        mModel.getConfig().compose(schedulersTransformer(-1))
                .subscribe(this.getResult(new ResultObserver<ResponseData<ConfigBean>>() {


                    @Override
                    public void onNext(ResponseData<ConfigBean> bean) {

                        // Both branches make the same call, so the view receives the response
                        // whatever its code and must inspect it.
                        if (TextUtils.equals(bean.getCode(), "200")) {
                            if (isAttach())
                                weakReferenceView.get().updategetConfig(bean);
                        } else {
                            if (isAttach())
                                weakReferenceView.get().updategetConfig(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, and only then is the view
                        // told that the config request failed.
                        super.onError(e);
                        // A network or parse failure reaches the view only through
                        // updategetConfigError, because onNext is not called in that case.
                        if (isAttach())
                            weakReferenceView.get().updategetConfigError();
                    }
                }));
    }

    public void getBanner() {
        mModel.getBanner().compose(schedulersTransformer(-1))
                .subscribe(this.getResult(new ResultObserver<ResponseData<HomeBean>>() {


                    @Override
                    public void onNext(ResponseData<HomeBean> bean) {

                        if (TextUtils.equals(bean.getCode(), "200")) {
                            if (isAttach())
                                weakReferenceView.get().updategetBanner(bean);
                        } else {
                            // A non-200 code shows the message instead of updating the banner.
                            weakReferenceView.get().showToast(bean.getMsg());
                        }
                    }
                }));
    }
}
