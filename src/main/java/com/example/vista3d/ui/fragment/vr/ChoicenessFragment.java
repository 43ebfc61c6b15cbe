/*
 * Builds a tab strip and a pager from the video categories the server returns. afterCreate
 * requests the categories, and updateVideotype creates one tab and one InChoicenessFragment per
 * category, passing the category id as a string. It then attaches a pager adapter over those
 * fragments and links the tabs to the pager.
 */
package com.example.vista3d.ui.fragment.vr;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseFragment;
import com.example.vista3d.bean.VRBean;
import com.example.vista3d.bean.VRtimeBean;
import com.example.vista3d.bean.VideoTypeBean;
import com.example.vista3d.bean.VrVideoBean;
import com.example.vista3d.customview.NoScrollViewPager;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.VRContract;
import com.example.vista3d.mvp.presenter.VRPresenter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选
 */
public class ChoicenessFragment extends BaseFragment<VRPresenter> implements VRContract.IVRView {
    public TabLayout mTabLayout;
    public NoScrollViewPager mViewPager;
    private String[] tabs = new String[]{"推荐", "文化", "旅游", "影视", "AriPano", "娱乐"};
    /**
     * Filled in updateVideotype in response order, so pager position i holds category i of the
     * response.
     */
    private List<Fragment> tabFragmentList = new ArrayList<>();//存放tablayout的fragments

    public static ChoicenessFragment newInstance(String param1, String param2) {
        ChoicenessFragment fragment = new ChoicenessFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected VRPresenter createPresenter() {
        return new VRPresenter(this);
    }

    @Override
    protected void afterCreate() {
        mPresenter.getVideotype();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setToolbarVisible(false);
        mTabLayout = view.findViewById(R.id.tab_layout);

        mViewPager = view.findViewById(R.id.view_pager);
        // Keeps up to five pages on each side of the current one in memory.
        mViewPager.setOffscreenPageLimit(5);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choiceness;
    }

    @Override
    public void updategegetVRList(VRBean res) {

    }

    @Override
    public void updategetTime(VRtimeBean res) {

    }

    @Override
    public void updateVideotype(ResponseData<VideoTypeBean> data) {
        // With null data or an empty list, no tabs or pages are created; a non-null data object
        // must also carry a non-null list.
        if (data.getData() != null && data.getData().getList().size() > 0) {
            for (int i = 0; i < data.getData().getList().size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(data.getData().getList().get(i).getName()));
                // The numeric id is turned into a string because InChoicenessFragment takes its
                // type as a String.
                tabFragmentList.add(InChoicenessFragment.newInstance(data.getData().getList().get(i).getId() + ""));
            }


            // With this behavior only the visible page reaches the resumed state; the others stay
            // started.
            mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    return tabFragmentList.get(position);
                }

                @Override
                public int getCount() {
                    return tabFragmentList.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // Reads the same response captured when the adapter was built, so titles line
                    // up with tabFragmentList by index.
                    return data.getData().getList().get(position).getName();
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {

                }
            });
            // setupWithViewPager rebuilds the tabs from getPageTitle, replacing the ones added
            // above with tabs of the same names; false stops it from rebuilding again when the
            // adapter changes.
            mTabLayout.setupWithViewPager(mViewPager, false);
        }

    }

    @Override
    public void updategetVrVideo(VrVideoBean res) {

    }


}
