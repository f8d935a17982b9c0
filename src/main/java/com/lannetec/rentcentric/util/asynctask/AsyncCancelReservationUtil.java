/*
 * Sends a cancellation for one reservation to the CancelReservation endpoint off the UI thread and
 * turns the server status into a listener callback or a dialog. Only the reservation ID and the
 * reason go into the request. resNum is never sent; it serves only as the callback argument and in
 * a dialog title. As in the other tasks, onPreExecute shows a wait dialog, doInBackground stores
 * the raw reply in response, and onPostExecute reads it after closing the dialog.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnCancelReservationListener;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import org.json.JSONObject;

public class AsyncCancelReservationUtil extends AsyncTask<Void, Void, Void> {
    private Activity activity;
    private CarRentalPrefs prefs;
    private String response, reservationID = "", cancelReason = "", resNum = "";
    private ProgressDialog pDialog;
    private OnCancelReservationListener listener;

    public AsyncCancelReservationUtil(Activity activity, OnCancelReservationListener listener, String reservationID, String cancelReason, String resNum) {
        this.activity = activity;
        prefs = CarRentalPrefs.getInstance(activity);
        this.listener = listener;
        this.cancelReason = cancelReason;
        this.reservationID = reservationID;
        this.resNum = resNum;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.msg_please_wait));
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            System.out.println("reason:" + cancelReason);
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("CancellationReason", cancelReason);
            jsonObj.put("ReservationID", reservationID);


            ServerConnectUtil server_con = new ServerConnectUtil("https://www.rental-backend.example/CLIENT_ID/carshareselfservice.svc/CancelReservation", jsonObj, 1);
            // Exceptions are only printed, so response stays null and onPostExecute shows a
            // connection error.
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
        System.out.println("get cancel reservation response  " + response);
        if (response != null) {
            try {

                JSONObject obj = new JSONObject(response);
                // check server status info
                if (!obj.isNull("StatusInfo")) {
                    // Only Description "Success" with StatusCode "0" counts as cancelled, and the
                    // listener then gets resNum rather than anything from the reply. An absent
                    // StatusInfo shows nothing.
                    if (obj.getJSONObject("StatusInfo").getString("Description").equals("Success") && obj.getJSONObject("StatusInfo").getString("StatusCode").equals("0")) {
                        listener.onCancelReservation(resNum);

                    } else if (obj.getJSONObject("StatusInfo").getString("Description").equals("Reservation is already checked out.") && obj.getJSONObject("StatusInfo").getString("StatusCode").equals("1")) {
                        String dlg_msg = activity.getResources().getString(R.string.msg_register_request_already_checkedout);
                        // With resNum "1042", the title is the reservation label followed by "#
                        // 1042".
                        String dlg_title = activity.getResources().getString(R.string.reservation_txt) + "# " + resNum;
                        InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
                    } else {
                        // A fixed failure message is shown here, not the server's Description.
                        String dlg_msg = activity.getResources().getString(R.string.msg_register_request_failed);
                        String dlg_title = activity.getResources().getString(R.string.message_lbl);
                        InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unparseable JSON or a missing status key shows the connection error.
                String dlg_msg = activity.getResources().getString(R.string.error_server_connection);
                String dlg_title = activity.getResources().getString(R.string.message_lbl);
                InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
            }

        } else {
            // A null response is handled the same way as a parse failure.
            String dlg_msg = activity.getResources().getString(R.string.error_server_connection);
            String dlg_title = activity.getResources().getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
        }
    }

}
