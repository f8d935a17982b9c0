/*
 * Stand-in for Google Play services Location (com.google.android.gms.location), which is not served
 * here. The device's position, as LocationServices.FusedLocationApi gives it. Only the members the
 * app calls.
 */
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {

	Location getLastLocation(GoogleApiClient client);
}
