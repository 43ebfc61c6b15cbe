/*
 * PagerAdapter whose page keys are the views themselves. instantiateItem adds the prepared view to
 * the container and returns it, isViewFromObject compares by identity, and destroyItem removes the
 * view again.
 */
package com.example.vista3d.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager over ready-made views, one page per view.
 */
public class VpPagerAdapter extends PagerAdapter {

    private List<View> views;

    public VpPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem must have removed it before the pager
        // adds it here again.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
