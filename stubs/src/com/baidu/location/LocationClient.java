/*
 * Stand-in for the Baidu location SDK (a location device and its reverse geocoder). It takes the
 * position from Android's LocationManager (the last known fix at start, then every new fix of the GPS
 * and network providers) and the address from Android's Geocoder, and hands each fix to its
 * listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private LocationManager manager;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        Location last = null;
        try {
            for (String provider : providers) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
                // Here any scanSpan above 0 starts repeating updates at that interval in
                // milliseconds, and 0 starts none. Baidu's client treats a span under 1000 ms as a
                // request for a single fix.
                if (option.scanSpan > 0 && manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            post(new BDLocation(BDLocation.TypeCriteriaException, null, null));
            return;
        }
        if (last != null) {
            deliver(last);
        }
    }

    public void stop() {
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    private void deliver(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                android.location.Address geo = null;
                if (option.needAddress && Geocoder.isPresent()) {
                    try {
                        List<android.location.Address> found = new Geocoder(context, Locale.getDefault())
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        geo = found == null || found.isEmpty() ? null : found.get(0);
                    } catch (Exception e) {
                        geo = null;
                    }
                }
                post(new BDLocation(BDLocation.typeOf(location), location, geo));
            }
        }).start();
    }

    private void post(final BDLocation location) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
