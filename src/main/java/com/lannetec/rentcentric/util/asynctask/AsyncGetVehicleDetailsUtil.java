/*
 * Fetches one vehicle's details from the server off the UI thread and hands them to a listener on
 * the UI thread. The constructor stores the vehicle and location IDs and a blank
 * CarLocationVehicle. onPreExecute shows a modal wait dialog, doInBackground posts the vehicle ID
 * as JSON and keeps the raw reply, and onPostExecute parses that reply. The response field is the
 * only hand-off between the background step and the UI step: one writes it and the other reads it,
 * and AsyncTask runs them in that order. A success status replaces the blank vehicle with the
 * parsed one, and the listener receives whichever of the two is held, together with both IDs
 * exactly as passed in.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnGetVehicleDetailsListener;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import org.json.JSONObject;

public class AsyncGetVehicleDetailsUtil extends AsyncTask<Void, Void, Void> {

    /**
     * Raw reply text. It stays null when the request throws, and onPostExecute treats null as a
     * connection failure.
     */
    private String response;

    private CarRentalPrefs prefs;
    private Activity activity;
    private OnGetVehicleDetailsListener listener;
    /**
     * Starts as an empty CarLocationVehicle so the listener gets a non-null object even when the
     * status check fails. It is replaced only on a success status.
     */
    private CarLocationVehicle car_details;
    private ProgressDialog pDialog;
    /**
     * Both IDs are echoed back unchanged to the listener. Only vehicleID is sent to the server;
     * curLocID never leaves this object.
     */
    private String vehicleID = "", curLocID = "";

    public AsyncGetVehicleDetailsUtil(Activity activity, OnGetVehicleDetailsListener listener, String vehicleID, String curLocID){
        this.activity = activity;
        this.prefs = CarRentalPrefs.getInstance(activity);
        this.listener = listener;
        this.vehicleID = vehicleID;
        this.curLocID = curLocID;
        System.out.println("VehicleID:"+vehicleID);
        car_details = new CarLocationVehicle();
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Kept in pDialog so onPostExecute can cancel it. onPostExecute relies on this having run
        // first, as AsyncTask guarantees when the task is started normally.
        pDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.wait_text));
    }

    @Override
    protected Void doInBackground(Void... params) {
        try{
            JSONObject object = new JSONObject();
            // The request body holds only the vehicle ID, for example {"VehicleID":"123"}.
            object.put("VehicleID",vehicleID);
            // 1 = POST
            ServerConnectUtil server_connector_util = new ServerConnectUtil("https://www4.rentcentric.com/ClientYOUR_CLIENT_ID/carshareselfservice.svc/GetVehicleDetails",object, 1);
            // Any exception from building the body or making the request is printed and swallowed,
            // which leaves response null.
            response = server_connector_util.getResponse();
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Dismissed before any branch, so the dialog closes whether parsing succeeds, fails, or
        // the reply is missing.
        pDialog.cancel();
        System.out.println("get vehicles details response    "+response);
        if (response != null){
            try {
                JSONObject object = new JSONObject(response);
                // A reply without StatusInfo, or with StatusInfo set to JSON null, skips both the
                // listener and every dialog.
                if (!object.isNull("StatusInfo")){
                    // Both checks must hold: Description must be exactly "Success" and StatusCode
                    // must be "0". For example, "Success" with StatusCode "2" falls through, and
                    // the listener then gets the blank object. getString turns a numeric 0 into
                    // "0", so a numeric code passes as well.
                    if (object.getJSONObject("StatusInfo").getString("Description").equals("Success") && object.getJSONObject("StatusInfo").getString("StatusCode").equals("0")){

                    // A success reply that lacks VehicleDetailsInfo throws here and lands in the
                    // catch, which shows the connection error instead of calling the listener.
                    JSONObject obj = object.getJSONObject("VehicleDetailsInfo");
                    CarLocationVehicle car_location = new CarLocationVehicle();
                    // Every field below follows the same rule: an absent key or JSON null becomes
                    // "", and anything else goes through getString, which renders numbers as text.
                    if(obj.isNull("AssignedID")){
                        car_location.setAssignedID("");
                    }else{
                        car_location.setAssignedID(obj.getString("AssignedID"));
                    }
                    if (obj.isNull("Colour")){
                        car_location.setColour("");
                    }else{
                        car_location.setColour(obj.getString("Colour"));
                    }
                    if (obj.isNull("CurrentLocation")){
                        car_location.setCurrentLocation("");
                    }else{
                        car_location.setCurrentLocation(obj.getString("CurrentLocation"));
                    }
                    if (obj.isNull("CurrentLocationAddress")){
                        car_location.setCurrentLocationAddress("");
                    }else{
                        car_location.setCurrentLocationAddress(obj.getString("CurrentLocationAddress"));
                    }
                    if (obj.isNull("CurrentLocationCity")){
                        car_location.setCurrentLocationCity("");
                    }else{
                        car_location.setCurrentLocationCity(obj.getString("CurrentLocationCity"));
                    }
                    if (obj.isNull("CurrentLocationCountry")){
                        car_location.setCurrentLocationCountry("");
                    }else{
                        car_location.setCurrentLocationCountry(obj.getString("CurrentLocationCountry"));
                    }
                    // Coordinates are kept as strings like every other field, so a latitude of
                    // 40.5 is stored as "40.5" and a missing one as "", not 0.
                    if (obj.isNull("CurrentLocationLatitude")){
                        car_location.setCurrentLocationLatitude("");
                    }else{
                        car_location.setCurrentLocationLatitude(obj.getString("CurrentLocationLatitude"));
                    }
                    if (obj.isNull("CurrentLocationLongitude")){
                        car_location.setCurrentLocationLongitude("");
                    }else{
                        car_location.setCurrentLocationLongitude(obj.getString("CurrentLocationLongitude"));
                    }
                    if (obj.isNull("CurrentLocationPhone")){
                        car_location.setCurrentLocationPhone("");
                    }else{
                        car_location.setCurrentLocationPhone(obj.getString("CurrentLocationPhone"));
                    }
                    if (obj.isNull("CurrentLocationState")){
                        car_location.setCurrentLocationState("");
                    }else{
                        car_location.setCurrentLocationState(obj.getString("CurrentLocationState"));
                    }
                    if (obj.isNull("CurrentLocationZip")){
                        car_location.setCurrentLocationZip("");
                    }else{
                        car_location.setCurrentLocationZip(obj.getString("CurrentLocationZip"));
                    }
                    if (obj.isNull("Image")){
                        car_location.setImage("");
                    }else{
                        car_location.setImage(obj.getString("Image"));
                    }
                    if (obj.isNull("Latitude")){
                        car_location.setLatitude("");
                    }else{
                        car_location.setLatitude(obj.getString("Latitude"));
                    }
                    if (obj.isNull("LicensePlate")){
                        car_location.setLicensePlate("");
                    }else{
                        car_location.setLicensePlate(obj.getString("LicensePlate"));
                    }
                    if (obj.isNull("Longitude")){
                        car_location.setLongitude("");
                    }else{
                        car_location.setLongitude(obj.getString("Longitude"));
                    }
                    if (obj.isNull("MakeName")){
                        car_location.setMakeName("");
                    }else{
                        car_location.setMakeName(obj.getString("MakeName"));
                    }
                    if (obj.isNull("ModelName")){
                        car_location.setModelName("");
                    }else{
                        car_location.setModelName(obj.getString("ModelName"));
                    }
                    if (obj.isNull("Notes")){
                        car_location.setNotes("");
                    }else{
                        car_location.setNotes(obj.getString("Notes"));
                    }
                    if (obj.isNull("ThumbnailImage")){
                        // The JSON key is ThumbnailImage while the setter is setThumbNailImage;
                        // renaming either side must keep this pairing.
                        car_location.setThumbNailImage("");
                    }else{
                        car_location.setThumbNailImage(obj.getString("ThumbnailImage"));
                    }
                    if (obj.isNull("VehicleDescription")){
                        car_location.setVehicleDescription("");
                    }else{
                        car_location.setVehicleDescription(obj.getString("VehicleDescription"));
                    }
                    if (obj.isNull("VehicleID")){
                        car_location.setVehicleID("");
                    }else{
                        car_location.setVehicleID(obj.getString("VehicleID"));
                    }
                    if (obj.isNull("VehicleName")){
                        car_location.setVehicleName("");
                    }else{
                        car_location.setVehicleName(obj.getString("VehicleName"));
                    }
                    if (obj.isNull("VehicleType")){
                        car_location.setVehicleType("");
                    }else{
                        car_location.setVehicleType(obj.getString("VehicleType"));
                    }
                    if (obj.isNull("YearMade")){
                        car_location.setYearMade("");
                    }else{
                        car_location.setYearMade(obj.getString("YearMade"));
                    }
                    // The money and rate fields are also text, so a missing amount reads as ""
                    // rather than zero.
                    if (obj.isNull("FinanceAmount")){
                        car_location.setFinanceAmount("");
                    }else{
                        car_location.setFinanceAmount(obj.getString("FinanceAmount"));
                    }
                    if (obj.isNull("InspectionAmount")){
                        car_location.setInspectionAmount("");
                    }else{
                        car_location.setInspectionAmount(obj.getString("InspectionAmount"));
                    }
                    if (obj.isNull("InsuranceAmount")){
                        car_location.setInsuranceAmount("");
                    }else{
                        car_location.setInsuranceAmount(obj.getString("InsuranceAmount"));
                    }
                    if (obj.isNull("InterestRate")){
                        car_location.setInterestRate("");
                    }else{
                        car_location.setInterestRate(obj.getString("InterestRate"));
                    }
                    if (obj.isNull("PaymentAmount")){
                        car_location.setPaymentAmount("");
                    }else{
                        car_location.setPaymentAmount(obj.getString("PaymentAmount"));
                    }
                    // Reached only on a success status, so the field swaps from the blank object
                    // to the parsed one just before the listener call.
                    car_details = car_location;
                    }

                    // Runs for any reply that carries StatusInfo, successful or not, so the
                    // listener must cope with a CarLocationVehicle whose fields were never set.
                    listener.onGetVehicleDetails(car_details, vehicleID, curLocID);
                }
            }catch (Exception e){
                e.printStackTrace();
                // Malformed JSON, a missing VehicleDetailsInfo, or an exception thrown by the
                // listener all end here with the same connection-error message.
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
