// Stand-in for the Baidu map SDK's MapView: no tiles are loaded, it draws a plain surface in the
// map type's colour with the my-location dot, and a tap reports the point under the finger.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        // The stand-in draws no zoom controls.
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.mapType == BaiduMap.MAP_TYPE_SATELLITE ? Color.rgb(46, 74, 52) : Color.rgb(236, 232, 222));
        if (map.myLocationEnabled && map.myLocationData != null) {
            float[] d = map.offsetOf(map.myLocationData.latitude, map.myLocationData.longitude);
            paint.setColor(Color.rgb(33, 150, 243));
            canvas.drawCircle(getWidth() / 2f + d[0], getHeight() / 2f + d[1], 12, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
            map.clickListener.onMapClick(map.pointAt(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f));
        }
        return true;
    }
}
