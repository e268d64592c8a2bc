/*
 * Stand-in for a Google map (a renderer, not rebuilt): it keeps what the app sets on it.
 */
package com.google.android.gms.maps;

public final class GoogleMap {

    private boolean myLocationEnabled;

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }
}
