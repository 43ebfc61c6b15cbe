// Stand-in for the Baidu panorama SDK's PanoramaRequest (Baidu's server can't be had): street view
// exists within 1 km of a place in the list in stubs/places, and nowhere else.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;

import places.Place;

public class PanoramaRequest {
    private static final PanoramaRequest INSTANCE = new PanoramaRequest();

    private PanoramaRequest() {
    }

    public static PanoramaRequest getInstance(Context context) {
        return INSTANCE;
    }

    // Note the order: longitude first.
    public BaiduPanoData getPanoramaInfoByLatLon(double lon, double lat) {
        for (Place p : Place.ALL) {
            if (p.distanceTo(lat, lon) <= 1000) {
                return new BaiduPanoData(true);
            }
        }
        return new BaiduPanoData(false);
    }
}
