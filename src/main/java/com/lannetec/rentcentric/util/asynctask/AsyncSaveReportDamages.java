/*
 * Sends a damage report for a vehicle to the server and reports the result through a listener or a
 * message dialog. The constructor keeps the DamageCar and prints its IDs and description, and
 * onPreExecute shows a wait dialog. doInBackground builds a JSON body from the stored customer ID,
 * the DamageCar fields and its image list, then keeps the raw reply. onPostExecute cancels the
 * dialog and treats a null reply, an empty reply and a parsed reply as three separate cases.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnDamageCarListener;
import com.lannetec.rentcentric.model.DamageCar;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts a damage report, including the image list, and calls the listener only on a success
 * status; any other answer shows a message.
 */
public class AsyncSaveReportDamages extends AsyncTask<Void, Void, Void> {

    /**
     * Stays null when building or sending the request throws; onPostExecute then shows the
     * connection error.
     */
    private String response;

    /**
     * Source of the CustomerID put into the request, read on the background thread.
     */
    private CarRentalPrefs prefs;
    private Activity activity;
    private OnDamageCarListener listener;
    private ProgressDialog pDialog;
    /**
     * Supplies the vehicle, agreement and reservation IDs, the description and the images. Its
     * image list must hold at least one entry, because the first entry is read before the loop.
     */
    private DamageCar damageCar;

    public AsyncSaveReportDamages(Activity activity, OnDamageCarListener listener,DamageCar damageCar){
        this.activity = activity;
        this.listener = listener;
        this.damageCar = damageCar;
        prefs = CarRentalPrefs.getInstance(activity);
        System.out.println("DATA");
        System.out.println("AgreementID:"+damageCar.getAgreementID());
        System.out.println("ReservationID:"+damageCar.getReservationID());
        System.out.println("VehicleID:"+damageCar.getVehicleID());
        System.out.println("Description:"+damageCar.getDescription());
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Kept so onPostExecute can cancel it before any branch.
        pDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.wait_text));
    }

    @Override
    protected Void doInBackground(Void... params) {
        try{
            JSONObject object = new JSONObject();
            // CustomerID comes from the stored preferences, not from DamageCar, so it is whatever
            // the preferences hold when the task runs.
            object.put("CustomerID", prefs.getCustomerID());
            object.put("VehicleID", damageCar.getVehicleID());
            object.put("AgreementID", damageCar.getAgreementID());
            object.put("DamageDescription", damageCar.getDescription());
            object.put("ReservationID", damageCar.getReservationID());
            JSONArray img_ar = new JSONArray();
            System.out.println("image path:");
            // get(0) throws on an empty image list; the catch below swallows that, response stays
            // null, and the user sees the connection error.
            System.out.println("" + damageCar.getImages().get(0));

            //Add image files
            for (int i=0; i<damageCar.getImages().size(); i++){
                img_ar.put(damageCar.getImages().get(i));
            }
            System.out.println("Image Array Size: "+img_ar.length());

            // The array is attached under one key only after every entry has been added.
            object.put("ReportedDamageImages",img_ar);
            // 1 = POST
            ServerConnectUtil server_connector_util = new ServerConnectUtil("https://www4.rentcentric.com/ClientYOUR_CLIENT_ID/carshareselfservice.svc/SaveReportedDamages",object, 1);
            response = server_connector_util.getResponse();

        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Dismissed first, so it closes on every path below.
        pDialog.cancel();
        System.out.println("DamageReport response    "+response);
        if (response != null){
            // An empty body is reported with its own literal text rather than being passed to the
            // parser.
            if(response.isEmpty()){
                String dlg_msg = "Empty response";
                String dlg_title = activity.getResources().getString(R.string.message_lbl);
                InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
            }else {
                try {
                    JSONObject object = new JSONObject(response);
                    if (!object.isNull("StatusInfo")){
                        // A non-success status shows the server's Description, and a missing
                        // StatusInfo the connection error.
                        if (object.getJSONObject("StatusInfo").getString("Description").equals("Success") && object.getJSONObject("StatusInfo").getString("StatusCode").equals("0")){

                            listener.onDamageCar();
                        } else {
                            // This text is shown untranslated, unlike the resource strings used on
                            // the other paths.
                            String dlg_msg = object.getJSONObject("StatusInfo").getString("Description");
                            String dlg_title = activity.getResources().getString(R.string.message_lbl);
                            InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
                        }

                    } else {
                        String dlg_msg = activity.getResources().getString(R.string.error_server_connection);
                        String dlg_title = activity.getResources().getString(R.string.message_lbl);
                        InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
                    }
                }catch (Exception e){
                    // Reached on malformed JSON, a StatusInfo lacking Description or StatusCode,
                    // or an exception thrown by the listener.
                    e.printStackTrace();
                    String dlg_msg = activity.getResources().getString(R.string.error_server_connection);
                    String dlg_title = activity.getResources().getString(R.string.message_lbl);
                    InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
                }
            }
        }else {
            // A null response means the request threw in doInBackground, including the
            // empty-image-list case.
            String dlg_msg = activity.getResources().getString(R.string.error_server_connection);
            String dlg_title = activity.getResources().getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
        }
    }
}
