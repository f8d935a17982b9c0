/*
 * Asks the EndRental endpoint to close one rental agreement and tells the user the result. It uses
 * the same AsyncTask flow as the reservation tasks, but it takes a Context and reports only
 * through dialogs, with no listener. Each UI step casts context to Activity, so the task must be
 * constructed with an Activity.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.ReserveActivity;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncEndRentalUtil extends AsyncTask<Void, Void, Void> {
    private String response;
    private ProgressDialog pDialog;
    private Context context;
    private CarRentalPrefs prefs;
    /**
     * Sent as a JSON number, whereas the other tasks send their IDs as strings.
     */
    private int agreementID;

    public AsyncEndRentalUtil(Context context, int agreementID) {
        super();
        this.context = context;
        this.agreementID = agreementID;
        prefs = CarRentalPrefs.getInstance(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shows the wait_text message, not the please-wait string used by the reservation tasks.
        pDialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.wait_text));
    }

    @Override
    protected Void doInBackground(Void... params) {

        JSONObject jsonObject = new JSONObject();
        try {
            // ClientID is sent as a fixed literal.
            jsonObject.put("ClientID", "CLIENT_ID");
            jsonObject.put("AgreementID", agreementID);
            ServerConnectUtil server_con = new ServerConnectUtil("https://www.rental-backend.example/CLIENT_ID/carshareselfservice.svc/EndRental", jsonObject, 1);
            // Only JSONException is caught; when it is thrown, response stays null and
            // onPostExecute shows a connection error.
            response = server_con.getResponse();

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The wait dialog is closed before any branch below opens its own dialog.
        pDialog.cancel();
        System.out.println("get end rental response  " + response);
        if (response != null) {
            try {

                JSONObject obj = new JSONObject(response);
                // check server status info
                if (!obj.isNull("StatusInfo")) {
                    // Success needs Description "Success" and StatusCode "0". Any other pair shows
                    // a fixed failure message instead of the server text, and an absent StatusInfo
                    // shows nothing.
                    if (obj.getJSONObject("StatusInfo").getString("Description").equals("Success") && obj.getJSONObject("StatusInfo").getString("StatusCode").equals("0")) {
                        String dlg_msg = ((Activity) context).getResources().getString(R.string.rental_ended_msg);
                        String dlg_title = ((Activity) context).getResources().getString(R.string.message_lbl);
                        // This overload also gets ReserveActivity.class; only the success dialog
                        // passes a target class.
                        InfoDialogs.showInfoDialog((Activity) context, dlg_msg, dlg_title, ReserveActivity.class);
                    } else {
                        String dlg_msg = ((Activity) context).getResources().getString(R.string.end_rental_failed_msg);
                        String dlg_title = ((Activity) context).getResources().getString(R.string.message_lbl);
                        InfoDialogs.showInfoDialog((Activity) context, dlg_msg, dlg_title);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure or a missing status key gets the same connection-error dialog as
                // a null response below.
                String dlg_msg = ((Activity) context).getResources().getString(R.string.error_server_connection);
                String dlg_title = ((Activity) context).getResources().getString(R.string.message_lbl);
                InfoDialogs.showInfoDialog((Activity) context, dlg_msg, dlg_title);
            }

        } else {
            String dlg_msg = ((Activity) context).getResources().getString(R.string.error_server_connection);
            String dlg_title = ((Activity) context).getResources().getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog((Activity) context, dlg_msg, dlg_title);
        }
    }

}
