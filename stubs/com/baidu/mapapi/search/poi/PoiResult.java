// Stand-in for the Baidu search SDK's PoiResult: the points of interest a POI search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {
    public List<PoiInfo> poiList;

    public List<PoiInfo> getAllPoi() {
        return poiList;
    }
}
