/*
 * Stand-in for Google Play services' location request (see FusedLocationProviderApi).
 */
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority;
    long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Ignored here, while Play services enforces this minimum interval.
     */
    public LocationRequest setFastestInterval(long interval) {
        return this;
    }
}
