package com.lannetec.rentcentric;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetec.rentcentric.model.CarLocations;
import com.lannetec.rentcentric.model.Locations;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Plots the "loc_list" locations on a map. Tapping an info window returns that location to the
 * caller with result code 3.
 */
public class CarsLocationsActivity extends Activity implements View.OnClickListener,GoogleMap.OnInfoWindowClickListener {
	
	private RelativeLayout heading_rel;
	private TextView heading_tv;
	private GoogleMap googleMap;
	private ArrayList<Marker> mMarker = new ArrayList<Marker>();
	private ArrayList<CarLocations> car_locations_list = new ArrayList<CarLocations>();
	private Locations loc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cars_locations);
		// The map must exist before markers are placed. If getMap returns null, a dialog is shown,
		// and the resulting exception in setMarkerOnMap is caught in afterGettingLocations.
		initializeMap();
		// The "loc_list" extra is required; size() is called on it without a null check.
		car_locations_list  = (ArrayList<CarLocations>)getIntent().getSerializableExtra("loc_list");
		afterGettingLocations(car_locations_list);
	}
	
	public void afterGettingLocations(final ArrayList<CarLocations> car_location_list) {
		heading_rel = (RelativeLayout) findViewById(R.id.heading_rel);
		heading_tv = (TextView)findViewById(R.id.heading_tv);
		heading_rel.setVisibility(View.VISIBLE);
		// More than one location gets the plural message, exactly one the singular, and zero the
		// no-location text.
		if (car_location_list.size() > 1) {
			heading_tv.setText(car_location_list.size() + " "+getResources().getString(R.string.msg_locations_found));
		} else if (car_location_list.size() == 1) {
			heading_tv.setText(car_location_list.size() + " "+getResources().getString(R.string.msg_location_found));
		} else {
			heading_tv.setText(getResources().getString(R.string.msg_no_location));
		}
		// Any failure while placing markers, such as a null map or an unparsable coordinate, is
		// caught here. Markers added before the failure stay on the map.
		try {
			setMarkerOnMap();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initializeMap() {
		if (googleMap == null) {
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.car_locations_map)).getMap();
			if (googleMap == null) {
				displayDialog(getResources().getString(R.string.msg_no_map));
			}
		}		
	}
	
	private void setMarkerOnMap() {
		for (int i = 0; i < car_locations_list.size(); i++) {
			
			// Double.parseDouble throws on non-numeric text, which ends the loop early.
			System.out.println(i+". lat:"+Double.parseDouble(car_locations_list.get(i).getLatitude()));
			System.out.println(i+". long:"+Double.parseDouble(car_locations_list.get(i).getLongitude()));
			
			// Marker title holds "ID\nName\nAddress"; split again in the info window and on click
			MarkerOptions markerOptions = new MarkerOptions()
							.position(new LatLng(Double.parseDouble(car_locations_list.get(i).getLatitude()),
										Double.parseDouble(car_locations_list.get(i).getLongitude())))
							.title(car_locations_list.get(i).getID()+"\n"+car_locations_list.get(i).getName()+"\n"+car_locations_list.get(i).getAddress())
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.bluepin));

			googleMap.addMarker(markerOptions);
			
			// The camera animates to each location in turn, so it settles on the last location at
			// zoom 12.
			CameraPosition cameraPosition = new CameraPosition.Builder()
								.target(new LatLng(Double.parseDouble(car_locations_list.get(i).getLatitude()),
										Double.parseDouble(car_locations_list.get(i).getLongitude()))).zoom(12).build();
			googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			
			try {
				// This throws SecurityException when location permission is missing. The catch
				// then skips the current-location pin.
				googleMap.setMyLocationEnabled(true);
				
				// Get LocationManager object from System Service
				LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				// Create a criteria object to retrieve provider
				Criteria criteria = new Criteria();
				// Get the name of the best provider
				String provider = locationManager.getBestProvider(criteria, true);
				// Get Current Location
				Location curLocation = provider != null ? locationManager.getLastKnownLocation(provider) : null;
				// There is no pin when no provider is enabled or no fix has been recorded yet. It is
				// added once, with the first location.
				if (curLocation != null && i == 0) {
					LatLng latLng = new LatLng(curLocation.getLatitude(),
					curLocation.getLongitude());
					// add marker for your current location with a green marker
					googleMap
					.addMarker(new MarkerOptions()
					.position(latLng)
					.title("Current location").icon(BitmapDescriptorFactory.fromResource(R.drawable.greenpin)));
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			}
			
			// Returning null from getInfoWindow keeps the default frame and fills it from
			// getInfoContents.
			googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
			@Override
			public View getInfoWindow(Marker marker) {
				return null;
			}

			@Override
			public View getInfoContents(Marker marker) {
				View v = getLayoutInflater().inflate(R.layout.map_info_custom, null);
			
				ImageView iv = (ImageView)v.findViewById(R.id.ivArrow);
				iv.setVisibility(View.GONE);
				
				TextView tvInfo = (TextView) v.findViewById(R.id.tvInfo);
			
				// The title is split into ID, name and address, and only name and address are
				// shown. A newline inside a name or address would shift the fields. The
				// current-location pin's one-line title is shown as it is.
				String[] title_ar = marker.getTitle().split("\n");
				String title = title_ar.length > 2 ? title_ar[1]+"\n"+title_ar[2] : marker.getTitle();
			
				tvInfo.setText(title);
			
				return v;
			}
			});
			
			googleMap.setOnInfoWindowClickListener(this);
		}
	}

	private void displayDialog(String msg) {
	   AlertDialog.Builder builder = new AlertDialog.Builder(this);
	   builder.setTitle(getResources().getString(R.string.car_locations_lbl));
	   builder.setMessage(msg);
	   builder.setPositiveButton(getResources().getString(R.string.ok_lbl),
		new DialogInterface.OnClickListener() {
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
		// This does nothing once the map exists. While getMap still returns null, it retries and
		// shows the dialog again.
		initializeMap();
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onInfoWindowClick(Marker marker)
	{
	 System.out.println("marker data:"+marker.getTitle());
	 
		// data_str[0] is the location ID and data_str[2] the address. The name is not passed back.
		// The current-location pin is no location, so its tap returns nothing.
		String[] data_str = marker.getTitle().split("\n");
		if (data_str.length < 3) return;
		
		loc = new Locations();
		loc.setLocID(data_str[0]);
		loc.setAddress(data_str[2]);
	 
	 Intent intent=new Intent();
	 intent.putExtra("loc", loc);
	 // Result code 3, not RESULT_OK, carries the chosen Locations under "loc".
	 setResult(3, intent);
	 System.out.println("lets go");
	 finish();
	}
	
	@Override
	public void onBackPressed() {
		// No result is set on Back, so the caller receives RESULT_CANCELED. super already
		// finishes, so the extra finish() changes nothing.
		super.onBackPressed();
		finish();
	}
}
