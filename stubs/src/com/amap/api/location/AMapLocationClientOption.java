/*
 * Stand-in for the AMap location options: the app only declares them and never sets them.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
}
