/*
 * Stand-in for the Tencent location SDK's fix; the app implements its listener but never registers it.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {

    double getLatitude();

    double getLongitude();

    String getAddress();

    String getName();
}
