/*
 * Changes the dates of an existing reservation in three AsyncTask steps: a wait dialog on the main
 * thread, the UpdateReservation POST off it, and the reply handled back on the main thread. The
 * listener hears only of success, always with a reservation number; every failure is shown as a
 * dialog instead. resNum never goes to the server and serves only as the fallback number.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnUpdateReservationListener;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import org.json.JSONObject;

/**
 * Sends an UpdateReservation request that moves reservationID to the new pick-up (sDate) and
 * drop-off (eDate), then passes the reservation number to the listener or shows a message dialog.
 */
public class AsyncUpdateReservationUtil extends AsyncTask<Void, Void, Void> {
    private Activity activity;
    /**
     * reservationID, sDate and eDate go out in the request; response is filled by the background
     * step and read after it.
     */
    private String response, sDate = "", eDate = "", reservationID = "", resNum = "";
    private ProgressDialog pDialog;
    private OnUpdateReservationListener listener;

    public AsyncUpdateReservationUtil(Activity activity, OnUpdateReservationListener listener, String sDate, String eDate, String reservationID, String resNum) {
        this.activity = activity;
        this.listener = listener;
        this.sDate = sDate;
        this.eDate = eDate;
        this.reservationID = reservationID;
        this.resNum = resNum;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The three-argument show makes a dialog the user cannot cancel, so it stays until
        // onPostExecute closes it.
        pDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.msg_please_wait));
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Any failure while building or sending the request leaves response null, which
        // onPostExecute reports as a connection error.
        try {
            JSONObject jsonObj = new JSONObject();

            System.out.println(sDate + "\n" + eDate + "\nres:" + reservationID);

            // As in AddReservation, the server's "out" date is the pick-up and its "in" date the
            // drop-off, both as "MM/dd/yyyy hh:mm a".
            jsonObj.put("ReservationID", reservationID);
            jsonObj.put("DateOut", sDate);
            jsonObj.put("DateIn", eDate);

            // When the rentcentric.service.url property is set, ServerConnectUtil keeps only the
            // last segment of this address, UpdateReservation, and sends the request to the
            // property's value plus that name.
            ServerConnectUtil server_con = new ServerConnectUtil("https://www.rental-backend.example/CLIENT_ID/carshareselfservice.svc/UpdateReservation", jsonObj, 1);
            response = server_con.getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Closed first so that no outcome below leaves the wait dialog on screen.
        pDialog.cancel();
        System.out.println("get update reservation response  " + response);
        if (response != null) {
            try {

                // A reply without StatusInfo ends here silently, with no listener call and no
                // dialog.
                JSONObject obj = new JSONObject(response);
                // check server status info
                if (!obj.isNull("StatusInfo")) {
                    // Example: a StatusInfo of Description "Success" and StatusCode "0" with no
                    // ResNumber calls the listener with resNum; a Description of "Dates
                    // unavailable" with code "1" shows that text in a dialog instead.
                    if (obj.getJSONObject("StatusInfo").getString("Description").equals("Success") && obj.getJSONObject("StatusInfo").getString("StatusCode").equals("0")) {
                        // The listener receives the display number: the returned ResNumber, or
                        // resNum when the reply carries none.
                        if (!obj.isNull("ResNumber")) {
                            // getString returns ResNumber as text even when the server sends it as
                            // a number.
                            listener.onUpdateReservation(obj.getString("ResNumber"));
                        } else {
                            listener.onUpdateReservation(resNum);
                        }

                    } else {
                        // The server's own Description is the message, so its wording reaches the
                        // user unchanged.
                        String dlg_msg = obj.getJSONObject("StatusInfo").getString("Description");
                        String dlg_title = activity.getResources().getString(R.string.message_lbl);
                        InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
                    }
                }
            } catch (Exception e) {
                // Malformed JSON or a missing field inside StatusInfo lands here and shows the
                // generic connection error.
                e.printStackTrace();
                String dlg_msg = activity.getResources().getString(R.string.error_server_connection);
                String dlg_title = activity.getResources().getString(R.string.message_lbl);
                InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
            }

        } else {
            // Same message as for a parse failure, so the user cannot tell a failed request from
            // an unreadable reply.
            String dlg_msg = activity.getResources().getString(R.string.error_server_connection);
            String dlg_title = activity.getResources().getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
        }
    }

}
