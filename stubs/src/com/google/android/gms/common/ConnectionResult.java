/*
 * Stand-in for Google Play services' connection result (see common.api.GoogleApiClient).
 */
package com.google.android.gms.common;

public final class ConnectionResult {
}
