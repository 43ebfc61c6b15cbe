/*
 * Shows two child pages, a free area and a curated area, in a NoScrollViewPager, and keeps two
 * sets of selectors in step with it: a TabLayout bound to the pager, and a pair of custom header
 * buttons that each have a label and an indicator view. initView builds the pages, the adapter and
 * the tab binding. setListener then wires header clicks and page changes so that every switch
 * first resets both headers through setView and then highlights the selected one.
 */
package com.example.vista3d.ui.fragment.vr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseFragment;
import com.example.vista3d.base.BasePresenter;
import com.example.vista3d.customview.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class VRAllFragment extends BaseFragment {
    /**
     * Each header button is a ConstraintLayout, and its click moves the pager to that button's
     * page.
     */
    private ConstraintLayout mClFree, mClChoiceness;
    private TextView mTvFree, mTvChoiceness;
    /**
     * Indicator views: the one under the selected page's header is VISIBLE and the other is GONE.
     */
    private View mVFree, mVChoiceness;
    private TabLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    //tab信息
    private String[] tabs = {"免费专区", "精选体验"};
    //用于装fragment
    private List<Fragment> tabFragmentList = new ArrayList<>();


    /**
     * Returns a new instance with an empty arguments Bundle.
     */
    public static VRAllFragment newInstance(String type, String title) {
        VRAllFragment fragment = new VRAllFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this fragment only hosts child pages and makes no requests itself.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vr_all;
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
        mTvFree = view.findViewById(R.id.tv_free);
        mTvChoiceness = view.findViewById(R.id.tv_choiceness);
        mVFree = view.findViewById(R.id.iv_free);
        mVChoiceness = view.findViewById(R.id.iv_choiceness);
        mClFree = view.findViewById(R.id.cl_free);
        mClChoiceness = view.findViewById(R.id.cl_choiceness);
        // The order here fixes the page indexes used by the click and page listeners: 0 is
        // NewVRFragment under the first tab title, and 1 is ChoicenessFragment under the second.
        tabFragmentList.add(new NewVRFragment());
        tabFragmentList.add(new ChoicenessFragment());
        // A limit of 5 is larger than the two pages, so both pages stay attached and neither is
        // rebuilt when the user switches.
        mViewPager.setOffscreenPageLimit(5);
        //关联
        for (int i = 0; i < tabs.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabs[i]));
        }
        // The child fragment manager scopes the pages to this fragment. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED.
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
                return tabs[position];
            }
        });

        // setupWithViewPager repopulates the tabs from the adapter's getPageTitle, so each tab's
        // title comes from tabs by position. Passing false means the strip is not rebuilt on later
        // adapter data changes.
        mTabLayout.setupWithViewPager(mViewPager, false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mClFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setView must run first: it greys both labels and hides both indicators, so only
                // the clicked header is left highlighted.
                setView();
                mViewPager.setCurrentItem(0);
                mTvFree.setTextColor(getActivity().getResources().getColor(R.color.color_ffffff));
                mVFree.setVisibility(View.VISIBLE);

            }
        });
        mClChoiceness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setView();
                mViewPager.setCurrentItem(1);
                mTvChoiceness.setTextColor(getActivity().getResources().getColor(R.color.color_ffffff));
                mVChoiceness.setVisibility(View.VISIBLE);

            }
        });
        // This runs for swipes, tab taps and the header clicks' setCurrentItem calls, so the
        // custom header follows the page whatever moved it.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setView();
                // With two pages, any position other than 0 is handled as page 1.
                if (position == 0) {
                    mViewPager.setCurrentItem(0);
                    mTvFree.setTextColor(getActivity().getResources().getColor(R.color.color_ffffff));
                    mVFree.setVisibility(View.VISIBLE);
                } else {
                    mViewPager.setCurrentItem(1);
                    mTvChoiceness.setTextColor(getActivity().getResources().getColor(R.color.color_ffffff));
                    mVChoiceness.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets both headers to the unselected state, with color_666666 text and the indicator GONE.
     * Callers then highlight one header with color_ffffff.
     */
    private void setView() {
        mTvFree.setTextColor(getActivity().getResources().getColor(R.color.color_666666));
        mTvChoiceness.setTextColor(getActivity().getResources().getColor(R.color.color_666666));

        mVFree.setVisibility(View.GONE);
        mVChoiceness.setVisibility(View.GONE);
    }
}
