/*
 * Fetches the list of rental locations from the server in the background and hands it to an
 * OnGetLocationsListener on the UI thread. onPreExecute shows a progress dialog, doInBackground
 * posts an empty JSON body and stores the raw reply in the response field, and onPostExecute
 * closes the dialog and parses that reply into CarLocations objects. The location whose ID matches
 * the one stored in CarRentalPrefs is left out of the result. A missing reply or any parse error
 * shows a connection error dialog instead of calling the listener.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnGetLocationsListener;
import com.lannetec.rentcentric.model.CarLocations;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncGetLocationsUtil extends AsyncTask<Void, Void, Void> {

	private Activity activity;
	private OnGetLocationsListener listener;
	private ProgressDialog pDialog;
	private String response;
	/**
	 * Created once in the constructor and filled only in onPostExecute, so it is empty unless a
	 * successful reply was parsed.
	 */
	private ArrayList<CarLocations> car_locations_list;
	private CarRentalPrefs prefs;

	public AsyncGetLocationsUtil(Activity activity,
			OnGetLocationsListener listener) {
		this.activity = activity;
		prefs = CarRentalPrefs.getInstance(activity);
		this.listener = listener;
		car_locations_list = new ArrayList<CarLocations>();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown on the UI thread before doInBackground starts; onPostExecute relies on this field
		// being set when it cancels the dialog.
		pDialog = ProgressDialog.show(activity, "", activity.getResources()
				.getString(R.string.wait_text));
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		try {
			// The GetLocations call takes no parameters, so the request body is an empty JSON
			// object.
			JSONObject object = new JSONObject();

			ServerConnectUtil conn = new ServerConnectUtil(
					"https://carshare.example/Client/carshareselfservice.svc/GetLocations",
					object, 1);
			// If the connection or getResponse throws, response keeps its default of null and
			// onPostExecute takes the error branch.
			response = conn.getResponse();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The dialog is cancelled first, so it closes on every path, including the error dialogs
		// below.
		pDialog.cancel();
		System.out.println("get locations response    " + response);
		if (response != null) {

			try {
				JSONObject object = new JSONObject(response);
				// When StatusInfo is absent or JSON null, nothing happens: no callback and no
				// error dialog.
				if (!object.isNull("StatusInfo")) {
					// Both Description "Success" and StatusCode "0" are required to read
					// LocationsInfo; otherwise the listener still runs below, with an empty list.
					if (object.getJSONObject("StatusInfo")
							.getString("Description")
							.equals("Success")) {
						if (object
								.getJSONObject("StatusInfo")
								.getString("StatusCode")
								.equals("0")) {

							JSONArray location_info_ar = object
									.getJSONArray("LocationsInfo");
							for (int i = 0; i < location_info_ar.length(); i++) {
								JSONObject obj = location_info_ar
										.getJSONObject(i);

								CarLocations car_location = new CarLocations();

								// Every key is read with getString, which throws if the key is
								// missing, so one incomplete entry aborts the whole parse and
								// lands in the catch block without calling the listener.
								car_location.setAddress(obj
										.getString("Address"));
								car_location.setAddress2(obj
										.getString("Address2"));
								car_location
										.setCity(obj
												.getString("City"));
								car_location
										.setCountry(obj
												.getString("Country"));
								car_location
										.setDescription(obj
												.getString("Description"));
								car_location.setEmail(obj
										.getString("Email"));
								car_location.setFax(obj
										.getString("Fax"));
								car_location.setID(obj
										.getString("ID"));
								car_location.setLatitude(obj
										.getString("Latitude"));
								car_location.setLongitude(obj
										.getString("Longitude"));
								car_location.setLogoURL(obj
										.getString("LogoURL"));
								car_location.setName(obj
										.getString("Name"));
								car_location.setNotes(obj
										.getString("Notes"));
								car_location.setPhone(obj
										.getString("Phone"));
								car_location
										.setStateProvice(obj
												.getString("StateProvice"));
								car_location.setTollFree(obj
										.getString("TollFree"));
								car_location.setURL(obj
										.getString("URL"));
								car_location
										.setZipPostalCode(obj
												.getString("ZipPostalCode"));

								// Add to the list except the current location
								if (!obj.getString("ID").equals(
										prefs.getLocID())) {
									// String.equals returns false for a null argument, so with no
									// stored location ID every entry is kept. Example: stored ID
									// "12" and server IDs 10, 12, 15 give a list of 10 and 15.
									car_locations_list.add(car_location);
								}
							}
						}
					}

					System.out.println("size:" + car_locations_list.size());
					listener.onGetLocations(car_locations_list);
				}
			} catch (Exception e) {
				// Covers a reply that is not valid JSON as well as missing keys or arrays; the
				// user sees the generic server connection message.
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
