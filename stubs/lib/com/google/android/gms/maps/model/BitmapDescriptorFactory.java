/*
 * Stand-in for Google Play services Maps (com.google.android.gms.maps.model), which is not served
 * here. Makes marker icons. Only the members the app calls.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
