// Stand-in for the Baidu location SDK's LocationClient. There is no GPS here: the fix comes from
// the System property vista3d.location = "lat,lng,city" (loc type 61); without it the client
// reports loc type 62. One fix is delivered on the main thread after start().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        handler.post(() -> {
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    private static BDLocation locate() {
        String setting = System.getProperty("vista3d.location", "");
        String[] parts = setting.split(",", 3);
        if (parts.length < 2) {
            return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, null);
        }
        return new BDLocation(BDLocation.TypeGpsLocation, Double.parseDouble(parts[0].trim()),
                Double.parseDouble(parts[1].trim()), parts.length > 2 ? parts[2].trim() : null);
    }
}
