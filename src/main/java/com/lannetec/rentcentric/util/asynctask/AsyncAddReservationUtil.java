/*
 * Sends a new-reservation request for the stored customer to the AddReservation endpoint off the
 * UI thread and reports the outcome back on it. onPreExecute shows a wait dialog, and
 * doInBackground builds the JSON body and stores the raw reply in response. onPostExecute closes
 * the dialog and either passes the reservation number to the listener or shows an info dialog.
 * response is the only state handed from the worker thread to the UI thread, and it stays null if
 * doInBackground throws before assigning it.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnAddReservationListener;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import org.json.JSONObject;

public class AsyncAddReservationUtil extends AsyncTask<Void, Void, Void> {
    private Activity activity;
    private CarRentalPrefs prefs;
    private String response, dateIn = "", dateOut = "", locationID = "", vehicleID = "";
    private ProgressDialog pDialog;
    private OnAddReservationListener listener;

    public AsyncAddReservationUtil(Activity activity, OnAddReservationListener listener, String dateIn, String dateOut, String locationID, String vehicleID) {
        this.activity = activity;
        this.dateIn = dateIn;
        this.dateOut = dateOut;
        this.locationID = locationID;
        this.vehicleID = vehicleID;
        prefs = CarRentalPrefs.getInstance(activity);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Stored so onPostExecute can close it; AsyncTask runs this before doInBackground, so
        // pDialog is set by the time the result arrives.
        pDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.msg_please_wait));
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject jsonObj = new JSONObject();

            System.out.println(dateIn + "\n" + dateOut + "\nloc:" + locationID + "\nveh:" + vehicleID);

            // The customer comes from stored preferences, not from the constructor, so one must be
            // saved before the task runs.
            jsonObj.put("CustomerID", prefs.getCustomerID());
            jsonObj.put("DateIn", dateOut);
            jsonObj.put("DateOut", dateIn);
            jsonObj.put("OffsiteLocationID", locationID);
            jsonObj.put("VehicleID", vehicleID);


            ServerConnectUtil server_con = new ServerConnectUtil("https://www.rental-backend.example/CLIENT_ID/carshareselfservice.svc/AddReservation", jsonObj, 1);
            // Any exception above is only printed, which leaves response null so the UI thread
            // shows a connection error.
            response = server_con.getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        pDialog.cancel();
        System.out.println("get add reservation response  " + response);
        if (response != null) {
            try {

                JSONObject obj = new JSONObject(response);
                // check server status info
                if (!obj.isNull("StatusInfo")) {
                    // Success needs Description "Success" and StatusCode "0". A missing key makes
                    // getString throw into the catch below. An absent or null StatusInfo shows
                    // nothing and skips the listener.
                    if (obj.getJSONObject("StatusInfo").getString("Description").equals("Success") && obj.getJSONObject("StatusInfo").getString("StatusCode").equals("0")) {
                        if (!obj.isNull("ResNumber")) {
                            String res_num = obj.getString("ResNumber");
                            listener.onAddReservation(res_num);
                        } else {
                            // A success without a ResNumber lands here, so the dialog shows the
                            // Description, which is "Success", instead of calling the listener.
                            String dlg_msg = obj.getJSONObject("StatusInfo").getString("Description");
                            String dlg_title = activity.getResources().getString(R.string.message_lbl);
                            InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
                        }

                    } else {
                        // Any other status shows the server's own Description text.
                        String dlg_msg = obj.getJSONObject("StatusInfo").getString("Description");
                        String dlg_title = activity.getResources().getString(R.string.message_lbl);
                        InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unparseable JSON or a missing field ends here with the generic connection error.
                String dlg_msg = activity.getResources().getString(R.string.error_server_connection);
                String dlg_title = activity.getResources().getString(R.string.message_lbl);
                InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
            }

        } else {
            String dlg_msg = activity.getResources().getString(R.string.error_server_connection);
            String dlg_title = activity.getResources().getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
        }
    }

}
