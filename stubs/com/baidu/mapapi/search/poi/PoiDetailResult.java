// Stand-in for the Baidu search SDK's PoiDetailResult: details of one point of interest.
// The code only receives it in a listener and never asks for one.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
