/*
 * Sends a start-rental request for one reservation in the background and reports the result on the
 * main thread. The constructor stores the context, listener and reservation ID. onPreExecute shows
 * a wait dialog, doInBackground posts a JSON body with the client ID and reservation ID and keeps
 * the raw reply, and onPostExecute closes the dialog, parses the reply and then either gives the
 * listener an agreement number or shows a message dialog. The context must be an Activity, because
 * the dialog paths cast it to one.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnStartRentalListener;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import org.json.JSONObject;

public class AsyncStartRentalUtil extends AsyncTask<Void, Void, Void> {

    private ProgressDialog pDialog;
    private CarRentalPrefs prefs;
    private String reservationID = "";
    /**
     * Written by doInBackground and read by onPostExecute; it stays null when the request throws,
     * which counts as a connection error.
     */
    private String response;
    private Context context;
    private OnStartRentalListener listener;

    public AsyncStartRentalUtil(Context context, OnStartRentalListener listener, String reservationID) {
        this.context = context;
        this.reservationID = reservationID;
        System.out.println("UnLocking reservation ID:" + reservationID);
        prefs = CarRentalPrefs.getInstance(context);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Cancelled first thing in onPostExecute, so the dialog stays up for the whole request.
        pDialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.wait_text));
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            JSONObject param = new JSONObject();
            param.put("ClientID", "6151");
            param.put("ReservationID", reservationID);
            ServerConnectUtil conn = new ServerConnectUtil("https://www4.rentals.example/Client6151/carshareselfservice.svc/StartRental", param, 1);
            response = conn.getResponse();
        } catch (Exception e) {
            // Failures while building or sending the request are only printed; response stays null
            // and onPostExecute reports it.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        pDialog.cancel();
        System.out.println("get start rental response  " + response);
        if (response != null) {
            try {
                JSONObject mJsonObject = new JSONObject(response);
                // A reply with StatusInfo missing or JSON null matches no branch, so there is no
                // callback and no dialog.
                if (!mJsonObject.isNull("StatusInfo")) {
                    // Only a success status reaches the listener; any other status shows the
                    // server's Description.
                    if (mJsonObject.getJSONObject("StatusInfo").getString("Description").equals("Succeed") && mJsonObject.getJSONObject("StatusInfo").getString("StatusCode").equals("0")) {
                        // AgreementID is read as a string and parsed to int, so a reply with
                        // "AgreementID":"125" calls onStartRental(125). A non-numeric value throws
                        // into the catch below, and a missing or null AgreementID calls the
                        // listener with 0.
                        if (!mJsonObject.isNull("AgreementID")) {
                            if (!mJsonObject.getString("AgreementID").equals("0")) {
                                listener.onStartRental(Integer.parseInt(mJsonObject.getString("AgreementID")));
                            }
                        } else {
                            listener.onStartRental(0);
                        }
                    } else {
                        String dlg_msg = mJsonObject.getJSONObject("StatusInfo").getString("Description");
                        String dlg_title = ((Activity) context).getResources().getString(R.string.message_lbl);
                        InfoDialogs.showInfoDialog((Activity) context, dlg_msg, dlg_title);
                    }
                }
            } catch (Exception e) {
                // Malformed JSON, a StatusInfo without Description or StatusCode, or an
                // unparseable AgreementID all end here with the generic connection-error text.
                e.printStackTrace();
                String dlg_msg = ((Activity) context).getResources().getString(R.string.error_server_connection);
                String dlg_title = ((Activity) context).getResources().getString(R.string.message_lbl);
                InfoDialogs.showInfoDialog((Activity) context, dlg_msg, dlg_title);
            }
        } else {
            // No reply body at all gets the same connection-error dialog as a parse failure.
            String dlg_msg = ((Activity) context).getResources().getString(R.string.error_server_connection);
            String dlg_title = ((Activity) context).getResources().getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog((Activity) context, dlg_msg, dlg_title);
        }
    }
}
