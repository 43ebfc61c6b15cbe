// Stand-in for the Meiqia SDK's bundled PhotoView: the served photo view
// (com.github.chrisbanes.photoview:library). That one eats the touches on a shown image, so a
// click listener is also handed on as its view-tap listener.
package com.meiqia.meiqiasdk.third.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        setOnViewTapListener(listener == null ? null : (view, x, y) -> listener.onClick(view));
    }
}
