/*
 * Loads the vehicle makes available at the stored location for the stored dates and passes them to
 * an OnGetMakeListener as a list of strings. The constructor reads the dates from CarRentalPrefs,
 * doInBackground posts them with the location ID to the GetMakes service, and onPostExecute parses
 * MakeNames after closing the progress dialog. On success the list begins with an "All" entry
 * followed by the server's make names. A missing reply or a parse error shows a connection error
 * dialog instead of calling the listener.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnGetMakeListener;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncGetMakeUtil extends AsyncTask<Void, Void, Void> {

	private Activity activity;
	private OnGetMakeListener listener;
	private ProgressDialog pDialog;
	private String response;
	private ArrayList<String> vehicle_make_list;
	private CarRentalPrefs prefs;
	/**
	 * Read once in the constructor, so changes to the stored dates after the task is built are not
	 * sent.
	 */
	private String checkInDate = "", checkOutDate = "";

	public AsyncGetMakeUtil(Activity activity, OnGetMakeListener listener) {
		this.activity = activity;
		prefs = CarRentalPrefs.getInstance(activity);
		checkInDate = prefs.getPickDate();
		checkOutDate = prefs.getDropDate();
		this.listener = listener;
		vehicle_make_list = new ArrayList<String>();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = ProgressDialog.show(activity, "", activity.getResources()
				.getString(R.string.wait_text));
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			JSONObject object = new JSONObject();
			System.out.println("CHECK DATE JORDAN");
			System.out.println("CIN:" + checkInDate);
			System.out.println("COUT:" + checkOutDate);
			System.out.println("lid:" + prefs.getLocationID());
			object.put("CheckInDate", checkOutDate);
			object.put("CheckOutDate", checkInDate);
			// The location ID comes from getLocationID on the shared preferences instance.
			object.put("LocationID", prefs.getLocationID());

			ServerConnectUtil conn = new ServerConnectUtil(
					"https://carshare.example/Client/carshareselfservice.svc/GetMakes",
					object, 1);
			// response stays null if the request throws, which sends onPostExecute to the error
			// branch.
			response = conn.getResponse();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		pDialog.cancel();
		System.out.println("get vehicle make response  " + response);
		if (response != null) {

			try {
				JSONObject object = new JSONObject(response);
				// With no StatusInfo, neither the listener nor a dialog is triggered.
				if (!object.isNull("StatusInfo")) {
					if (object.getJSONObject("StatusInfo")
							.getString("Description")
							.equals("Success")) {
						if (object
								.getJSONObject("StatusInfo")
								.getString("StatusCode")
								.equals("0")) {

							JSONArray vehicle_make_ar = object
									.getJSONArray("MakeNames");
							// "All" is added only on success, before the server entries. Example:
							// MakeNames ["Ford","Honda"] gives ["All","Ford","Honda"].
							vehicle_make_list.add("All");
							for (int i = 0; i < vehicle_make_ar.length(); i++) {
								// toString turns each array element into text, so numbers in the
								// array become their string form.
								vehicle_make_list.add(vehicle_make_ar.get(i)
										.toString());
							}
						}
					}
					System.out.println("LIST SIZE:" + vehicle_make_list.size());
					// Also called when the status is not a success, in which case the list is
					// empty and has no "All" entry.
					listener.onGetMake(vehicle_make_list);
				}
			} catch (Exception e) {
				// Invalid JSON or a missing MakeNames array leads here, and the listener is not
				// called.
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
