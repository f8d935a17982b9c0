/*
 * Looks up the customer's active reservation in the background and passes its reservation details,
 * vehicle details and agreement ID to an OnGetLockingVehicleListener. onPreExecute shows a
 * progress dialog and creates fresh ResInfo and CarLocationVehicle holders. doInBackground sends
 * the stored customer ID to the GetActiveReservations service. onPostExecute fills those holders
 * from the JSON reply and calls the listener. If there are no active reservations, or the server
 * reports status code "1", an information dialog is shown instead that also passes
 * ReserveActivity.class to InfoDialogs. Connection or parse failures show a generic error dialog.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.ReserveActivity;
import com.lannetec.rentcentric.listener.OnGetLockingVehicleListener;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.model.ResInfo;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncGetLockingVehicleUtil extends AsyncTask<Void, Void, Void> {

	private Activity activity;
	private ProgressDialog pDialog;
	private String response = "";
	private OnGetLockingVehicleListener listener;
	private ResInfo resOb;
	private CarRentalPrefs prefs;
	private CarLocationVehicle vehicle;
	/**
	 * Set only in onPostExecute; 0 stands for an agreement ID that is missing or null in the
	 * reply.
	 */
	private int agreementID;

	public AsyncGetLockingVehicleUtil(Activity activity,
			OnGetLockingVehicleListener listener) {
		this.activity = activity;
		this.listener = listener;
		prefs = CarRentalPrefs.getInstance(activity);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = ProgressDialog.show(activity, "", activity.getResources()
				.getString(R.string.wait_text));
		// Created on the UI thread before each run, so fields the reply leaves out keep the
		// defaults of a new object rather than values from an earlier task.
		vehicle = new CarLocationVehicle();
		resOb = new ResInfo();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			JSONObject object = new JSONObject();

			// The customer ID from preferences is the only request parameter.
			object.put("CustomerID", prefs.getCustomerID());

			ServerConnectUtil conn = new ServerConnectUtil(
					"https://carshare.example/Client/carshareselfservice.svc/GetActiveReservations",
					object, 1);
			response = conn.getResponse();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
		pDialog.cancel();
		System.out.println("get locking vehicle response  " + response);
		if (response != null) {

			try {
				JSONObject object = new JSONObject(response);
				if (!object.isNull("StatusInfo")) {
					// Success requires both Description "Success" and StatusCode "0"; the else-if
					// below handles only StatusCode "1".
					if (object.getJSONObject("StatusInfo")
							.getString("Description")
							.equals("Success")
							&& object
									.getJSONObject("StatusInfo")
									.getString("StatusCode")
									.equals("0")) {

						// Check if server sent active reservations
						if (object
								.isNull("ActiveReservations")) {
							String dlg_msg = activity
									.getResources()
									.getString(
											R.string.no_active_reservation_msg);
							String dlg_title = activity.getResources()
									.getString(R.string.message_lbl);
							InfoDialogs.showInfoDialog(activity, dlg_msg,
									dlg_title, ReserveActivity.class);
						} else {
							// get Agreement ID
							if (!object.isNull("AgreementID")
									&& !object.getString(
											"AgreementID")
											.equals("null")) {
								agreementID = Integer.parseInt(object
										.getString("AgreementID"));
							} else {
								agreementID = 0;
							}

							JSONArray active_reservations_ar = object
									.getJSONArray("ActiveReservations");
							for (int i = 0; i < active_reservations_ar.length(); i++) {
								JSONObject activeRes_ob = active_reservations_ar
										.getJSONObject(active_reservations_ar
												.length() - 1);
								// getJSONObject throws when ResInfo or VehicleDetailsInfo is
								// missing, which aborts the parse and skips the listener.
								JSONObject resInfo_ob = activeRes_ob
										.getJSONObject("ResInfo");

								JSONObject v_ob = activeRes_ob
										.getJSONObject("VehicleDetailsInfo");

								// Reservation info
								if (!resInfo_ob
										.isNull("CheckinDate"))
									resOb.setCheckInDate(resInfo_ob
											.getString("CheckinDate"));

								if (!resInfo_ob
										.isNull("CheckoutDate"))
									resOb.setCheckOutDate(resInfo_ob
											.getString("CheckoutDate"));

								if (!resInfo_ob.isNull("Insurances"))
									resOb.setInsurances(resInfo_ob
											.getString("Insurances"));

								if (!resInfo_ob
										.isNull("Misccharges"))
									resOb.setMisccharges(resInfo_ob
											.getString("Misccharges"));

								if (!resInfo_ob.isNull("NetRate"))
									resOb.setNetRate(resInfo_ob
											.getString("NetRate"));

								if (!resInfo_ob
										.isNull("ReservationID"))
									resOb.setReservationID(resInfo_ob
											.getString("ReservationID"));

								if (!resInfo_ob
										.isNull("ReservationNumber"))
									resOb.setReservationNumber(resInfo_ob
											.getString("ReservationNumber"));

								if (!resInfo_ob.isNull("Taxes"))
									resOb.setTaxes(resInfo_ob
											.getString("Taxes"));

								if (!resInfo_ob
										.isNull("TotalAmount"))
									resOb.setTotalAmount(resInfo_ob
											.getString("TotalAmount"));

								// Vehicle details info
								if (!v_ob.isNull("AssignedID"))
									vehicle.setAssignedID(v_ob
											.getString("AssignedID"));

								if (!v_ob.isNull("Colour"))
									vehicle.setColour(v_ob
											.getString("Colour"));

								if (!v_ob.isNull("CurrentLocation"))
									vehicle.setCurrentLocation(v_ob
											.getString("CurrentLocation"));

								if (!v_ob.isNull("CurrentLocationAddress"))
									vehicle.setCurrentLocationAddress(v_ob
											.getString("CurrentLocationAddress"));

								if (!v_ob.isNull("CurrentLocationCity"))
									vehicle.setCurrentLocationCity(v_ob
											.getString("CurrentLocationCity"));

								if (!v_ob.isNull("CurrentLocationCountry"))
									vehicle.setCurrentLocationCountry(v_ob
											.getString("CurrentLocationCountry"));

								if (!v_ob.isNull("CurrentLocationID"))
									vehicle.setCurrentLocationID(v_ob
											.getString("CurrentLocationID"));

								if (!v_ob.isNull("CurrentLocationLatitude"))
									vehicle.setCurrentLocationLatitude(v_ob
											.getString("CurrentLocationLatitude"));

								if (!v_ob.isNull("CurrentLocationLongitude"))
									vehicle.setCurrentLocationLongitude(v_ob
											.getString("CurrentLocationLongitude"));

								if (!v_ob.isNull("CurrentLocationPhone"))
									vehicle.setCurrentLocationPhone(v_ob
											.getString("CurrentLocationPhone"));

								if (!v_ob.isNull("CurrentLocationState"))
									vehicle.setCurrentLocationState(v_ob
											.getString("CurrentLocationState"));

								if (!v_ob.isNull("CurrentLocationZip"))
									vehicle.setCurrentLocationZip(v_ob
											.getString("CurrentLocationZip"));

								if (!v_ob.isNull("FuelLevel"))
									vehicle.setFuelLevel(v_ob
											.getString("FuelLevel"));

								if (!v_ob.isNull("Image"))
									vehicle.setImage(v_ob
											.getString("Image"));

								if (!v_ob.isNull("Latitude"))
									vehicle.setLatitude(v_ob
											.getString("Latitude"));

								if (!v_ob.isNull("LicensePlate"))
									vehicle.setLicensePlate(v_ob
											.getString("LicensePlate"));

								if (!v_ob.isNull("Longitude"))
									vehicle.setLongitude(v_ob
											.getString("Longitude"));

								if (!v_ob.isNull("MakeName"))
									vehicle.setMakeName(v_ob
											.getString("MakeName"));

								if (!v_ob.isNull("ModelName"))
									vehicle.setModelName(v_ob
											.getString("ModelName"));

								if (!v_ob.isNull("Notes"))
									vehicle.setNotes(v_ob
											.getString("Notes"));

								if (!v_ob.isNull("ThumbNailImage"))
									vehicle.setThumbNailImage(v_ob
											.getString("ThumbNailImage"));

								if (!v_ob
										.isNull("VehicleDescription"))
									vehicle.setVehicleDescription(v_ob
											.getString("VehicleDescription"));

								if (!v_ob.isNull("VehicleID"))
									vehicle.setVehicleID(v_ob
											.getString("VehicleID"));

								if (!v_ob.isNull("VehicleName"))
									vehicle.setVehicleName(v_ob
											.getString("VehicleName"));

								if (!v_ob.isNull("VehicleType"))
									vehicle.setVehicleType(v_ob
											.getString("VehicleType"));

								if (!v_ob.isNull("YearMade"))
									vehicle.setYearMade(v_ob
											.getString("YearMade"));
							}
							// Runs after the loop even if the array is empty, in which case the
							// listener receives the fresh, unfilled holders and the parsed
							// agreement ID.
							listener.onGetLockingVehicle(resOb, vehicle,
									agreementID);
						}
					}
					else if (object.getJSONObject("StatusInfo")
							.getString("StatusCode")
							.equals("1")) {

						String dlg_msg = object
								.getJSONObject("StatusInfo")
								.getString("Description");
						String dlg_title = activity.getResources().getString(
								R.string.message_lbl);
						InfoDialogs.showInfoDialog(activity, dlg_msg,
								dlg_title, ReserveActivity.class);
					}
				}
			} catch (Exception e) {
				// Covers invalid JSON, missing required objects and a bad AgreementID; each gives
				// the same generic server connection message.
				e.printStackTrace();
				String dlg_msg = activity.getResources().getString(
						R.string.error_server_connection);
				String dlg_title = activity.getResources().getString(
						R.string.message_lbl);
				InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
			}
		} else {
			String dlg_msg = activity.getResources().getString(
					R.string.error_server_connection);
			String dlg_title = activity.getResources().getString(
					R.string.message_lbl);
			InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
		}
	}
}
