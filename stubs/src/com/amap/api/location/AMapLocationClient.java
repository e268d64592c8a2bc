/*
 * Stand-in for the AMap location client: the app only declares one and never starts it.
 */
package com.amap.api.location;

public class AMapLocationClient {
}
