/*
 * Stand-in for Google Play services Maps (com.google.android.gms.maps.model), which is not served
 * here. A marker on a map, made by GoogleMap.addMarker from its MarkerOptions.
 * Only the members the app calls.
 */
package com.google.android.gms.maps.model;

public final class Marker {

	private LatLng position;
	private String title;
	private BitmapDescriptor icon;

	public Marker(MarkerOptions options) {
		position = options.position;
		title = options.title;
		icon = options.icon;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
