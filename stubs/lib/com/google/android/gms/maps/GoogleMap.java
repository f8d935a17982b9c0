/*
 * Stand-in for Google Play services Maps (com.google.android.gms.maps), which is not served here.
 * A map that draws nothing: it keeps the markers added, the last camera position moved to, whether
 * my-location is on (which, as on a device, needs a location permission), the info-window adapter
 * and the info-window click listener. Only the members the app calls, plus getMarkers(),
 * getCameraPosition() and clickInfoWindow(Marker), which let a test read back the markers and the
 * camera and tap an info window.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private Context context;
	private List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition cameraPosition;
	private boolean myLocationEnabled;
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener onInfoWindowClickListener;

	GoogleMap(Context context) {
		this.context = context;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void animateCamera(CameraUpdate update) {
		// The position is set at once, with no animation; before the first move getCameraPosition
		// gives null here, while a real map always has a camera position.
		cameraPosition = update.cameraPosition;
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	/**
	 * Throws SecurityException when turned on without a location permission.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		if (enabled && !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
				&& !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
			throw new SecurityException("my-location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
		}
		myLocationEnabled = enabled;
	}

	private boolean hasPermission(String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	/**
	 * The markers added, in order.
	 */
	public List<Marker> getMarkers() {
		return markers;
	}

	/**
	 * What a user's tap on a marker's info window does: the map shows the window, taking it from
	 * the adapter (getInfoWindow, or getInfoContents when that gives null), and the click goes to
	 * the listener. Returns the adapter's view, null for the default window.
	 */
	public View clickInfoWindow(Marker marker) {
		View window = null;
		if (infoWindowAdapter != null) {
			window = infoWindowAdapter.getInfoWindow(marker);
			if (window == null) {
				window = infoWindowAdapter.getInfoContents(marker);
			}
		}
		if (onInfoWindowClickListener != null) {
			onInfoWindowClickListener.onInfoWindowClick(marker);
		}
		return window;
	}
}
