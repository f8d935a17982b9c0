/*
 * Stand-in for Google Play services Maps (com.google.android.gms.maps.model), which is not served
 * here. A marker's icon: the drawable resource it is made from.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
