/*
 * Asks the server to unlock the vehicle of one reservation in the background and tells the
 * listener when the server reports success. It follows the same three steps as the start-rental
 * task: a wait dialog in onPreExecute, a JSON post of the client ID and reservation ID in
 * doInBackground that leaves the raw reply in response, and parsing on the main thread in
 * onPostExecute. A rejected status shows a fixed unlock-failed string instead of the server's
 * Description. The context must be an Activity for the dialog paths.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnUnlockVehicleListener;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import org.json.JSONObject;

public class AsyncUnlockVehicleUtil extends AsyncTask<Void, Void, Void> {

    private ProgressDialog pDialog;
    private CarRentalPrefs prefs;
    private String reservationID = "";
    /**
     * Set only by doInBackground; null means the request threw or returned nothing.
     */
    private String response;
    private Context context;
    private OnUnlockVehicleListener listener;

    public AsyncUnlockVehicleUtil(Context context, OnUnlockVehicleListener listener, String reservationID) {
        this.context = context;
        this.reservationID = reservationID;
        System.out.println("UnLocking reservation ID:" + reservationID);
        prefs = CarRentalPrefs.getInstance(context);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.wait_text));
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            JSONObject param = new JSONObject();
            param.put("ClientID", "6151");
            param.put("ReservationID", reservationID);
            ServerConnectUtil conn = new ServerConnectUtil("https://www4.rentals.example/Client6151/carshareselfservice.svc/UnLockVehicle", param, 1);
            response = conn.getResponse();
        } catch (Exception e) {
            // Errors are only printed here, so onPostExecute sees a null response and shows the
            // connection-error dialog.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        pDialog.cancel();
        System.out.println("get unlock vehicle response  " + response);
        if (response != null) {
            try {
                JSONObject mJsonObject = new JSONObject(response);
                // If StatusInfo is missing or null, no branch runs and the user sees neither a
                // callback nor a dialog.
                if (!mJsonObject.isNull("StatusInfo")) {
                    // Success needs both Description "Succeed" and StatusCode "0"; any other
                    // combination, such as "Succeed" with code "3", counts as a failed unlock.
                    if (mJsonObject.getJSONObject("StatusInfo").getString("Description").equals("Succeed") && mJsonObject.getJSONObject("StatusInfo").getString("StatusCode").equals("0")) {
                        // The listener takes no arguments, so only the status part of the reply is
                        // used.
                        listener.onUnlockVehicle();
                    } else {
                        String dlg_msg = ((Activity) context).getResources().getString(R.string.msg_unlock_vehicle_failed);
                        String dlg_title = ((Activity) context).getResources().getString(R.string.message_lbl);
                        InfoDialogs.showInfoDialog((Activity) context, dlg_msg, dlg_title);
                    }
                }
            } catch (Exception e) {
                // Reached on unparseable JSON or on a StatusInfo that lacks Description or
                // StatusCode.
                e.printStackTrace();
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
