/*
 * Obtains the device position through AMap network location and keeps it in one shared static
 * IDoLocation, which is cached via IdoCache, copied into the logged-in account and sent to the
 * server. After startLocationRequest, the first successful fix is used directly when it carries an
 * address; otherwise its coordinates go to an asynchronous reverse geocode whose listener fills
 * the same object. Either way a LocationChangeEvent is posted on EventBus once the object is
 * updated, and location updates are stopped after that fix. getiDoLocation exposes the current
 * value, seeded from the cached location when the singleton is created.
 */
package com.lornemex.cn.config;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.hwcx.core.utils.AgileVolley;
import com.lornemex.cn.api.OtherApi;
import com.lornemex.cn.bean.IDoLocation;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.event.LocationChangeEvent;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.litesuits.android.log.Log;
import com.litesuits.common.utils.AppUtil;

import de.greenrobot.event.EventBus;

public class IdoLocationManager implements AMapLocationListener {

    /**
     * Location state is static so the anonymous geocode listener, created inside a static method,
     * can update it.
     */
    private static IdoLocationManager instance;
    private LocationManagerProxy mLocationManagerProxy;
    private static final String TAG = IdoLocationManager.class.getSimpleName();
    private static IDoLocation iDoLocation;
    private static GeocodeSearch geocoderSearch;

    /**
     * Creates the singleton on first call; the cached location is loaded first so getiDoLocation
     * has a value before any new fix, and the geocode listener is registered only this once.
     */
    public static IdoLocationManager getInstance() {
        if (instance == null) {
            instance = new IdoLocationManager();
            iDoLocation = IdoCache.getLastMyLocation();
            geocoderSearch = new GeocodeSearch(IdoApplication.getContext());
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // Only rCode 0 is handled; any other code, or a result without a formatted
                    // address, leaves the stored location unchanged and posts no event.
                    if (rCode == 0) {
                        if (result != null && result.getRegeocodeAddress() != null
                                && result.getRegeocodeAddress().getFormatAddress() != null) {
                            String address = result.getRegeocodeAddress().getFormatAddress();
                            // Coordinates come from the query that was sent, that is the fix from
                            // onLocationChanged, not from the returned address.
                            double lat = result.getRegeocodeQuery().getPoint().getLatitude();
                            double lng = result.getRegeocodeQuery().getPoint().getLongitude();
                            String city = result.getRegeocodeAddress().getCity();
                            String district = result.getRegeocodeAddress().getDistrict();
                            String cityCode = result.getRegeocodeAddress().getCityCode();
                            String adCode = result.getRegeocodeAddress().getAdCode();

                            if (iDoLocation == null) {
                                iDoLocation = new IDoLocation();
                            }
                            iDoLocation.address = address;
                            iDoLocation.lat = lat;
                            iDoLocation.lng = lng;
                            iDoLocation.city = city;
                            iDoLocation.district = district;
                            iDoLocation.province = result.getRegeocodeAddress().getProvince();
                            iDoLocation.cityCode = cityCode;
                            iDoLocation.adCode = adCode;
                            IdoCache.saveMyLocation(iDoLocation);

                            // On this path the account update runs before the event is posted, the
                            // reverse of the order in onLocationChanged.
                            updateLocationInfo(lat,lng,address);

                            EventBus.getDefault().post(new LocationChangeEvent());
                            Log.i(TAG,"onRegeocodeSearched------address:"+address+"---lat:"+lat+"---lng:"+lng);
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                }
            });
        }
        return instance;
    }

    /**
     * Unregisters this listener and destroys the proxy, then clears the field so the next
     * startLocationRequest obtains a new proxy; a null field is simply skipped.
     */
    private void stopLocation() {
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(this);
            mLocationManagerProxy.destory();
        }
        mLocationManagerProxy = null;
    }

    /**
     * Requests network-based fixes only, with GPS disabled and the "lbs" provider; results arrive
     * in onLocationChanged(AMapLocation), which stops updates after the first successful fix.
     */
    public void startLocationRequest() {
        Log.i(TAG,"startLocationRequest");
        mLocationManagerProxy = LocationManagerProxy.getInstance(IdoApplication.getContext());
        mLocationManagerProxy.setGpsEnable(false);
        mLocationManagerProxy.requestLocationData("lbs", -1, 10, this);
    }

    /**
     * Only the AMap overload below is used; this plain Location callback is left empty.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null fix or a nonzero AMap error code is ignored and updates keep running, since
        // stopLocation is only reached inside this branch.
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
            double myLat = amapLocation.getLatitude();
            double myLng = amapLocation.getLongitude();
            String city = amapLocation.getCity();
            String citycode = amapLocation.getCityCode();
            String province = amapLocation.getProvince();
            String district = amapLocation.getDistrict();
            String address = amapLocation.getAddress();
            String adCode = amapLocation.getAdCode();
            // With an address present the fix is stored as is; an empty address means only
            // coordinates are known, so the else branch resolves the address by reverse geocoding.
            if (!TextUtils.isEmpty(address)) {
                if (iDoLocation == null) {
                    iDoLocation = new IDoLocation();
                }
                iDoLocation.address = address;
                iDoLocation.lat = myLat;
                iDoLocation.lng = myLng;
                iDoLocation.city = city;
                iDoLocation.cityCode = citycode;
                iDoLocation.province = province;
                iDoLocation.adCode = adCode;
                iDoLocation.district = district;
                IdoCache.saveMyLocation(iDoLocation);
                EventBus.getDefault().post(new LocationChangeEvent());

                updateLocationInfo(myLat,myLng,address);

            }else{
                // no address from the location result: resolve it by reverse geocoding
                LatLonPoint latLonPoint = new LatLonPoint(myLat, myLng);
                // Searches within 200 meters of the fix in AMap coordinates; the answer arrives in
                // the listener set up in getInstance.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                geocoderSearch.getFromLocationAsyn(query);

            }
            // Stops updates once any successful fix is handled, even while a reverse geocode is
            // still pending, so one start request yields one position.
            stopLocation();
            Log.i(TAG,"onLocationChanged----address:"+address+"---lat:"+myLat+"---lng:"+myLng);

        }
    }

    /**
     * Does nothing without a logged-in account; otherwise writes the position into the account as
     * strings, e.g. 30.5 becomes "30.5", saves the account, and queues a server update with the
     * app versionCode; both response callbacks are empty, so neither success nor failure is acted
     * on.
     */
    private static void updateLocationInfo(double latitude, double longitude, String address) {
        IdoAccount account = UserManager.getInstance().getMyAccount();
        if (account != null) {
            account.lat = latitude+"";
            account.lng = longitude+"";
            account.address = address;
            UserManager.getInstance().saveMyAccount(account);
            int versionCode = AppUtil.getPackageInfo(IdoApplication.getContext()).versionCode;

            AgileVolley.getRequestQueue().add(
                    OtherApi.updateLocationInfo(
                    account.id, latitude, longitude, versionCode+"", new Response.Listener<BaseResultBean>() {
                @Override
                public void onResponse(BaseResultBean response) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }));
        }
    }

    /**
     * Returns the shared object itself, which later fixes overwrite in place; it is null if
     * nothing was cached and no fix has arrived yet.
     */
    public IDoLocation getiDoLocation() {

        return iDoLocation;
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
