/*
 * Lets the user pick the monthly or forever plan and hands the chosen product id to PayClient.pay.
 * The outcome is shown both in a result line and in a toast. The plan views are protected so
 * VipCentre1Activity can hide the forever option after super.initView().
 */
package com.example.vista3d.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.base.BasePresenter;

import pay.PayClient;

/**
 * Membership offer (pay type "1"): pick a plan and pay through the billing service. VIP itself comes from the
 * backend's user info, so nothing is stored here.
 */
public class VipCentreActivity extends BaseActivity {
    protected TextView mTvMonth;
    protected TextView mTvForever;
    private TextView mTvResult;
    /**
     * Defaults to the monthly id, so paying without tapping a plan sends "vip_month". select()
     * keeps it in step with the highlighted plan.
     */
    private String productId = "vip_month";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_vip_centre;
    }

    @Override
    protected void initView() {
        initToolbar("会员中心");
        mTvMonth = findViewById(R.id.tv_month);
        mTvForever = findViewById(R.id.tv_forever);
        mTvResult = findViewById(R.id.tv_result);
    }

    @Override
    protected void initData() {
    }

    /**
     * Records the id and repaints both plans, giving the passed plan the selected colour and the
     * other the plain one. For example, tapping forever stores "vip_forever", colours mTvForever
     * as selected and resets mTvMonth.
     */
    private void select(TextView plan, String id) {
        productId = id;
        mTvMonth.setBackgroundColor(Color.parseColor(plan == mTvMonth ? "#FFD27F" : "#EEEEEE"));
        mTvForever.setBackgroundColor(Color.parseColor(plan == mTvForever ? "#FFD27F" : "#EEEEEE"));
    }

    @Override
    protected void setListener() {
        super.setListener();
        mTvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(mTvMonth, "vip_month");
            }
        });
        mTvForever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(mTvForever, "vip_forever");
            }
        });
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayClient.pay(VipCentreActivity.this, productId, new PayClient.PayCallback() {
                    @Override
                    public void onResult(boolean paid, String message) {
                        // A paid result shows the fixed success text; otherwise the message from
                        // PayClient is shown as given, in both the result line and the toast.
                        String text = paid ? "开通成功" : message;
                        mTvResult.setText(text);
                        showToast(text);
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
