// Stand-in for the Baidu search SDK's PoiDetailSearchResult: a POI detail search result.
// The code only receives it in a listener and never asks for one.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {
}
