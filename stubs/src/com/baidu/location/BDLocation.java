/*
 * Stand-in for the Baidu location SDK's fix (see LocationClient): the position of an Android
 * Location and the address Android's Geocoder gives for it.
 */
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    /** getLocationWhere(): in China, abroad, not known */
    private static final int LOCATION_WHERE_OUT_CN = 0;
    private static final int LOCATION_WHERE_IN_CN = 1;
    private static final int LOCATION_WHERE_UNKNOW = 2;

    private final int locType;
    private final Location location;
    private final android.location.Address geo;

    BDLocation(int locType, Location location, android.location.Address geo) {
        this.locType = locType;
        this.location = location;
        this.geo = geo;
    }

    public int getLocType() {
        return locType;
    }

    /**
     * Latitude and longitude are Android's own values, passed on unchanged whatever coordinate
     * type setCoorType asked for; Baidu's SDK returns them in the requested system, such as gcj02
     * or bd09ll.
     */
    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    public double getAltitude() {
        return location == null ? 0 : location.getAltitude();
    }

    public float getRadius() {
        return location == null ? 0 : location.getAccuracy();
    }

    /** km/h */
    public float getSpeed() {
        return location == null ? 0 : location.getSpeed() * 3.6f;
    }

    public float getDirection() {
        return location == null ? 0 : location.getBearing();
    }

    public int getSatelliteNumber() {
        return location == null || location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");
    }

    public String getTime() {
        long time = location == null ? System.currentTimeMillis() : location.getTime();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    public Address getAddress() {
        return geo == null ? new Address(null, null, null, null)
                : new Address(geo.getLocality(), geo.getSubLocality(), geo.getThoroughfare(), geo.getSubThoroughfare());
    }

    public String getCity() {
        return geo == null ? null : geo.getLocality();
    }

    public String getCountry() {
        return geo == null ? null : geo.getCountryName();
    }

    public int getLocationWhere() {
        if (geo == null || geo.getCountryCode() == null) {
            return LOCATION_WHERE_UNKNOW;
        }
        return "CN".equals(geo.getCountryCode()) ? LOCATION_WHERE_IN_CN : LOCATION_WHERE_OUT_CN;
    }

    public String getAddrStr() {
        return geo == null || geo.getMaxAddressLineIndex() < 0 ? null : geo.getAddressLine(0);
    }

    /** 位置语义化描述,如"在某某附近" */
    public String getLocationDescribe() {
        return geo == null || geo.getFeatureName() == null ? null : "在" + geo.getFeatureName() + "附近";
    }

    public List<Poi> getPoiList() {
        List<Poi> list = new ArrayList<>();
        if (geo != null && geo.getFeatureName() != null) {
            list.add(new Poi(String.valueOf(geo.hashCode()), geo.getFeatureName(), 1.0));
        }
        return list;
    }

    public int getOperators() {
        // This stub always gives 0, whatever the network; Baidu's SDK reports the device's mobile
        // operator here.
        return 0;
    }

    static int typeOf(Location location) {
        return LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
    }
}
