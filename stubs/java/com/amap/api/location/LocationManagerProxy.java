/*
 * Device stand-in for the AMap location SDK (old 1.x API, not served). The "device" position is
 * read from JVM system properties each time a fix is made, with defaults in Chengdu:
 *   ido.lat (30.5728), ido.lng (104.0668), ido.province (四川省), ido.city (成都市),
 *   ido.district (武侯区), ido.citycode (028), ido.adcode (510107),
 *   ido.address (四川省成都市武侯区天府大道北段).
 * requestLocationData reports a fix to the listener on the main thread. A minTime of zero or less
 * (the app passes -1) gives one fix; a positive minTime repeats every minTime ms and reports a
 * repeat only when the position moved at least minDistance metres. Each getInstance call returns
 * its own proxy, so one screen's destroy() does not stop another's updates.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    private static final String GPS_PROVIDER = "gps";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Request> requests = new ArrayList<Request>();
    private boolean gpsEnable;

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    public void requestLocationData(String provider, long minTime, float minDistance,
                                    AMapLocationListener listener) {
        final Request request = new Request(provider, minTime, minDistance, listener);
        synchronized (requests) {
            requests.add(request);
        }
        mainHandler.post(request);
    }

    public void removeUpdates(AMapLocationListener listener) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                Request r = requests.get(i);
                if (r.listener == listener) {
                    mainHandler.removeCallbacks(r);
                    requests.remove(i);
                }
            }
        }
    }

    /** Stops every request of this proxy. */
    public void destroy() {
        synchronized (requests) {
            for (Request r : requests) {
                mainHandler.removeCallbacks(r);
            }
            requests.clear();
        }
    }

    /** Old misspelt name of {@link #destroy()}, still called by the app. */
    public void destory() {
        destroy();
    }

    private boolean isActive(Request request) {
        synchronized (requests) {
            return requests.contains(request);
        }
    }

    /** Builds the current device fix from the system properties. */
    AMapLocation currentFix(String provider) {
        AMapLocation location = new AMapLocation(gpsEnable && GPS_PROVIDER.equals(provider) ? GPS_PROVIDER : provider);
        location.setLatitude(Double.parseDouble(System.getProperty("ido.lat", "30.5728")));
        location.setLongitude(Double.parseDouble(System.getProperty("ido.lng", "104.0668")));
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        location.setProvince(System.getProperty("ido.province", "四川省"));
        location.setCity(System.getProperty("ido.city", "成都市"));
        location.setDistrict(System.getProperty("ido.district", "武侯区"));
        location.setCityCode(System.getProperty("ido.citycode", "028"));
        location.setAdCode(System.getProperty("ido.adcode", "510107"));
        location.setAddress(System.getProperty("ido.address", "四川省成都市武侯区天府大道北段"));
        return location;
    }

    private class Request implements Runnable {
        final String provider;
        final long minTime;
        final float minDistance;
        final AMapLocationListener listener;
        AMapLocation last;

        Request(String provider, long minTime, float minDistance, AMapLocationListener listener) {
            this.provider = provider;
            this.minTime = minTime;
            this.minDistance = minDistance;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (!isActive(this)) {
                return;
            }
            AMapLocation fix = currentFix(provider);
            boolean report = last == null || last.distanceTo(fix) >= minDistance;
            if (minTime > 0) {
                mainHandler.postDelayed(this, minTime);
            } else {
                synchronized (requests) {
                    requests.remove(this);
                }
            }
            if (report) {
                last = fix;
                listener.onLocationChanged(fix);
            }
        }
    }
}
