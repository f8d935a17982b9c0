/*
 * Loads one reservation's details from the server and gives them to a listener on the UI thread.
 * The constructor seeds a blank Reservations object, onPreExecute shows a wait dialog, and
 * doInBackground POSTs the reservation ID and keeps the raw reply. onPostExecute then parses the
 * ReservationDetailsInfo block into a new Reservations. The listener always receives the
 * reservation field, which is swapped for the parsed object only on a success status, so a reply
 * with any other status still reaches the listener with the blank one. A missing reply or a parse
 * failure shows a connection-error dialog instead.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnGetReservationDetailsListener;
import com.lannetec.rentcentric.model.Reservations;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import org.json.JSONObject;

public class AsyncReservationDetailsUtil extends AsyncTask<Void, Void, Void> {

    /**
     * Written on the background thread and read in onPostExecute; it stays null if the request
     * throws.
     */
    private String response;

    private CarRentalPrefs prefs;
    private Activity activity;
    private OnGetReservationDetailsListener listener;
    /**
     * Starts blank and is what the listener receives; onPostExecute replaces it only on success.
     */
    private Reservations reservation;
    private ProgressDialog pDialog;
    private String reservationID = "";

    public AsyncReservationDetailsUtil(Activity activity, OnGetReservationDetailsListener listener, String reservationID){
        this.activity = activity;
        this.prefs = CarRentalPrefs.getInstance(activity);
        this.listener = listener;
        this.reservationID = reservationID;
        reservation = new Reservations();
        System.out.println("Reservation ID:"+reservationID);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Kept so onPostExecute can cancel it before handling the reply.
        pDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.wait_text));
    }

    @Override
    protected Void doInBackground(Void... params) {
        try{
            JSONObject object = new JSONObject();
            // The body holds only the reservation ID, for example {"ReservationID":"456"}.
            object.put("ReservationID", reservationID);
            // 1 = POST
            ServerConnectUtil server_connector_util = new ServerConnectUtil("https://www4.rentcentric.com/ClientYOUR_CLIENT_ID/carshareselfservice.svc/GetReservationDetails",object, 1);
            response = server_connector_util.getResponse();

        }catch (Exception e) {
            // The exception is printed and dropped, which leaves response null for the UI step.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Dismissed first, so it closes on every path below.
        pDialog.cancel();
        System.out.println("get reservation details response"+"  "+response);
        if (response != null){
            try {
                JSONObject object = new JSONObject(response);
                // A reply without StatusInfo calls nothing and shows nothing.
                if (!object.isNull("StatusInfo")){
                    // Requires Description to be exactly "Success" and StatusCode to be "0". Any
                    // other pair skips parsing but still calls the listener below.
                    if (object.getJSONObject("StatusInfo").getString("Description").equals("Success") && object.getJSONObject("StatusInfo").getString("StatusCode").equals("0")){

                        // A success reply that lacks this block throws, and the catch shows the
                        // connection error.
                        JSONObject obj = object.getJSONObject("ReservationDetailsInfo");
                        // This local shadows the field of the same name, so the setters below fill
                        // the local until it is copied to this.reservation after the last field.
                        Reservations reservation = new Reservations();
                        // For every field: an absent key or JSON null gives "", and anything else
                        // goes through getString, which renders numbers as text.
                        if (obj.isNull("ReservationID")){
                            reservation.setReservationsID("");
                        }else {
                            reservation.setReservationsID(obj.getString("ReservationID"));
                        }

                        if (obj.isNull("CurrentLocation")){
                            reservation.setCurrentLocation("");
                        }else {
                            reservation.setCurrentLocation(obj.getString("CurrentLocation"));
                        }

                        if (obj.isNull("CurrentLocationAddress")){
                            reservation.setCurrentLocationAddress("");
                        }else {
                            reservation.setCurrentLocationAddress(obj.getString("CurrentLocationAddress"));
                        }
                        if (obj.isNull("CurrentLocationPhone")){
                            reservation.setCurrentLocationPhone("");
                        }else {
                            reservation.setCurrentLocationPhone(obj.getString("CurrentLocationPhone"));
                        }
                        // CheckinDate and CheckoutDate map to setCheckIn and setCheckOut and are
                        // stored as the server's text; no dates are parsed here.
                        if (obj.isNull("CheckinDate")){
                            reservation.setCheckIn("");
                        }else {
                            reservation.setCheckIn(obj.getString("CheckinDate"));
                        }
                        if (obj.isNull("CheckoutDate")){
                            reservation.setCheckOut("");
                        }else {
                            reservation.setCheckOut(obj.getString("CheckoutDate"));
                        }
                        if (obj.isNull("Image")){
                            reservation.setImage("");
                        }else {
                            reservation.setImage(obj.getString("Image"));
                        }
                        // MakeName and ModelName go to the underscore setters setMake_name and
                        // setModel_name.
                        if (obj.isNull("MakeName")){
                            reservation.setMake_name("");
                        }else {
                            reservation.setMake_name(obj.getString("MakeName"));
                        }
                        if (obj.isNull("ModelName")){
                            reservation.setModel_name("");
                        }else {
                            reservation.setModel_name(obj.getString("ModelName"));
                        }
                        if (obj.isNull("VehicleType")){
                            reservation.setVehicleType("");
                        }else {
                            reservation.setVehicleType(obj.getString("VehicleType"));
                        }

                        // Without this copy the listener would get the blank object even on
                        // success, because only the local was filled.
                        this.reservation = reservation;
                    // Prints from the local, which matches the field at this point.
                    System.out.println("1"+reservation.getMake_name());
                    }


                    // Reads the field, so it prints the parsed make on success and the blank
                    // object's make otherwise.
                    System.out.println("2"+this.reservation.getMake_name());
                    // Sits inside the try, so an exception thrown by the listener is caught and
                    // shown as a connection error.
                    listener.onGetReservationDetails(this.reservation);
                }
            }catch (Exception e){
                e.printStackTrace();
                // Reached on malformed JSON, a StatusInfo missing a key, a missing details block,
                // or a listener exception.
                String dlg_msg = activity.getResources().getString(R.string.error_server_connection);
                String dlg_title = activity.getResources().getString(R.string.message_lbl);
                InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
            }
        }else {
            // A null response means the request threw in doInBackground.
            String dlg_msg = activity.getResources().getString(R.string.error_server_connection);
            String dlg_title = activity.getResources().getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
        }
    }
}
