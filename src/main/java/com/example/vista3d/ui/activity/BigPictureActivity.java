/*
 * Shows image URLs passed in the launching intent as full-screen pages the user can swipe through,
 * opening on the page at the passed index. initView must run before initData, because initData
 * sets the adapter on the pager that initView looks up. If the list extra is missing or empty, no
 * adapter is set and the pager stays blank. Each page loads its image with Glide into a zoomable
 * photo view, and tapping the photo closes the screen.
 */
package com.example.vista3d.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.example.vista3d.R;
import com.example.vista3d.adapter.VpPagerAdapter;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.base.BasePresenter;
import com.meiqia.meiqiasdk.third.photoview.PhotoView;

import java.util.ArrayList;

public class BigPictureActivity extends BaseActivity {
    private ViewPager mViewpager;
    private VpPagerAdapter vpPagerAdapter;
    private ArrayList<View> views;
    private int pos;
    private ArrayList<String> list;

    @Override
    protected void initData() {
        // Defaults to 0 when the launching intent carries no "pos" extra; it is not checked
        // against the list size here.
        pos = getIntent().getIntExtra("pos", 0);
        list = new ArrayList<>();
        // The extra must be an ArrayList of strings. The cast replaces the empty list created just
        // above, so a missing extra leaves list null and skips the whole setup below.
        list = (ArrayList<String>) getIntent().getSerializableExtra("list");
        if (list != null && list.size() > 0) {
            PagerAdapter pagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return list != null ? list.size() : 0;
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    // A page's key object is the root view that instantiateItem returns, so
                    // identity comparison is enough.
                    return view == o;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    // Each call inflates a fresh page for its position. The pager later hands that
                    // same view to destroyItem once the page leaves its kept range.
                    View view = LayoutInflater.from(BigPictureActivity.this).inflate(R.layout.item_imageview, null);
                    PhotoView imageView = view.findViewById(R.id.photo);
                    ImageView imageView2 = view.findViewById(R.id.image);
                    // Glide loads the URL at this position asynchronously, tied to this activity's
                    // lifecycle.
                    Glide.with(BigPictureActivity.this).load(list.get(position)).into(imageView);
                    container.addView(view);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    return view;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    // Removes the view added in instantiateItem, so the container holds only pages
                    // the pager still keeps.
                    container.removeView((View) object);
                }
            };
            mViewpager.setAdapter(pagerAdapter);
            mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // Jumps to the requested page with a scroll animation. For example, pos 2 with five
            // URLs shows the third image.
            mViewpager.setCurrentItem(pos, true);
        }
    }

    @Override
    protected void initView() {
        initToolbar("图片");
        mViewpager = findViewById(R.id.viewpager);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_big_picture;
    }

    @Override
    public void startIntent() {

    }
}
