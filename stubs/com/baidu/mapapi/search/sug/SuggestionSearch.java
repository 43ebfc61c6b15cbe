// Stand-in for the Baidu search SDK's SuggestionSearch (Baidu's server can't be had): looks the
// keyword up in the place list in stubs/places, within the option's city or province ("中国",
// "全国" or none: everywhere), and answers on the main thread.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import places.Place;

public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        String keyword = option.keyword == null ? "" : option.keyword;
        String city = option.city == null ? "" : option.city.replaceAll("[市省]$", "");
        boolean everywhere = city.isEmpty() || city.equals("中国") || city.equals("全国");
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (Place p : Place.ALL) {
            if (!keyword.isEmpty() && (p.name.contains(keyword) || p.address.contains(keyword))
                    && (everywhere || p.city.contains(city) || p.province.contains(city))) {
                found.add(new SuggestionResult.SuggestionInfo(p.name, p.address, p.city, new LatLng(p.lat, p.lng)));
            }
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(new SuggestionResult(found));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
