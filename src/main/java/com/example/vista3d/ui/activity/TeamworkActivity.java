/*
 * Shows the text passed in the "text" extra under a fixed title. It is set once in initView, and
 * the screen makes no request of its own.
 */
package com.example.vista3d.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.base.BasePresenter;

/**
 * Business cooperation: shows the config's business text passed as "text".
 */
public class TeamworkActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_teamwork;
    }

    @Override
    protected void initView() {
        initToolbar("商务合作");
        TextView tvText = findViewById(R.id.tv_text);
        // A missing extra yields null, which a TextView shows as empty text.
        tvText.setText(getIntent().getStringExtra("text"));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void startIntent() {

    }
}
