/*
 * Stand-in for Google Play services Maps (com.google.android.gms.maps), which is not served here.
 * Makes camera moves. Only the members the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
		return new CameraUpdate(cameraPosition);
	}
}
