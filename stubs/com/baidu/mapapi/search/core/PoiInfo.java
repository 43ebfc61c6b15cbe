// Stand-in for the Baidu search SDK's PoiInfo: one point of interest in a POI result.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
    public String streetId;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getStreetId() {
        return streetId;
    }
}
