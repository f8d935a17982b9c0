/*
 * Stand-in for Google Play services Maps (com.google.android.gms.maps), which is not served here.
 * A camera move: the position the camera goes to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

	final CameraPosition cameraPosition;

	CameraUpdate(CameraPosition cameraPosition) {
		this.cameraPosition = cameraPosition;
	}
}
