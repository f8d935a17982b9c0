/*
 * Fetches the current position of one vehicle in the background and passes it to a listener as a
 * CarLocation. The vehicle ID is copied from preferences in the constructor, so it is fixed when
 * the task is created, not when it executes. The request is sent with a fixed ClientID.
 * onPostExecute closes the progress dialog first, reads three top-level reply fields on success,
 * and then either notifies the listener or shows the server-connection dialog. A null response, or
 * a parsing exception, produces that dialog instead.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnGetCarLocationListener;
import com.lannetec.rentcentric.model.CarLocation;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import org.json.JSONObject;

public class AsyncGetCarLatLanUtil extends AsyncTask<Void, Void, Void> {
    private Activity activity;
    private ProgressDialog pDialog;
    private CarRentalPrefs prefs;
    private CarLocation carLocation;
    private OnGetCarLocationListener listener;
    private String response;
    /**
     * The empty default is always replaced in the constructor by the preference value.
     */
    private String VehicleID ="";

    public AsyncGetCarLatLanUtil(Activity activity, OnGetCarLocationListener listener) {
        this.activity = activity;
        this.prefs = CarRentalPrefs.getInstance(this.activity);
        // Read once here, so a vehicle ID saved to preferences after the task is built is not
        // sent.
        VehicleID = prefs.getVehicleId();
        // One CarLocation is created per task and filled in place. The listener receives this same
        // object.
        carLocation = new CarLocation();
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = ProgressDialog.show(activity, "", activity.getResources()
                .getString(R.string.msg_please_wait));
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            JSONObject se_obj = new JSONObject();
            se_obj.put("VehicleID", VehicleID);
            se_obj.put("ClientID", "6151");
            String url = "https://rentals.example/Client6151/carshareselfservice.svc/GetVehicleLocationH";
            ServerConnectUtil serverConnectUtil = new ServerConnectUtil(url,
                    se_obj, 1);
            response = serverConnectUtil.getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply reaches onPostExecute through the response field, not through the return
        // value.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        pDialog.cancel();
        System.out.println("get agreement details response  "+response );
        if (response != null) {
            try {
                JSONObject resp_obj = new JSONObject(response);

                // A reply without StatusInfo ends the task silently, with no listener call and no
                // dialog.
                if (!resp_obj.isNull("StatusInfo")) {
                    if (resp_obj.getJSONObject("StatusInfo").getString("Description")
                            .equals("Success")
                            && resp_obj.getJSONObject("StatusInfo").getString("StatusCode")
                            .equals("0")) {
                        // Coordinates are read from the top level of the reply, not from a nested
                        // object, and are kept as text. A JSON null becomes "".
                        if(resp_obj.isNull("Longitude")){
                            carLocation.setCurrentLocationLongitude("");
                        }else {
                            carLocation.setCurrentLocationLongitude(resp_obj.getString("Longitude"));
                        }
                        if(resp_obj.isNull("Latitude")){
                            carLocation.setCurrentLocationLatitude("");
                        }else {
                            carLocation.setCurrentLocationLatitude(resp_obj.getString("Latitude"));
                        }
                        if(resp_obj.isNull("LocationName"))
                        {
                            carLocation.setLocationName("");
                        }else
                        {
                            carLocation.setLocationName(resp_obj.getString("LocationName"));
                        }
                    }
                    // On an unsuccessful status the listener still runs, but it gets a CarLocation
                    // whose fields this task never set.
                    listener.onGetCarLocation(carLocation);
                }
            } catch (Exception e) {
                // Covers malformed JSON and a StatusInfo that lacks Description or StatusCode.
                // Both show the same dialog as a missing reply.
                e.printStackTrace();
                String dlg_msg = activity.getResources()
                        .getString(R.string.error_server_connection);
                String dlg_title = activity.getResources()
                        .getString(R.string.message_lbl);
                InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
            }
        } else {
            String dlg_msg = activity.getResources()
                    .getString(R.string.error_server_connection);
            String dlg_title = activity.getResources()
                    .getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);

        }
    }
}
