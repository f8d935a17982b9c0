/*
 * Asks the server to lock the vehicle on a reservation, showing a wait dialog while the POST runs
 * off the UI thread. doInBackground sends the client and reservation IDs and stores the raw reply.
 * onPostExecute calls the listener only when the status reports success; otherwise it shows a
 * lock-failed or connection-error dialog. The dialogs cast the stored Context to Activity, so the
 * Context passed in has to be an Activity.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnLockVehicleListener;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import org.json.JSONObject;

public class AsyncLockVehicleUtil extends AsyncTask<Void, Void, Void> {

    /**
     * Stays null when the request throws, and onPostExecute reports that as a connection error.
     */
    private String response;

    private CarRentalPrefs prefs;
    private Context context;
    private OnLockVehicleListener listener;
    private ProgressDialog pDialog;
    private String reservationID = "";

    public AsyncLockVehicleUtil(Context context, OnLockVehicleListener listener, String reservationID){
        this.context = context;
        this.reservationID = reservationID;
        System.out.println("Locking reservation ID:"+reservationID);
        this.prefs = CarRentalPrefs.getInstance(context);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Kept so onPostExecute can cancel it as its first step.
        pDialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.wait_text));
    }

    @Override
    protected Void doInBackground(Void... params) {
        try{
            JSONObject object = new JSONObject();
            object.put("ClientID", "YOUR_CLIENT_ID");
            // The body carries two keys, ClientID and ReservationID.
            object.put("ReservationID", reservationID);
            // 1 = POST
            ServerConnectUtil server_connector_util = new ServerConnectUtil("https://www4.rentcentric.com/ClientYOUR_CLIENT_ID/carshareselfservice.svc/LockVehicle",object, 1);
            response = server_connector_util.getResponse();

        }catch (Exception e) {
            // The exception is printed only; response stays null and the UI step shows the
            // connection error.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        pDialog.cancel();
        System.out.println("get lock vehicle response"+"  "+response);
        if (response != null){
            try {
                JSONObject object = new JSONObject(response);
                // Without StatusInfo, neither the listener nor any dialog runs.
                if (!object.isNull("StatusInfo")){
                    // The expected Description here is "Succeed", together with StatusCode "0".
                    // Any other pair shows the lock-failed message.
                    if (object.getJSONObject("StatusInfo").getString("Description").equals("Succeed") && object.getJSONObject("StatusInfo").getString("StatusCode").equals("0")){
                        // Called with no arguments, so the only result passed on is the fact of
                        // success.
                        listener.onLockVehicle();
                    }else{
                        String dlg_msg = ((Activity)context).getResources().getString(R.string.msg_lock_vehicle_failed);
                        String dlg_title = ((Activity)context).getResources().getString(R.string.message_lbl);
                        InfoDialogs.showInfoDialog((Activity)context, dlg_msg, dlg_title);
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
                // Unparseable JSON, a StatusInfo lacking one of its two keys, or an exception from
                // the listener ends here.
                String dlg_msg = ((Activity)context).getResources().getString(R.string.error_server_connection);
                String dlg_title = ((Activity)context).getResources().getString(R.string.message_lbl);
                InfoDialogs.showInfoDialog((Activity)context, dlg_msg, dlg_title);
            }
        }else {
            String dlg_msg = ((Activity)context).getResources().getString(R.string.error_server_connection);
            String dlg_title = ((Activity)context).getResources().getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog((Activity)context, dlg_msg, dlg_title);
        }
    }
}
