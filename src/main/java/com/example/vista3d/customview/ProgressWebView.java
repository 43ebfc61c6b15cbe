package com.example.vista3d.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top edge. The bar follows the page's progress at
 * each draw, so it works whatever WebChromeClient the caller sets, and hides at 100. After every
 * draw the OnDrawListener, if any, is called.
 */
public class ProgressWebView extends android.webkit.WebView {

    private ProgressBar progressBar;
    private OnDrawListener onDrawListener;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 6, 0, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        progressBar.setProgress(getProgress());
        progressBar.setVisibility(getProgress() < 100 ? VISIBLE : GONE);
        if (onDrawListener != null) {
            onDrawListener.onDrawCallBack();
        }
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    public interface OnDrawListener {
        void onDrawCallBack();
    }
}
