/*
 * Runs a background POST to the GetLocationVehicleTypeVehicles service for one vehicle type and a
 * pair of dates, then passes the parsed vehicles to an OnGetLocationVehiclesListener. The three
 * methods run in AsyncTask order. onPreExecute shows a progress dialog on the UI thread.
 * doInBackground builds the JSON request on a worker thread and keeps the raw reply in response.
 * onPostExecute closes the dialog, parses response and calls the listener. The response field is
 * the only hand-off between the two threads. If it is still null, a generic server error dialog is
 * shown instead of a callback.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnGetLocationVehiclesListener;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncGetLocationVehicleTypeVehiclesUtil extends
		AsyncTask<Void, Void, Void> {

	private Activity activity;
	private ProgressDialog pDialog;
	private String response;
	private String filter_str = "";
	private CarRentalPrefs prefs;
	private OnGetLocationVehiclesListener listener;
	/**
	 * Filled only in onPostExecute and handed to the listener as this same list object, so a
	 * second parse would append to earlier results; AsyncTask allows each instance to execute
	 * once.
	 */
	private ArrayList<CarLocationVehicle> car_locations_list;
	private String checkInDate = "", checkOutDate = "";

	/**
	 * Resolves the prefs instance here, on the calling thread, so that doInBackground only has to
	 * read the customer ID from it.
	 */
	public AsyncGetLocationVehicleTypeVehiclesUtil(Activity activity,
			OnGetLocationVehiclesListener listener, String filter_str,
			String checkInDate, String checkOutDate) {
		this.activity = activity;
		this.prefs = CarRentalPrefs.getInstance(activity);
		this.listener = listener;
		this.filter_str = filter_str;
		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;
		this.car_locations_list = new ArrayList<CarLocationVehicle>();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Keeps the dialog in a field because onPostExecute must cancel it; it is shown with an
		// empty title and the wait text.
		this.pDialog = ProgressDialog.show(this.activity, "",
				this.activity.getResources().getString(R.string.wait_text));
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// The incoming dates are logged before the request body is built from them.
			System.out.println("check in date in type async :" + checkInDate);
			System.out.println("check out date in type async:" + checkOutDate);
			JSONObject object = new JSONObject();
			object.put("CheckInDate", this.checkOutDate);
			object.put("VehicleType", this.filter_str);
			object.put("CheckOutDate", this.checkInDate);
			object.put("CustomerID", this.prefs.getCustomerID());
			// The network call blocks this worker thread; whatever getResponse returns is left in
			// response for onPostExecute to judge.
			ServerConnectUtil util = new ServerConnectUtil(
					"https://carshare.example/ClientYOUR_CLIENT_ID/carshareselfservice.svc/GetLocationVehicleTypeVehicles",
					object, 1);
			response = util.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Cancelled before any parsing so the dialog closes on every path, including a parse
		// failure.
		pDialog.cancel();
		System.out.println("get locations vehicles type vehicle response    "
				+ response);
		String dlg_msg, dlg_title;

		if (response != null) {
			try {
				JSONObject object = new JSONObject(response);

				// When StatusInfo is missing or JSON null, neither the listener nor an error
				// dialog is called, and the screen is left as it was once the dialog closes.
				if (!(object.isNull("StatusInfo"))) {
					// Both checks must pass, Description "Success" and StatusCode "0". If either
					// fails, the loop is skipped but the listener below is still called, with an
					// empty list.
					if (object.getJSONObject("StatusInfo")
							.getString("Description").equals("Success")
							&& object.getJSONObject("StatusInfo")
									.getString("StatusCode").equals("0")) {

						// getJSONArray throws if LocationVehiclesInfo is absent, which jumps to
						// the catch block: the error dialog is shown and the listener is not
						// called.
						JSONArray location_vehicles_info_ar = object
								.getJSONArray("LocationVehiclesInfo");

						for (int i = 0; i < location_vehicles_info_ar.length(); i++) {
							JSONObject obj = location_vehicles_info_ar.getJSONObject(i);

							CarLocationVehicle car_location = new CarLocationVehicle();

							 // Each field uses the same pattern: isNull is true for both an absent
							 // key and JSON null, and either case stores "" so the listener never
							 // sees null in these fields.
							 if (obj.isNull("AssignedID"))
							 car_location.setAssignedID("");
							 else
							 car_location.setAssignedID(obj.getString("AssignedID"));
							 
							 if (obj.isNull("Colour"))
							 car_location.setColour("");
							 else
							 car_location.setColour(obj.getString("Colour"));
							 
							 if (obj.isNull("CurrentLocation"))
							 car_location.setCurrentLocation("");
							 else
							 car_location.setCurrentLocation(obj.getString("CurrentLocation"));
							 
							 if (obj.isNull("CurrentLocationAddress"))
							 car_location.setCurrentLocationAddress("");
							 else
							 car_location.setCurrentLocationAddress(obj.getString("CurrentLocationAddress"));
							 
							 if (obj.isNull("CurrentLocationCity"))
							 car_location.setCurrentLocationCity("");
							 else
							 car_location.setCurrentLocationCity(obj.getString("CurrentLocationCity"));
							 
							 if (obj.isNull("CurrentLocationCountry"))
							 car_location.setCurrentLocationCountry("");
							 else
							 car_location.setCurrentLocationCountry(obj.getString("CurrentLocationCountry"));
							 
							 if (obj.isNull("CurrentLocationID"))
							 car_location.setCurrentLocationID("");
							 else
							 car_location.setCurrentLocationID(obj.getString("CurrentLocationID"));
							 
							 if (obj.isNull("CurrentLocationLatitude"))
							 car_location.setCurrentLocationLatitude("");
							 else
							 car_location.setCurrentLocationLatitude(obj.getString("CurrentLocationLatitude"));
							 
							 if (obj.isNull("CurrentLocationLongitude"))
							 car_location.setCurrentLocationLongitude("");
							 else
							 car_location.setCurrentLocationLongitude(obj.getString("CurrentLocationLongitude"));
							 
							 if (obj.isNull("CurrentLocationPhone"))
							 car_location.setCurrentLocationPhone("");
							 else
							 car_location.setCurrentLocationPhone(obj.getString("CurrentLocationPhone"));
							 
							 if (obj.isNull("CurrentLocationState"))
							 car_location.setCurrentLocationState("");
							 else
							 car_location.setCurrentLocationState(obj.getString("CurrentLocationState"));
							 
							 if (obj.isNull("CurrentLocationZip"))
							 car_location.setCurrentLocationZip("");
							 else
							 car_location.setCurrentLocationZip(obj.getString("CurrentLocationZip"));
							 
							 if (obj.isNull("Image"))
							 car_location.setImage("");
							 else
							 car_location.setImage(obj.getString("Image"));
							 
							 if (obj.isNull("LicensePlate"))
							 car_location.setLicensePlate("");
							 else
							 car_location.setLicensePlate(obj.getString("LicensePlate"));
							 
							 if (obj.isNull("LocationID"))
							 car_location.setLocationID("");
							 else
							 car_location.setLocationID(obj.getString("LocationID"));
							 
							 if (obj.isNull("MakeName"))
							 car_location.setMakeName("");
							 else
							 car_location.setMakeName(obj.getString("MakeName"));
							 
							 if (obj.isNull("ModelName"))
							 car_location.setModelName("");
							 else
							 car_location.setModelName(obj.getString("ModelName"));
							 
							 if (obj.isNull("ParkingExplanation"))
							 car_location.setParkingExplanation("");
							 else
							 car_location.setParkingExplanation(obj.getString("ParkingExplanation"));
							 
							 if (obj.isNull("ParkingImage"))
							 car_location.setParkingImage("");
							 else
							 car_location.setParkingImage(obj.getString("ParkingImage"));
							 
							 if (obj.isNull("ThumbnailImage"))
							 car_location.setThumbNailImage("");
							 else
							 car_location.setThumbNailImage(obj.getString("ThumbnailImage"));
							 
							 if (obj.isNull("VehicleID"))
							 car_location.setVehicleID("");
							 else
							 car_location.setVehicleID(obj.getString("VehicleID"));
							 
							 if (obj.isNull("VehicleName"))
							 car_location.setVehicleName("");
							 else
							 car_location.setVehicleName(obj.getString("VehicleName"));

							// A vehicle is added only after all its fields are read. An exception
							// part way through the array skips the listener call entirely, so no
							// partial list is delivered.
							car_locations_list.add(car_location);
						}

					}

					System.out.println("size:" + car_locations_list.size());
					// Reached after a success reply, or after a non-success reply with a
					// StatusInfo object; an empty array still yields a callback with size 0.
					this.listener.onGetLocationVehicle(car_locations_list);

				}
			} catch (Exception e) {
				e.printStackTrace();
				// Shown when the reply is not valid JSON or an expected key or type is wrong, for
				// example when StatusInfo lacks Description.
				dlg_msg = this.activity.getResources().getString(
						R.string.error_server_connection);
				dlg_title = this.activity.getResources().getString(
						R.string.message_lbl);
				InfoDialogs.showInfoDialog(this.activity, dlg_msg, dlg_title);
			}

		} else {
			// response is null when the request threw or getResponse returned null.
			dlg_msg = this.activity.getResources().getString(
					R.string.error_server_connection);
			dlg_title = this.activity.getResources().getString(
					R.string.message_lbl);
			InfoDialogs.showInfoDialog(this.activity, dlg_msg, dlg_title);
		}

	}
}
