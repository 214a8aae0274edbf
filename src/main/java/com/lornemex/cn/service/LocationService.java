/*
 * Gets the shared location manager and starts location requests when the service is created; it
 * offers no binding.
 */
package com.lornemex.cn.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lornemex.cn.config.IdoLocationManager;

public class LocationService extends Service {
    private IdoLocationManager mLocationManager;


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so this service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        mLocationManager = IdoLocationManager.getInstance();

        mLocationManager.startLocationRequest();
        super.onCreate();
    }
}
