/*
 * Offers a logout button that asks MineFragmentPresenter to log out on the server. When the
 * response reaches updategetLogOut, it clears the local login and closes. It implements the whole
 * mine-screen view contract to share that presenter, so every other callback is an empty stub.
 */
package com.example.vista3d.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.calrovan.youjiajob.corecommon.preference.PreferenceUUID;
import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.bean.ConfigBean;
import com.example.vista3d.bean.HomeBean;
import com.example.vista3d.bean.InfoBean;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.bean.MCheckVersionEntity;
import com.example.vista3d.bean.UserInfoBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.mine.MineFragmentContract;
import com.example.vista3d.mvp.presenter.mine.MineFragmentPresenter;

/**
 * Settings: log out through the backend, then clear the local login.
 */
public class SettingActivity extends BaseActivity<MineFragmentPresenter> implements MineFragmentContract.IMineFragmentView {

    @Override
    protected MineFragmentPresenter createPresenter() {
        return new MineFragmentPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        initToolbar("设置");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local login is not touched here; clearing waits for the response callback.
                mPresenter.getLogOut();
            }
        });
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void startIntent() {

    }

    /**
     * The response code is never read. Whatever response is delivered here, PreferenceUUID is
     * logged out, a toast is shown and the screen finishes.
     */
    @Override
    public void updategetLogOut(ResponseData data) {
        PreferenceUUID.getInstence().loginOut();
        showToast("已退出登录");
        finish();
    }

    /**
     * Unused by this screen. It and the remaining callbacks exist only because the contract
     * requires them.
     */
    @Override
    public void updateLogin(ResponseData<LogingBean> data) {

    }

    @Override
    public void updategetInfo(ResponseData<InfoBean> data) {

    }

    @Override
    public void updategetUserInfo(ResponseData<UserInfoBean> data) {

    }

    @Override
    public void updategetCheck(MCheckVersionEntity data) {

    }

    @Override
    public void updategetTime(VRtimeBean data) {

    }

    @Override
    public void updategetExchangeVip(ResponseData data) {

    }

    @Override
    public void updategetConfig(ResponseData<ConfigBean> data) {

    }

    @Override
    public void updategetConfigError() {

    }

    @Override
    public void updategetBanner(ResponseData<HomeBean> data) {

    }
}
