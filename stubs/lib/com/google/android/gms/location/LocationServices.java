/*
 * Stand-in for Google Play services Location (com.google.android.gms.location), which is not served
 * here. The location API for GoogleApiClient.Builder.addApi, and FusedLocationApi, whose
 * getLastLocation gives the device's last known fix from Android's LocationManager: the newest of
 * the enabled providers' last known locations, null when none has one. Like LocationManager, it
 * needs a location permission. Only the members the app calls.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {

	public static final Api API = new Api();

	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
		@Override
		public Location getLastLocation(GoogleApiClient client) {
			// The client need not be connected here, whereas Play services refuses this call on a
			// client that is not yet connected.
			LocationManager locationManager = (LocationManager) client.getContext()
					.getSystemService(Context.LOCATION_SERVICE);
			Location last = null;
			for (String provider : locationManager.getProviders(true)) {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null && (last == null || location.getTime() > last.getTime())) {
					last = location;
				}
			}
			return last;
		}
	};

	private LocationServices() {
	}
}
