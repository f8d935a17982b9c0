/*
 * Shows one vehicle picked from a location's vehicle list and lets the user book it for the
 * pick-up and drop-off dates held in preferences. onCreate reads the intent extras and the stored
 * dates, then finds the vehicle whose ID matches and fills the views through setVehicleDetails.
 * The confirm button starts AsyncAddReservationUtil when a connection exists, and the
 * onAddReservation callback shows a dialog that leads to ReserveActivity. Back navigation opens
 * the previous screen again from the forwarded lists, and the flag extra picks which screen that
 * is.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannetec.rentcentric.listener.OnAddReservationListener;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.model.CarLocations;
import com.lannetec.rentcentric.model.VLocation;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.ChangeDateUtil;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.asynctask.AsyncAddReservationUtil;
import com.lannetec.rentcentric.util.network.NetworkUtil;

import java.util.ArrayList;

public class AddReservationActivity extends Activity implements
		View.OnClickListener,OnAddReservationListener {

	private TextView car_name_tv, car_loc_tv, check_in_out_tv, type_tv, notes_tv,phone_tv,amt_tv;
	private ImageView back_iv,car_top_iv;
	private Button confirm_reserve_bt;
	private RelativeLayout car_loc_rel;
	private ArrayList<CarLocationVehicle> vehicleList;
	/**
	 * Each of these keeps its default when the matching extra is missing or empty, so flag stays
	 * "0" unless a non-empty flag is passed.
	 */
	private String checkInDate="",checkOutDate="",vehicleID="",curLocID="",flag="0",locName="";
	/**
	 * Static, so every instance of this activity shares them; onCreate first sets both to fresh
	 * empty lists and then replaces each with the intent's list if that list is non-empty.
	 */
	private static ArrayList<CarLocations> location_list;
	private static ArrayList<CarLocationVehicle> vehicle_list;
	private CarRentalPrefs prefs;
	/**
	 * The vehicle last passed to setVehicleDetails; the location tap reads it to build the map
	 * screen's VLocation.
	 */
	private CarLocationVehicle vehicle_details;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_reservation);
		// Must run before any extra or preference is read, because it sets up prefs and the views
		// that setVehicleDetails writes to.
		initialize();

		vehicle_list = new ArrayList<CarLocationVehicle>();
		location_list = new ArrayList<CarLocations>();
		
		// Only a non-empty list is kept; otherwise vehicleList stays null and is forwarded as null
		// when going back with flag "1".
		if (getIntent().getSerializableExtra("vehicleList") != null && ((ArrayList)getIntent().getSerializableExtra("vehicleList")).size() > 0) {
			vehicleList = (ArrayList) getIntent().getSerializableExtra("vehicleList");
		}
		
		if (getIntent().getStringExtra("locName") != null && getIntent().getStringExtra("locName").length() > 0) {
			locName = getIntent().getStringExtra("locName");
		}
		
		if (getIntent().getStringExtra("vehicleID") != null && getIntent().getStringExtra("vehicleID").length() > 0) {
			System.out.println("" + getIntent().getStringExtra("vehicleID"));
			vehicleID = getIntent().getStringExtra("vehicleID");
		}
		
		if (getIntent().getStringExtra("curLocID") != null && getIntent().getStringExtra("curLocID").length() > 0) {
			System.out.println("" + getIntent().getStringExtra("curLocID"));
			curLocID = getIntent().getStringExtra("curLocID");
		}
		
		if(getIntent().getSerializableExtra("loc_list") != null && ((ArrayList<CarLocations>) getIntent().getSerializableExtra("loc_list")).size() > 0){
			location_list = (ArrayList<CarLocations>) getIntent().getSerializableExtra("loc_list");
		}
		
		if(getIntent().getSerializableExtra("vehicle_list") != null && ((ArrayList<CarLocationVehicle>)getIntent().getSerializableExtra("vehicle_list")).size() > 0){
			vehicle_list = (ArrayList<CarLocationVehicle>)getIntent().getSerializableExtra("vehicle_list");
		}
		
		// A null flag resets to "0" and an empty one keeps the default "0", so only a non-empty
		// extra changes the back target.
		if(getIntent().getStringExtra("flag") != null){
			if(getIntent().getStringExtra("flag").length()>0){
				flag = getIntent().getStringExtra("flag");
			}
		}else {
			flag="0";
		}
		
		// Read before the loop below so setVehicleDetails can format these dates, and so the
		// confirm button can send them later.
		checkInDate = prefs.getPickDate();
		checkOutDate = prefs.getDropDate();
		System.out.println("check in date in type activity:"+checkInDate);
		System.out.println("check out date in type activity:"+checkOutDate);
		
		// Each vehicle whose ID equals vehicleID is rendered in turn, so with duplicates the last
		// match wins; with no match the views keep their layout text and vehicle_details stays
		// null.
		for(int i = 0; i < vehicle_list.size(); i++) {
			CarLocationVehicle vhcl = vehicle_list.get(i);
			if(vhcl.getVehicleID().equals(vehicleID)) {
				setVehicleDetails(vhcl,vehicleID,curLocID);
			}
		}
	}

	private void initialize() {
		prefs = CarRentalPrefs.getInstance( this);
		back_iv = (ImageView) findViewById(R.id.back_iv);
		car_top_iv = (ImageView) findViewById(R.id.car_top_iv);
		car_name_tv = (TextView) findViewById(R.id.car_name_tv);
		car_loc_tv = (TextView) findViewById(R.id.car_loc_tv);
		check_in_out_tv = (TextView) findViewById(R.id.check_in_out_tv);
		type_tv = (TextView) findViewById(R.id.type_tv);
		notes_tv = (TextView) findViewById(R.id.notes_tv);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		amt_tv = (TextView) findViewById(R.id.amt_tv);
		confirm_reserve_bt = (Button) findViewById(R.id.confirm_reserve_bt);
		car_loc_rel = (RelativeLayout) findViewById(R.id.car_loc_rel);

		confirm_reserve_bt.setOnClickListener(this);
		car_loc_rel.setOnClickListener(this);
		back_iv.setOnClickListener(this);
	}
	
	/**
	 * Stores the IDs used by the reservation request and fills the views; the location line is a
	 * blue, underlined span built from HTML.
	 */
	public void setVehicleDetails(CarLocationVehicle vehicle_details,String vehicleID, String curLocID) {
		this.vehicleID = vehicleID;
		this.curLocID = curLocID;
		this.vehicle_details = vehicle_details;
		car_name_tv.setText(vehicle_details.getMakeName() + " "+vehicle_details.getModelName()+" ("+vehicle_details.getVehicleType()+")");
		String name = "<font color='#3399ff'><u>" + vehicle_details.getCurrentLocation()+ ", "+vehicle_details.getCurrentLocationAddress()+"</u></font>";
		car_loc_tv.setText(Html.fromHtml(name),TextView.BufferType.SPANNABLE);
		amt_tv.setText(getResources().getString(R.string.total_txt)+": "+vehicle_details.getTotalAmount());
		
		//change date formats
		String[] dates = ChangeDateUtil.changeDateFormat(checkInDate, checkOutDate);
		// Index 0 is shown as the pick-up date and index 1 as the drop-off date.
		String din = dates[0];
		String dout = dates[1];
		
		check_in_out_tv.setText(getResources().getString(R.string.pick_up_lbl)+" "+din+"\n"+getResources().getString(R.string.drop_up_lbl)+" "+dout);
		type_tv.setText(""+vehicle_details.getVehicleType());
		if(vehicle_details.getVehicleDescription().length()>0){
			notes_tv.setText(""+vehicle_details.getVehicleDescription());
		}else{
			notes_tv.setText("N/A");
		}
		
		System.out.println("IMAGE:"+vehicle_details.getImage());
		
		phone_tv.setText(""+vehicle_details.getCurrentLocationPhone());
		if(!vehicle_details.getImage().startsWith("http:") && !vehicle_details.getImage().startsWith("https:")){
			vehicle_details.setImage("http://"+vehicle_details.getImage());
		}
		Glide.with(this)
			.load(vehicle_details.getImage()).placeholder(R.drawable.car_alto).into(car_top_iv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_iv:
				onBackPressed();
				break;
				
			case R.id.confirm_reserve_bt:
				// Without a connection no request is made, and the user sees only an info dialog.
				if(NetworkUtil.isConnected(this)){
					// Passes this activity as both context and listener, along with the dates and
					// IDs captured in onCreate.
					new AsyncAddReservationUtil(this,this,checkInDate,checkOutDate,curLocID,vehicleID).execute();
				} else {
					String dlg_msg = getResources().getString(R.string.error_no_internet);
					String dlg_title = getResources().getString(R.string.message_lbl);

					InfoDialogs.showInfoDialog(this, dlg_msg, dlg_title);
				}
				break;
				
			case R.id.car_loc_rel:
				VLocation location = new VLocation();
				location.setvName(vehicle_details.getMakeName()+" "+vehicle_details.getModelName());
				location.setvAddress(vehicle_details.getCurrentLocation()+" "+vehicle_details.getCurrentLocationAddress());
				location.setLatitude(vehicle_details.getCurrentLocationLatitude());
				location.setLongitude(vehicle_details.getCurrentLocationLongitude());
				location.setParkingImage(vehicle_details.getParkingImage());
				location.setParkingDescription(vehicle_details.getParkingExplanation());
				 
				// The vehicle ID reaches the map screen through preferences, since that screen's
				// intent carries only the VLocation extra.
				prefs.setVehicleId(vehicleID);
				startActivity(new Intent(this, ShowLocationActivity.class)
				.putExtra("location", location));
				break;
				
			default: break;
		}
	}

	@Override
	public void onAddReservation(String reservationID) {
		showInformationDialog(reservationID);
	}
	
	@Override
	public void onBackPressed() {
		// super runs first, and then a new screen is started: flag "1" returns to
		// LocationVehiclesActivity with all three lists and locName, and any other value goes to
		// FindByLocationActivity with the two location and vehicle lists.
		super.onBackPressed();
		
		if(flag.equals("1")){
			Intent intent = new Intent(this, LocationVehiclesActivity.class);
			intent.putExtra("vehicleList", vehicleList);
			intent.putExtra("locName", locName);
			intent.putExtra("loc_list", location_list);
			intent.putExtra("vehicle_list", vehicle_list);
			startActivity(intent);
			finish();
		}else{
			startActivity(new Intent(AddReservationActivity.this, FindByLocationActivity.class).putExtra("loc_list", location_list).putExtra("vehicle_list", vehicle_list));
			finish();
		}
	}
	
	private void showInformationDialog(String reservationID) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getResources().getString(R.string.reservation_txt)+"# "+reservationID);
		alert.setMessage(getResources()
					.getString(R.string.msg_vehicle_booked_success));
        // Not cancelable, so the dialog closes only through OK, which opens ReserveActivity and
        // finishes this screen.
        alert.setCancelable(false);

        alert.setPositiveButton(getResources().getString(R.string.ok_lbl), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            	startActivity(new Intent(AddReservationActivity.this, ReserveActivity.class));
        		finish();
            }
        });

        alert.show();
	}
}
