// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: the served 2.x kernel's layout under
// its 1.x name. 1.x came with a default header and footer; the kernel has none (without a header
// autoRefresh never reaches the listener, without a footer loading more is off), so blank ones
// from the kernel's own wrappers are set.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        if (mRefreshHeader == null) {
            setRefreshHeader(new RefreshHeaderWrapper(new View(getContext())));
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(new RefreshFooterWrapper(new View(getContext())));
        }
        super.onAttachedToWindow();
    }
}
