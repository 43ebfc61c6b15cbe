/*
 * Gathers a name, address, description and a latitude/longitude pair, and requires all five. It
 * posts them through the shared HttpAPI service without a presenter. The screen closes on a "200"
 * response and otherwise stays open with the server's message shown.
 */
package com.example.vista3d.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.model.base.ResponseData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Publishes a hometown entry (name, address, description, point) to the backend, which adds it to the hometown list.
 */
public class PublishHometownActivity extends BaseActivity {
    private EditText mEtName;
    private EditText mEtAddress;
    private EditText mEtDesc;
    /**
     * Latitude and longitude are read as text and never parsed here, so the request carries
     * whatever was typed.
     */
    private EditText mEtLat;
    private EditText mEtLng;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_publish_hometown;
    }

    @Override
    protected void initView() {
        initToolbar("发布故乡");
        mEtName = findViewById(R.id.et_name);
        mEtAddress = findViewById(R.id.et_address);
        mEtDesc = findViewById(R.id.et_desc);
        mEtLat = findViewById(R.id.et_lat);
        mEtLng = findViewById(R.id.et_lng);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is trimmed before the emptiness check, so a field holding only
                // spaces counts as missing.
                String name = mEtName.getText().toString().trim();
                String address = mEtAddress.getText().toString().trim();
                String desc = mEtDesc.getText().toString().trim();
                String lat = mEtLat.getText().toString().trim();
                String lng = mEtLng.getText().toString().trim();
                // One empty field is enough to stop. Nothing is sent, and a single toast covers
                // all five fields without naming which one is missing.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address) || TextUtils.isEmpty(desc)
                        || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                    showToast("请填写完整信息");
                    return;
                }
                // Arguments go in the order name, address, desc, lat, lng. The request runs on the
                // io scheduler and its result is handled on the main thread, so the callback can
                // touch the UI.
                HttpAPI.getInstence().getServiceApi().publishHometown(name, address, desc, lat, lng)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<ResponseData>() {
                            @Override
                            public void onNext(ResponseData data) {
                                // The message is toasted for every response. Only code "200"
                                // finishes, so on failure the typed values remain for a retry.
                                showToast(data.getMsg());
                                if (TextUtils.equals(data.getCode(), "200")) {
                                    finish();
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void startIntent() {

    }
}
