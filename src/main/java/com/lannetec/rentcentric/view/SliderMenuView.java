/*
 * Side-menu panel. After inflation it shows the stored user's name and a six-entry menu list, and
 * it routes each tap by list position to an activity, a dialog or a background vehicle lookup.
 * Each handled position writes its number as a string through CarRentalPrefs.setCurrentRef; Start
 * Rental and Lock/Unlock do so only when a network connection exists. Those two entries also store
 * a lock type and start AsyncGetLockingVehicleUtil with this view as listener. The result arrives
 * in onGetLockingVehicle, which opens LockVehicleActivity or shows a message. Most navigation
 * starts the next activity and then finishes the host.
 */
package com.lannetec.rentcentric.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetec.rentcentric.HistoryActivity;
import com.lannetec.rentcentric.LockVehicleActivity;
import com.lannetec.rentcentric.LoginActivity;
import com.lannetec.rentcentric.MyAgreementsActivity;
import com.lannetec.rentcentric.MyReservationsActivity;
import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.ReserveActivity;
import com.lannetec.rentcentric.adapter.SliderMenuAdapter;
import com.lannetec.rentcentric.listener.OnGetAgreementsListener;
import com.lannetec.rentcentric.listener.OnGetAllReservationsListener;
import com.lannetec.rentcentric.listener.OnGetLockingVehicleListener;
import com.lannetec.rentcentric.model.Agreement;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.model.ResInfo;
import com.lannetec.rentcentric.model.Reservations;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.asynctask.AsyncGetLockingVehicleUtil;
import com.lannetec.rentcentric.util.network.NetworkUtil;

import java.util.ArrayList;

/**
 * The four-argument RelativeLayout constructor exists only from API level 21, which is why the
 * NewApi lint check is suppressed here.
 */
@SuppressLint("NewApi")
public class SliderMenuView extends RelativeLayout implements AdapterView.OnItemClickListener, OnClickListener, OnGetAllReservationsListener, OnGetAgreementsListener, OnGetLockingVehicleListener {

	private ListView lvMenu;
	private TextView username_tv;
	/**
	 * Every constructor casts the context to Activity, so this view can only be created inside an
	 * Activity. Any other context throws ClassCastException.
	 */
	private Activity activity;
	private CarRentalPrefs prefs;
	/**
	 * Field initializers run after the superclass constructor, so getResources is usable here. The
	 * array order fixes what each position means in onItemClick: index 0 is Book Now and index 5
	 * is Logout, and the switch cases must follow any reordering.
	 */
	private String options[] = {getResources().getString(R.string.book_now_txt), getResources().getString(R.string.slider_option6),
								getResources().getString(R.string.slider_option1), getResources().getString(R.string.history_txt), 
								getResources().getString(R.string.slider_option4), getResources().getString(R.string.slider_option5)};
	
	public SliderMenuView(Context context) {
		super(context);
		activity = (Activity) context;
	}

	public SliderMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity) context;
	}

	public SliderMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		activity = (Activity) context;
	}
	
	public SliderMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		activity = (Activity) context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			initialize();
		}
	}

	private void initialize() {
		// The activity is taken again from the context here, and the panel's name label and menu
		// list are filled from it.
		activity		= (Activity)getContext();
		lvMenu     		= (ListView)findViewById(R.id.lvMenu);
		username_tv     = (TextView) findViewById(R.id.username_tv);
		prefs			= CarRentalPrefs.getInstance(activity);
		// The leading "" makes this string concatenation, so a null first or last name shows as
		// the text "null".
		username_tv.setText(""+prefs.getFirstName()+" "+prefs.getLastName());
		lvMenu.setAdapter(new SliderMenuAdapter(activity, options));
		lvMenu.setOnItemClickListener(this);
		username_tv.setOnClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
		switch (position) {
		case 0: // Book Now
			prefs.setCurrentRef("0");
			activity.startActivity(new Intent(activity, ReserveActivity.class));
			// Finishing after startActivity removes the current screen, so Back does not return to
			// it.
			activity.finish();
			break;
		case 1: // Start Rental
			// The connectivity check comes first; offline, an info dialog appears and neither the
			// reference nor the lock type is stored.
			if (NetworkUtil.isConnected(getContext())) {
				prefs.setCurrentRef("1");
				// The lock type written here tells the two entries apart, since both start the
				// same background lookup.
				prefs.setLockType("startRental");
				// The lookup reports back through onGetLockingVehicle on this view.
				new AsyncGetLockingVehicleUtil(activity, this).execute();
			} else {
				String dlg_msg 		= getResources().getString(R.string.error_no_internet);
				String dlg_title 	= getResources().getString(R.string.message_lbl);
				InfoDialogs.showInfoDialog((Activity) getContext(), dlg_msg, dlg_title);
			}
			break;
		case 2: // Lock/Unlock
			if (NetworkUtil.isConnected(getContext())) {
				prefs.setCurrentRef("2");
				prefs.setLockType("LockUnlock");
				new AsyncGetLockingVehicleUtil(activity, this).execute();
			} else {
				String dlg_msg 		= getResources().getString(R.string.error_no_internet);
				String dlg_title 	= getResources().getString(R.string.message_lbl);
				InfoDialogs.showInfoDialog((Activity) getContext(), dlg_msg, dlg_title);
			}
			break;
		case 3: // History
			prefs.setCurrentRef("3");
			activity.startActivity(new Intent(activity, HistoryActivity.class));
			activity.finish();
			break;
		case 4: // Call Us
			prefs.setCurrentRef("4");

			// ACTION_DIAL opens the dialer with the number filled in but places no call, so no
			// call permission is needed.
			Intent callIntent = new Intent(Intent.ACTION_DIAL);
			callIntent.setData(Uri.parse("tel:"+prefs.getPhoneNumber()));
			
			// If a SecurityException stops the dialer, or the device has no dialer, it is only
			// logged and the menu stays open.
			try {
				getContext().startActivity(callIntent);
	        } catch (SecurityException | ActivityNotFoundException se) {
	        	// 	Call the phone number failed so catch the security exception
	        	se.printStackTrace();
	        }
			break;
		case 5: // Logout
			prefs.setCurrentRef("5");
			// Logging out waits for confirmation in the dialog; tapping this entry alone only
			// records position 5.
			showLogoutDialog();
			break;
		default:
			break;
		}
	}
	
	private void showLogoutDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(getResources().getString(R.string.message_lbl));
		alert.setMessage(getResources().getString(R.string.msg_logout));
		alert.setPositiveButton(getResources().getString(R.string.yes_lbl), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The Yes button clears the stored session through logOut, opens LoginActivity and
				// finishes the current screen. The No button only closes the dialog.
				prefs.logOut();
				activity.startActivity(new Intent(activity, LoginActivity.class));
				activity.finish();
			}
		});
		alert.setNegativeButton(getResources().getString(R.string.no_lbl), null);
		alert.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.username_tv:
			// Tapping the user name opens ReserveActivity like Book Now, but it does not call
			// setCurrentRef.
			activity.startActivity(new Intent(getContext(), ReserveActivity.class));
			activity.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetAllReservations(ArrayList<Reservations> reservationsList) {
		// A non-empty list is passed to MyReservationsActivity under the "list" key. putExtra
		// takes the ArrayList as Serializable, so its Reservations items must be serializable too.
		// An empty list only shows the no-data dialog.
		if (reservationsList.size() > 0) {
			activity.startActivity(new Intent(activity, MyReservationsActivity.class).putExtra("list", reservationsList));
			activity.finish();
		} else {
			// Show dialog to say that there are no data found.
			showInformationDialog();
		}
	}
	
	private void showInformationDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(getResources().getString(R.string.message_lbl));
		alert.setMessage(getResources().getString(R.string.msg_no_data_found));
		// The dialog cannot be dismissed by Back or an outside tap; it closes only through its OK
		// button.
		alert.setCancelable(false);
		alert.setPositiveButton(getResources().getString(R.string.ok_lbl), null);
		alert.show();
	}

	@Override
	public void onGetAgreements(ArrayList<Agreement> agreementList) {
		// Same rule as for reservations: at least one agreement opens MyAgreementsActivity with
		// the list under "list", and none shows the no-data dialog.
		if (agreementList.size() > 0) {
			activity.startActivity(new Intent(activity, MyAgreementsActivity.class).putExtra("list", agreementList));
			activity.finish();
		} else {
			// Show dialog to say that there are no data found.
			showInformationDialog();
		}
		
	}

	@Override
	public void onGetLockingVehicle(ResInfo resInfo, CarLocationVehicle vehicle, int agreementID) {
		// A non-empty reservation ID sends the reservation info, the vehicle and the agreement ID
		// on to LockVehicleActivity, and the host activity is then finished.
		if (!resInfo.getReservationID().equals("")) {
			System.out.println("agr1:"+agreementID);
			Intent intent = new Intent(getContext(), LockVehicleActivity.class);
			intent.putExtra("resInfo", resInfo);
			intent.putExtra("vehicle", vehicle);
			intent.putExtra("agreementID", agreementID);
			getContext().startActivity(intent);
			((Activity)getContext()).finish();
		} else {
			// With an empty reservation ID the user stays on this screen and sees the no-vehicle
			// message instead.
			String dlg_msg 		= getResources().getString(R.string.msg_no_vehicle_lock_unlock);
			String dlg_title 	= getResources().getString(R.string.message_lbl);
			InfoDialogs.showInfoDialog((Activity) getContext(), dlg_msg, dlg_title);
		}
		
	}
	
	
}
