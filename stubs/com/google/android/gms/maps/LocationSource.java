// Stand-in for Google Play services maps' LocationSource (served only from Google's repository):
// the code only declares a field of its listener type.
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
