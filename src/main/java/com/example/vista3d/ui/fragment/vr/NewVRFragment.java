/*
 * Shows two fixed tabs, "国内街景" and "国外街景", each backed by a VRFragment that receives the tab's
 * 1-based index as its type string. It uses no presenter, since createPresenter returns null.
 * initView reads a stored preference to decide whether a title label is shown, then builds the
 * tabs, the fragments and the pager adapter in one pass.
 */
package com.example.vista3d.ui.fragment.vr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseFragment;
import com.example.vista3d.base.BasePresenter;
import com.google.android.material.tabs.TabLayout;
import com.calrovan.youjiajob.corecommon.preference.PreferenceUUID;

import java.util.ArrayList;
import java.util.List;

/**
 * 全景
 */
public class NewVRFragment extends BaseFragment {
    public TabLayout mTabLayout;
    public ViewPager mViewPager;

    /**
     * Order matters: the tab at index i creates a VRFragment with type i+1.
     */
    private String[] tabs = new String[]{"国内街景", "国外街景"};
    private List<Fragment> tabFragmentList = new ArrayList<>();
    public TextView tv_title;

    public static NewVRFragment newInstance(String param1, String param2) {
        NewVRFragment fragment = new NewVRFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setToolbarVisible(false);
        mTabLayout = view.findViewById(R.id.tab_layout);

        mViewPager = view.findViewById(R.id.view_pager);
        tv_title = view.findViewById(R.id.tv_title);

        // getVrfree() must be non-null; "1" shows the label and any other value hides it.
        if (PreferenceUUID.getInstence().getVrfree().equals("1")) {
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        for (int i = 0; i < tabs.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabs[i]));

            // Gives type "1" to "国内街景" and "2" to "国外街景".
            tabFragmentList.add(VRFragment.newInstance((i+1)+""));
        }

        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return tabFragmentList.get(position);
            }

            @Override
            public int getCount() {
                // The count comes from tabs, matching tabFragmentList because both are filled in
                // the same loop.
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        // Rebuilds the tabs from getPageTitle, which returns the same strings as the tabs added in
        // the loop.
        mTabLayout.setupWithViewPager(mViewPager, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_vr;
    }


}
