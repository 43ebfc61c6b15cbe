// Stand-in for the Baidu map SDK's UiSettings: which map controls and gestures are on.
package com.baidu.mapapi.map;

public class UiSettings {
    boolean compass = true;
    boolean rotateGestures = true;
    boolean enlargeCenterWithDoubleClick = true;
    boolean allGestures = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setEnlargeCenterWithDoubleClickEnable(boolean enabled) {
        enlargeCenterWithDoubleClick = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }
}
