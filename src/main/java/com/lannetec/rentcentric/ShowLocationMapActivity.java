/*
 * Shows one pin at coordinates passed as the "latitude" and "longitude" string extras, plus a
 * green pin at the device's last known position when one exists. onCreate parses the extras first,
 * then calls initializeMap before setMarkerOnMap, because the markers are drawn on the map that
 * initializeMap obtains. The screen returns no result and has no click handling of its own.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class ShowLocationMapActivity extends Activity {
	
	private GoogleMap googleMap;
	/**
	 * Boxed values that stay null when an extra is missing or empty. Both must be set before
	 * setMarkerOnMap runs, since LatLng takes primitive doubles.
	 */
	private Double latitude, longitude;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_location_map);
		
		// Parses only a non-null, non-empty extra: "12.5" gives 12.5. Text that isn't a number
		// throws a NumberFormatException, and this method does not catch it.
		if (getIntent().getStringExtra("latitude") != null && getIntent().getStringExtra("latitude").length() > 0) {
			System.out.println("" + getIntent().getStringExtra("latitude"));
			latitude = Double.parseDouble(getIntent().getStringExtra("latitude"));
		}
		
		if (getIntent().getStringExtra("longitude") != null && getIntent().getStringExtra("longitude").length() > 0) {
			System.out.println("" + getIntent().getStringExtra("longitude"));
			longitude = Double.parseDouble(getIntent().getStringExtra("longitude"));
		}
		
		initializeMap();
		setMarkerOnMap();
		
		
		
	}
	
	
		/**
		 * Fetches the map only while the field is null, so the call from onResume does nothing
		 * once a map exists. It shows a dialog when the fragment yields no map.
		 */
		private void initializeMap() {
			if (googleMap == null) {
				googleMap = ((MapFragment) getFragmentManager()
						.findFragmentById(R.id.car_locations_map)).getMap();
			// check if map is created successfully or not
			if (googleMap == null) {
				displayDialog(getResources().getString(R.string.msg_no_map));
				}
			}
		}
		//Function to set the markers on map
		 private void setMarkerOnMap()
		{
				System.out.println("lat:"+latitude);
				System.out.println("long:"+longitude);
				
			// This pin is given no title, unlike the current-location pin added below.
			MarkerOptions markerOptions = new MarkerOptions()
			   .position(new LatLng(latitude, 
					   longitude))
			   .icon(BitmapDescriptorFactory.fromResource(R.drawable.bluepin)); 
			
					
			googleMap.addMarker(markerOptions);
							
		
			// Centres the camera on the passed coordinates at zoom level 12.
			CameraPosition cameraPosition = new CameraPosition.Builder()
			.target(new LatLng(latitude, 
					longitude)).zoom(12)
			.build();
		
			googleMap.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));
		
			// Location permission is needed here; a SecurityException leaves only the main pin on
			// the map.
			try {
				googleMap.setMyLocationEnabled(true);
				LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
				Criteria criteria = new Criteria();
				 
				// With true, only an enabled provider is returned. If none is enabled, or there is
				// no last fix, no current-location pin is added.
				String provider = locationManager.getBestProvider(criteria, true);
				Location curLocation = provider != null ? locationManager.getLastKnownLocation(provider) : null;
				if (curLocation != null) {
				 
				LatLng latLng = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());
			
				googleMap.addMarker(new MarkerOptions().position(latLng).title(getResources().getString(R.string.current_location_txt))
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.greenpin)));
				}
			} catch(SecurityException se) {
				se.printStackTrace();
			}
			
			// Keeps the default info window frame and fills its contents with the marker title,
			// with the arrow image hidden.
			googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
				
				@Override
				public View getInfoWindow(Marker marker) {
					return null;
				}
				
				@Override
				public View getInfoContents(Marker marker) {
					
					View v = getLayoutInflater().inflate(R.layout.map_info_custom, null);
					
					TextView tvInfo = (TextView)v.findViewById(R.id.tvInfo);
					ImageView ivArrow = (ImageView)v.findViewById(R.id.ivArrow);
					ivArrow.setVisibility(View.GONE);
					tvInfo.setText(marker.getTitle());
					
					
					return v;
				}
			});
		}
		
		
		/**
		 * Shows a titled message whose only OK button dismisses it.
		 */
		@SuppressWarnings("deprecation")
		private void displayDialog(String msg)
		{
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.car_locations_lbl));
			builder.setMessage(msg);
			builder.setPositiveButton(getResources().getString(R.string.ok_lbl), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			initializeMap();
		}
}
