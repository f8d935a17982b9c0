/*
 * Stand-in for Google Play services Location (com.google.android.gms.location), which is not served
 * here. Receives location updates.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

	void onLocationChanged(Location location);
}
