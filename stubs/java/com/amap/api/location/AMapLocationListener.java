/*
 * Device stand-in for the AMap location SDK (old 1.x API, not served): the listener that
 * LocationManagerProxy reports fixes to. It extends the platform's LocationListener and adds the
 * AMap callback.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    /** Called on the main thread with each fix. */
    void onLocationChanged(AMapLocation location);
}
