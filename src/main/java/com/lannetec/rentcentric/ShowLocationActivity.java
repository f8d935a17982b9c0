/*
 * Shows a rental car's parking location on a map, with a parking description and photo above it.
 * onCreate binds the map fragment and takes a VLocation from the "location" extra. If the network
 * is connected, it starts AsyncGetCarLatLanUtil with this activity as the listener. That task's
 * callback, onGetCarLocation, writes the fetched coordinates into the same VLocation and calls
 * afterGettingLocations. afterGettingLocations fills the header, loads the photo, draws the
 * markers and makes the photo open a larger view. Without a connection, no fetch starts and none
 * of that runs.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannetec.rentcentric.listener.OnGetCarLocationListener;
import com.lannetec.rentcentric.model.CarLocation;
import com.lannetec.rentcentric.model.Locations;
import com.lannetec.rentcentric.model.VLocation;
import com.lannetec.rentcentric.util.asynctask.AsyncGetCarLatLanUtil;
import com.lannetec.rentcentric.util.network.NetworkUtil;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class ShowLocationActivity extends Activity implements View.OnClickListener, OnGetCarLocationListener, GoogleMap.OnInfoWindowClickListener, LocationListener  {

	private GoogleMap googleMap;
 	private ArrayList<Marker> mMarker=new ArrayList<Marker>();
 	private Locations loc;
 	private VLocation car_location= new VLocation();
 	private RelativeLayout heading_rel;
	private TextView heading_tv;
	private TextView parking_desc_tv;
	private ImageView parking_iv;
	private CarLocation carLocation=new CarLocation();
	
 	
 	float icon_current=120.0f;
 	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_location);
		 
		initializeMap();
		       
		// Replaces the empty VLocation created at field initialization with the one passed in.
		// onGetCarLocation later overwrites only its latitude and longitude, so the description,
		// image, name and address all come from this extra.
		car_location=(VLocation) getIntent().getSerializableExtra("location");
		
		// The car's coordinates come only from the async task, so offline the map stays without
		// the car marker.
		if(NetworkUtil.isConnected(this)){
    		
    		AsyncGetCarLatLanUtil as_get_car_loc_lat= new AsyncGetCarLatLanUtil(this,this);
    		as_get_car_loc_lat.execute();
    	}
	}
	
	/**
	 * Runs once the coordinates have arrived. It binds the header views here rather than in
	 * onCreate, then shows the header and fills it from the given VLocation.
	 */
	public void afterGettingLocations(VLocation car_location){
		
		heading_rel=(RelativeLayout)findViewById(R.id.heading_rel);
		
		heading_tv=(TextView)findViewById(R.id.heading_tv);
		parking_desc_tv=(TextView)findViewById(R.id.parking_desc_tv);
		
		parking_iv=(ImageView)findViewById(R.id.parking_iv);
		
		heading_rel.setVisibility(View.VISIBLE);
		heading_tv.setText(getResources().getString(R.string.location_txt));
		
		// An empty description is shown as "N/A" rather than as a blank line.
		if(car_location.getParkingDescription().equals(""))
		{
			parking_desc_tv.setText("N/A");
		} else {
			parking_desc_tv.setText(car_location.getParkingDescription());
		}
		 
		if (!car_location.getParkingImage().startsWith("http:") && !car_location.getParkingImage().startsWith("https:")) {
			car_location.setParkingImage("http://" + car_location.getParkingImage());
		}
		 
		// Shows the def_loc drawable until the image loads.
		Glide.with(this)
			 .load(car_location.getParkingImage())
			 .placeholder(R.drawable.def_loc)
			 .into(parking_iv);
		 
		 
		// Any exception while drawing is printed and swallowed, such as a NumberFormatException
		// from coordinates that don't parse. The parking image still gets its click listener
		// below.
		try {
			setMarkerOnMap();	
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		parking_iv.setOnClickListener(this);
	}
	
	/**
	 * Looks the map up only while the field is null, so the call from onResume does nothing once a
	 * map exists. If the fragment gives no map, the user gets an explanatory dialog.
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
		System.out.println("lat:"+Double.parseDouble(car_location.getLatitude()));
		System.out.println("long:"+Double.parseDouble(car_location.getLongitude()));
		// The title joins the vehicle name and address with a newline. The custom info window
		// below shows this title as its text.
		MarkerOptions markerOptions = new MarkerOptions()
				   .position(new LatLng(Double.parseDouble(car_location.getLatitude()), 
						   Double.parseDouble(car_location.getLongitude())))
				   .title(car_location.getvName()+"\n"+ car_location.getvAddress())
				   .icon(BitmapDescriptorFactory.fromResource(R.drawable.bluepin)); 
		
				
		googleMap.addMarker(markerOptions);
						
	
		// Centres the camera on the car at zoom level 12 with an animated move.
		CameraPosition cameraPosition = new CameraPosition.Builder()
		.target(new LatLng(Double.parseDouble(car_location.getLatitude()), 
				Double.parseDouble(car_location.getLongitude()))).zoom(12)
		.build();
	
		googleMap.animateCamera(CameraUpdateFactory
				.newCameraPosition(cameraPosition));
		
		// Enabling the my-location layer and reading the last known fix both need location
		// permission. The SecurityException is caught so that the car marker stays on the map
		// without the extra pin.
		try {
			googleMap.setMyLocationEnabled(true);
			LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
			Criteria criteria = new Criteria();
			 
			// Passing true asks only among enabled providers, so this is null when none is on. No
			// current-location pin is added in that case, nor when the provider has no last fix.
			String provider = locationManager.getBestProvider(criteria, true);
			Location curLocation = provider != null ? locationManager.getLastKnownLocation(provider) : null;
			if (curLocation != null) {
			 
			LatLng latLng = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());
		
			googleMap.addMarker(new MarkerOptions().title(getResources().getString(R.string.current_location_txt)).position(latLng)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.greenpin)));
			}
		} catch(SecurityException se) {
			se.printStackTrace();
		}
			
			// Returning null from getInfoWindow keeps the default window frame. getInfoContents
			// supplies the inner view, showing the marker title with the arrow hidden. The adapter
			// applies to every marker on the map, including the current-location pin.
			googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
				
				@Override
				public View getInfoWindow(Marker marker) {
					return null;
				}
				
				@Override
				public View getInfoContents(Marker marker) {
					
					View v = getLayoutInflater().inflate(R.layout.map_info_custom, null);
					
					ImageView ivArrow = (ImageView)v.findViewById(R.id.ivArrow);
					ivArrow.setVisibility(View.GONE);
					TextView tvInfo = (TextView)v.findViewById(R.id.tvInfo);
					tvInfo.setText(marker.getTitle());
					
					
					return v;
				}
			});
	}
	
	/**
	 * Shows a titled message with a single OK button that only dismisses the dialog.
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
	@Override
	protected void onStart() {
		super.onStart();
	}
			
	@Override
	public void onClick(View view) {
		// Only the parking image is wired to this listener.
		switch(view.getId()) {
			case R.id.parking_iv:
				showImageDialog();
				break;
		}
	}
	
	/**
	 * Returns the tapped marker's text to the calling activity as a Locations object, then closes.
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		
		System.out.println("marker data:" + marker.getTitle());
		String marker_data=marker.getTitle();
		if(marker_data.length()>0) {
			// Splits the title at newline characters. The first piece becomes the location ID and
			// the third the address, so the title must hold at least three lines. An empty title
			// skips all of this.
			String[] data_str=marker_data.split("\n");
			loc=new Locations();
			loc.setLocID(data_str[0]);
			loc.setAddress(data_str[2]);
			
			Intent intent=new Intent();
			intent.putExtra("loc", loc);
			// Result code 3 with the "loc" extra is what the caller receives from this screen.
			this.setResult(3,intent);
			System.out.println("lets go");
			finish();
	}
	}
	
	/**
	 * Opens the parking photo in a dialog using the custom_image_dialog layout, with the same
	 * placeholder as the small image.
	 */
	private void showImageDialog() {
		AlertDialog.Builder alertbuilder = new AlertDialog.Builder(ShowLocationActivity.this);
	   	
	   	LayoutInflater factory=LayoutInflater.from(ShowLocationActivity.this);
	   	View promptsView = factory.inflate(R.layout.custom_image_dialog, null);
	   	alertbuilder.setView(promptsView);
	   	ImageView show_loc_iv = (ImageView) promptsView.findViewById(R.id.show_loc_iv);
	   	
	   	Glide.with(ShowLocationActivity.this)
			   .load(car_location.getParkingImage())
			   .placeholder(R.drawable.def_loc)
			   .into(show_loc_iv);
	   	 
	   	 
	   	AlertDialog dialog = alertbuilder.show();
	   	// The window size is set once the dialog is shown. It takes the full screen width, and its
	   	// height follows the content.
	   	dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    dialog.show();
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
		this.finish();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	/**
	 * Keeps the VLocation from the intent and replaces only its latitude and longitude with the
	 * fetched current position before drawing.
	 */
	@Override
	public void onGetCarLocation(CarLocation carLocation) {
		this.car_location.setLatitude(carLocation.getCurrentLocationLatitude());
		this.car_location.setLongitude(carLocation.getCurrentLocationLongitude());
		afterGettingLocations(car_location);
	}

}
