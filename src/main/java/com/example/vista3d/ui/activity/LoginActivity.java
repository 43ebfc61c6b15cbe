/*
 * Logs in with phone and password, plus an optional invitation code, through
 * MineFragmentPresenter. Because it reuses the mine screen's view contract it must implement every
 * callback, but only updateLogin does anything and the rest are empty. On success it records the
 * login state, token and phone in PreferenceUUID and closes.
 */
package com.example.vista3d.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
 * Phone, password and invitation code login through the backend.
 */
public class LoginActivity extends BaseActivity<MineFragmentPresenter> implements MineFragmentContract.IMineFragmentView {
    private EditText mEtPhone;
    private EditText mEtPassword;
    private EditText mEtCode;
    /**
     * Kept as a field because updateLogin runs later and needs the phone that was submitted, not
     * whatever the box holds by then.
     */
    private String phone;

    @Override
    protected MineFragmentPresenter createPresenter() {
        return new MineFragmentPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        initToolbar("登录");
        mEtPhone = findViewById(R.id.et_phone);
        mEtPassword = findViewById(R.id.et_password);
        mEtCode = findViewById(R.id.et_code);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assigned before validation, so a rejected attempt also overwrites it; only a
                // value that passed the check is ever sent.
                phone = mEtPhone.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                // Both values are trimmed first, so blank or space-only input stops here with a
                // toast and no request.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    showToast("请输入手机号和密码");
                    return;
                }
                // The invitation code is optional and goes out trimmed, possibly empty.
                mPresenter.login(phone, password, mEtCode.getText().toString().trim());
            }
        });
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void startIntent() {

    }

    @Override
    public void updateLogin(ResponseData<LogingBean> data) {
        // Only code "200" counts as success. Any other code shows the server's message and keeps
        // the form open for another try.
        if (TextUtils.equals(data.getCode(), "200")) {
            // The login flag, the token from the response body and the submitted phone are all
            // written before finish(), so the screen returned to can read them.
            PreferenceUUID.getInstence().loginIn();
            PreferenceUUID.getInstence().putToken(data.getData().getToken());
            PreferenceUUID.getInstence().putUserPhone(phone);
            showToast("登录成功");
            finish();
        } else {
            showToast(data.getMsg());
        }
    }

    /**
     * From here on the callbacks are interface stubs: this screen only calls login, so the others
     * stay empty.
     */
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
    public void updategetLogOut(ResponseData data) {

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
