/*
 * Shows one car location, taken from the "location" extra, as a pin on a Google map. It also adds
 * a pin for the device's last known position when one is available. Each car pin joins ID, name
 * and address with newlines in its title. The custom info window shows part of that title, and
 * tapping the window rebuilds a Locations object from it and returns it with result code 3. The
 * map is looked up in onCreate and again in onResume, and a dialog reports when no map is
 * available.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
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

public class LocationsInfoActivity extends Activity implements View.OnClickListener
,GoogleMap.OnInfoWindowClickListener, LocationListener{

	private GoogleMap googleMap;
	private Locations loc;
	private ArrayList<Marker> mMarker = new ArrayList<Marker>();
	/**
	 * onCreate replaces this with the intent extra. setMarkerOnMap reads this field, not the
	 * parameter of afterGettingLocations.
	 */
	private CarLocations car_location = new CarLocations();
	private TextView heading_tv;
	private RelativeLayout heading_rel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locations_info);
		initializeMap();
		car_location = (CarLocations)getIntent().getSerializableExtra("location");
		// Runs after initializeMap, so by now the map has either been found or reported missing.
		afterGettingLocations(car_location);
	}

	public void afterGettingLocations(CarLocations car_location)
	{
		heading_rel = (RelativeLayout)findViewById(R.id.heading_rel);
		heading_tv = (TextView)findViewById(R.id.heading_tv);
		heading_rel.setVisibility(View.VISIBLE);
		heading_tv.setText(getResources().getString(R.string.location_txt));
		// A missing map or an unparsable coordinate throws inside setMarkerOnMap. It is caught
		// here, and the heading stays visible with no markers.
		try 
		{
			setMarkerOnMap();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initializeMap() 
	{
		// Looks up the map only while none is held, so repeated onResume calls keep the same
		// instance.
		if(googleMap == null) 
		{
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(
					R.id.car_locations_map)).getMap();

			if(googleMap == null) 
			{

				displayDialog(getResources().getString(R.string.msg_no_map));	
			}
		}
	}

	@Override
	public void onClick(View v) 
	{

	}

	@SuppressWarnings("deprecation")
	private void setMarkerOnMap() 
	{		
		System.out.println("lat:"+Double.parseDouble(car_location.getLatitude()));
		System.out.println("long:"+Double.parseDouble(car_location.getLongitude()));


		// The title layout is ID, name and address split by "\n". Both the info window and
		// onInfoWindowClick split on it by position, so a newline inside any of these fields would
		// shift the indexes.
		MarkerOptions options = new MarkerOptions().position(
				new LatLng(Double.parseDouble(car_location.getLatitude()), Double.parseDouble(car_location.getLongitude())))			
				.title(car_location.getID()+"\n"+car_location.getName()+"\n"+car_location.getAddress())
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.bluepin));

		googleMap.addMarker(options);

		CameraPosition cameraPosition = new CameraPosition.Builder()
		.target(new LatLng( Double.parseDouble(car_location.getLatitude()), Double.parseDouble(car_location.getLongitude()) )) // Sets the center of the map to the car location
		.zoom(12) // Sets the zoom
		.build(); // Creates a CameraPosition from the builder

		googleMap.animateCamera(CameraUpdateFactory
				.newCameraPosition(cameraPosition));

		/** Showing your current location */
		try 
		{
			// Without location permission this throws SecurityException. That skips only the
			// current-location pin, because the car pin and the camera are already set.
			googleMap.setMyLocationEnabled(true);
			LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		    Criteria criteria = new Criteria();
		    // enabledOnly is true, so only an enabled provider is chosen. With no provider, or no
		    // last fix, no green pin is added.
		    String provider = locationManager.getBestProvider(criteria, true);
		    Location curLocation = provider != null ? locationManager.getLastKnownLocation(provider) : null;
		    if (curLocation != null) {
		    LatLng cur_pos = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());
		    // Its one-line title is what lets the info window and the click handler tell it apart
		    // from a car pin.
		    googleMap.addMarker(new MarkerOptions()
			.position(cur_pos)
			.title("Current location")
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.greenpin)));
		    }
		} 
		catch (SecurityException se) 
		{
			se.printStackTrace();
		}

		googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() 
		{

			@Override
			public View getInfoWindow(Marker marker) 
			{
				return null;
			}

			@Override
			public View getInfoContents(Marker marker) 
			{
				View v  = getLayoutInflater().inflate(R.layout.map_info_custom, null);
				ImageView icon = (ImageView) v.findViewById(R.id.ivArrow);
				icon.setVisibility(View.GONE);

				TextView tvInfo = (TextView) v.findViewById(R.id.tvInfo);

				if(marker.getTitle()!=null)
				{
					String [] title_ar = marker.getTitle().split("\n");
					
					// Only name and address are shown; the ID at index 0 is kept out of view. The
					// current-location pin's one-line title is shown as it is.
					String title  = title_ar.length > 2 ? title_ar[1]+"\n"+
							title_ar[2] : marker.getTitle();
					

					tvInfo.setText(title);
				}else
				{
					// Returning null here makes the map fall back to its default rendering for a
					// marker with no title.
					v = null;
				}
				return v;
			}
		});
		googleMap.setOnInfoWindowClickListener(this);
	}

	private void displayDialog(String msg) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(LocationsInfoActivity.this);

		builder.setTitle(getResources().getString(R.string.car_locations_lbl));
		builder.setMessage(msg);
		builder.setPositiveButton(getResources().getString(R.string.ok_lbl), 
				new DialogInterface.OnClickListener() 
				{

			@Override
			public void onClick(DialogInterface dialog, int arg1) 
			{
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

	@Override
	public void onInfoWindowClick(Marker marker) {
		System.out.println("marker data:"+marker.getTitle());
		// Rebuilds a Locations from the title: index 0 is the ID and index 2 is the address. Name
		// and coordinates are not set. The current-location pin is no location, so its tap
		// returns nothing.
		String[] data_str = marker.getTitle().split("\n");
		if (data_str.length < 3) return;
		loc = new Locations();
		loc.setLocID(data_str[0]);
		loc.setAddress(data_str[2]);
		Intent intent = new Intent();
		intent.putExtra("loc", loc);
		setResult(3,intent);
		System.out.println("lets go");
		finish();
	}

	@Override
	public void onLocationChanged(Location location) {
		
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onBackPressed() {
		// Leaves without setting a result, so the caller gets the default canceled result.
		super.onBackPressed();
		finish();
	}
}
