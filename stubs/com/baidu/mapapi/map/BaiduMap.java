// Stand-in for the Baidu map SDK's BaiduMap: keeps the map's status, type, layers and my-location
// data, applies status updates and reports them to the listeners. Nothing is fetched or drawn here.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;
    // The zoom levels the Baidu map offers.
    private static final float MIN_ZOOM = 4;
    private static final float MAX_ZOOM = 21;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    int mapType = MAP_TYPE_NORMAL;
    private boolean traffic;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    private OnMapStatusChangeListener statusListener;
    OnMapClickListener clickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void setTrafficEnabled(boolean enabled) {
        traffic = enabled;
        view.invalidate();
    }

    public boolean isTrafficEnabled() {
        return traffic;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.applyTo(status);
        status = new MapStatus(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)));
        view.invalidate();
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    // World width in pixels at the current zoom (Web Mercator, 256-pixel tiles).
    private double worldSize() {
        return 256 * Math.pow(2, status.zoom);
    }

    // The point shown dx, dy pixels away from the map's centre.
    LatLng pointAt(float dx, float dy) {
        double size = worldSize();
        double x = (status.target.longitude + 180) / 360 * size + dx;
        double sin = Math.sin(Math.toRadians(status.target.latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size + dy;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180);
    }

    // The pixel offset of a point from the map's centre: the inverse of pointAt.
    float[] offsetOf(double latitude, double longitude) {
        double size = worldSize();
        double sin0 = Math.sin(Math.toRadians(status.target.latitude));
        double sin1 = Math.sin(Math.toRadians(latitude));
        double dy = (Math.log((1 + sin0) / (1 - sin0)) - Math.log((1 + sin1) / (1 - sin1))) / (4 * Math.PI) * size;
        return new float[]{(float) ((longitude - status.target.longitude) / 360 * size), (float) dy};
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }
}
