/*
 * Shows one booked rental reservation, passed in through the launching intent, and lets the user
 * open its pickup location, change its dates or cancel it. onCreate reads the intent extras into
 * fields, and initialize binds the views and fills them from the Reservations object. Clicks go
 * through one onClick switch. Cancelling gathers a reason in a dialog and starts an async cancel
 * request; when onCancelReservation is called, a success dialog sends the user to HistoryActivity.
 * Back navigation also opens HistoryActivity instead of just returning to the previous screen.
 */
package com.lannetec.rentcentric;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.bumptech.glide.Glide;
import com.lannetec.rentcentric.dialog.UpdateReservationDialog;
import com.lannetec.rentcentric.listener.OnCancelReservationListener;
import com.lannetec.rentcentric.model.Reservations;
import com.lannetec.rentcentric.model.VLocation;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.ChangeDateUtil;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.asynctask.AsyncCancelReservationUtil;
import com.lannetec.rentcentric.util.network.NetworkUtil;

public class ReservationDetailsActivity extends FragmentActivity implements OnClickListener, OnCancelReservationListener {
	ImageView car_top_iv;
	TextView car_name_tv, car_loc_tv, check_in_out_tv, type_tv, vehicle_description_tv, total_amt_tv, phone_tv;
	/**
	 * Stays empty when the intent supplies an empty ReservationID; it is passed unchanged to the
	 * update dialog and the cancel request.
	 */
	String reservationID = "";
	private RelativeLayout car_loc_rel;
	Button change_reservation_bt, cancel_reservation_bt;
	private ImageView back_iv;
	/**
	 * Read from the intent in onCreate and used by every later step without a null check, so the
	 * launching intent must carry a reservationObj extra.
	 */
	private Reservations reservation;
	/**
	 * Kept only so they can be handed to UpdateReservationDialog; the details screen itself
	 * formats the dates from the Reservations object.
	 */
	private String checkInDate = "", checkOutDate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservation_details);
		

		// The intent must supply all three string extras: a missing one makes getStringExtra
		// return null, and length() then throws. An empty string leaves the field at its ""
		// default.
		if (getIntent().getStringExtra("ReservationID").length() > 0) {
			System.out.println("" + getIntent().getStringExtra("ReservationID"));
			reservationID = getIntent().getStringExtra("ReservationID");
			System.out.println("RID:" + reservationID);
			
		}
		if (getIntent().getStringExtra("checkInDate").length() > 0) {
			System.out.println("" + getIntent().getStringExtra("checkInDate"));
			checkInDate = getIntent().getStringExtra("checkInDate");
		}
		if (getIntent().getStringExtra("checkOutDate").length() > 0) {
			System.out.println("" + getIntent().getStringExtra("checkOutDate"));
			checkOutDate = getIntent().getStringExtra("checkOutDate");
		}
		if (getIntent().getSerializableExtra("reservationObj")!=null) {
			reservation = (Reservations) getIntent().getSerializableExtra(
					"reservationObj");
		}
		System.out.println("check in date in reservation details activity:"
				+ checkInDate);
		System.out.println("check out date in reservation details activity:"
				+ checkOutDate);

		// Runs after the extras are read because setReservationDetails needs the reservation
		// field.
		initialize();

	}

	private void initialize() {
		back_iv = (ImageView) findViewById(R.id.back_iv);

		car_top_iv = (ImageView) findViewById(R.id.car_top_iv);
		car_name_tv = (TextView) findViewById(R.id.car_name_tv);
		car_loc_tv = (TextView) findViewById(R.id.car_loc_tv);
		check_in_out_tv = (TextView) findViewById(R.id.check_in_out_tv);
		type_tv = (TextView) findViewById(R.id.type_tv);
		vehicle_description_tv = (TextView) findViewById(R.id.vehicle_description_tv);
		total_amt_tv = (TextView) findViewById(R.id.total_amt_tv);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		car_loc_rel = (RelativeLayout) findViewById(R.id.car_loc_rel);
		change_reservation_bt = (Button) findViewById(R.id.change_reserve_bt);
		change_reservation_bt.setOnClickListener(this);

		cancel_reservation_bt = (Button) findViewById(R.id.cancel_reserve_bt);
		cancel_reservation_bt.setOnClickListener(this);

		car_loc_rel.setOnClickListener(this);
		back_iv.setOnClickListener(this);

		System.out.println("Re ID:"
				+ reservationID);
		
		setReservationDetails();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.back_iv:
			onBackPressed();
			break;
		
		case R.id.car_loc_rel:
			VLocation location = new VLocation();

			// Copies the vehicle name, "Make Model", and the location name plus address into a
			// VLocation for the map screen.
			location.setvName(reservation.getMake_name() + " " + reservation.getModel_name());
			location.setvAddress(reservation.getCurrentLocation() + " " + reservation.getCurrentLocationAddress());
			location.setLatitude(reservation.getCurrentLocationLatitude());
			location.setLongitude(reservation.getCurrentLocationLongitude());
			location.setParkingImage(reservation.getParkingImage());
			location.setParkingDescription(reservation.getParkingExplanation());

			// The vehicle ID goes into CarRentalPrefs, not into the intent, so
			// ShowLocationActivity must read it from the preferences.
			CarRentalPrefs.getInstance(this).setVehicleId(reservation.getVehicleID());
			startActivity(new Intent(this, ShowLocationActivity.class).putExtra("location", location));
			break;

		case R.id.change_reserve_bt:
			System.out.println("check in date in update:" + checkInDate);
			System.out.println("check out date in update:" + checkOutDate);
			UpdateReservationDialog updateReservationDialog = new UpdateReservationDialog(this, checkInDate, checkOutDate, reservationID, reservation.getReservationNumber());
			// Window features have to be requested before the dialog is shown. Together with the
			// MATCH_PARENT layout, this shows the update dialog full screen with no title bar.
			updateReservationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			updateReservationDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			updateReservationDialog.show();
			System.out.println("1");
			break;
		case R.id.cancel_reserve_bt:
			System.out.println("Re ID:"
					+ reservationID);
			cancelDialog();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Builds the cancel-reason prompt. Because it is not cancelable, only its two buttons close
	 * it.
	 */
	private void cancelDialog() {
		AlertDialog.Builder alertbuilder = new AlertDialog.Builder(this);
		alertbuilder.setTitle(getResources().getString(R.string.message_lbl));
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.layout_cancel_dlg, null);
		alertbuilder.setView(promptsView);
		final EditText cancel_reason_et = (EditText) promptsView.findViewById(R.id.cancel_reason_et);
		alertbuilder.setCancelable(false);

		alertbuilder.setPositiveButton(getResources().getString(R.string.done_lbl), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				String cancelReason = cancel_reason_et.getText().toString();
				// An empty reason only shows a message. The prompt is still closed below, so the
				// user must tap cancel again to retry.
				if (cancelReason.length()==0) {
					String dlg_msg = getResources().getString(R.string.msg_cancellation_reason);
					String dlg_title = getResources().getString(R.string.message_lbl);

					InfoDialogs.showInfoDialog(ReservationDetailsActivity.this, dlg_msg, dlg_title);
				} else {
					if (NetworkUtil.isConnected(ReservationDetailsActivity.this)) {
						// The activity fills both first arguments. It implements
						// OnCancelReservationListener, whose onCancelReservation shows the success
						// dialog.
						new AsyncCancelReservationUtil(ReservationDetailsActivity.this, ReservationDetailsActivity.this, reservationID, cancelReason, reservation.getReservationNumber()).execute();

					} else {
						String dlg_msg = getResources().getString(R.string.error_no_internet);
						String dlg_title = getResources().getString(R.string.message_lbl);
						InfoDialogs.showInfoDialog(ReservationDetailsActivity.this, dlg_msg, dlg_title);
					}
				}
				// Runs on every path, whether the reason was empty, the device was offline or the
				// request was started.
				dialog.cancel();
			}

		});

		alertbuilder.setNegativeButton(getResources().getString(R.string.cancel_lbl), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}

		});
		final AlertDialog dialog = alertbuilder.show();
		dialog.show();
	}

	
	
	/**
	 * Fills every view from the reservation. The car name reads "Make Model (Type)".
	 */
	public void setReservationDetails() {
		car_name_tv.setText(reservation.getMake_name() + " " + reservation.getModel_name() +" (" + reservation.getVehicleType() + ")");

		// The blue underlined HTML makes the location look like a link; the enclosing car_loc_rel
		// handles the tap.
		String nameSpan = "<font color='#3399ff'><u>"
				+ reservation.getCurrentLocation() + ", "
				+ reservation.getCurrentLocationAddress() + "</u></font>";
		car_loc_tv.setText(Html.fromHtml(nameSpan),
				BufferType.SPANNABLE);

		// changeDateFormat takes the check-in and check-out values and returns a two-element
		// array, read here by index.
		String[] dates = ChangeDateUtil.changeDateFormat(reservation.getCheckIn(), reservation.getCheckOut());
		String din = dates[0];
		String dout = dates[1];

		check_in_out_tv.setText(getResources().getString(R.string.pick_up_lbl) + " " + dout + "\n" + getResources().getString(R.string.drop_up_lbl)
				+ " " + din);
		type_tv.setText(reservation.getVehicleType() + "");
		System.out.println("VECHICLE DESCRIPTION VALUE:"
				+ reservation.getVehicleDescription());
		// An empty description shows "N/A". A null description would throw here.
		if (reservation.getVehicleDescription().length() > 0) {
				vehicle_description_tv.setText(reservation.getVehicleDescription());
			} else {
				vehicle_description_tv.setText("N/A");
		}
		// The currency code is placed directly before the amount with no space, so code "USD" and
		// amount "120" give "<total label>: USD120".
		total_amt_tv.setText(getResources().getString(R.string.total_txt) + ": " + reservation.getCurrencyCode() + reservation.getTotalAmount());
		phone_tv.setText(reservation.getCurrentLocationPhone() + "");

		if (!reservation.getImage().startsWith("http:") && !reservation.getImage().startsWith("https:")) {
			reservation.setImage("http://" + reservation.getImage());
		}

		// Shows the car_alto drawable while the image is loading.
		Glide.with(this).load(reservation.getImage()).placeholder(R.drawable.car_alto).into(car_top_iv);

	}

	@Override
	public void onCancelReservation(String reservationID) {
		showInformationDialog(reservationID);

	}

	private void showInformationDialog(String reservationID) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		// The title reads the reservation label, then "# ", then the given ID.
		alert.setTitle(getResources().getString(R.string.reservation_txt) + "# " + reservationID);

		alert.setMessage(getResources().getString(R.string.msg_vehicle_cancelled_success));
		
		alert.setCancelable(false);

		alert.setPositiveButton(getResources().getString(R.string.ok_lbl), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Opens HistoryActivity without the flag_flow extra that onBackPressed adds, then
				// closes this screen so back cannot return to the cancelled reservation.
				startActivity(new Intent(ReservationDetailsActivity.this, HistoryActivity.class));
				finish();
			}
		});
		alert.show();

	}

	@Override
	public void onBackPressed() {
		// Both the system back button and back_iv come here. Both open HistoryActivity with
		// flag_flow "1" and finish this activity.
		startActivity(new Intent(ReservationDetailsActivity.this, HistoryActivity.class).putExtra("flag_flow", "1"));
		finish();

		super.onBackPressed();
	}

}
