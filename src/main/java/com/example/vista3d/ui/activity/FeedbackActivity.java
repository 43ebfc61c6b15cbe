/*
 * Collects feedback text and an optional contact, and posts them through the shared HttpAPI
 * service without a presenter. The screen closes only when the backend answers with code "200".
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
 * Feedback text and contact sent to the backend.
 */
public class FeedbackActivity extends BaseActivity {
    private EditText mEtContent;
    private EditText mEtContact;

    /**
     * No presenter: the single request is made directly from the click handler.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        initToolbar("意见反馈");
        mEtContent = findViewById(R.id.et_content);
        mEtContact = findViewById(R.id.et_contact);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content is trimmed before the check, so input of only spaces counts as empty and
                // nothing is sent.
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入反馈内容");
                    return;
                }
                // The contact is sent trimmed, even when empty. The request runs on the io
                // scheduler and is observed on the main thread, so onNext can show a toast and
                // finish.
                HttpAPI.getInstence().getServiceApi().feedback(content, mEtContact.getText().toString().trim())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<ResponseData>() {
                            @Override
                            public void onNext(ResponseData data) {
                                // The server message is toasted on every response. Only code "200"
                                // closes the screen; on any other code the typed text stays so the
                                // user can retry.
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
