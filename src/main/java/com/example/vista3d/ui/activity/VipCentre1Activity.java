package com.example.vista3d.ui.activity;

import android.view.View;

/**
 * Membership offer for pay types other than "1": the same screen with only the monthly plan.
 */
public class VipCentre1Activity extends VipCentreActivity {
    @Override
    protected void initView() {
        super.initView();
        mTvForever.setVisibility(View.GONE);
    }
}
