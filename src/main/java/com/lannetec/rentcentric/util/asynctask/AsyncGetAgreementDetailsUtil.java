/*
 * Fetches one rental agreement by ID from the GetAgreementDetails endpoint and hands it to the
 * listener as an Agreement. The reply's AgreementDetailsInfo object is copied field by field into
 * a fresh Agreement. Each absent or JSON-null field becomes an empty string. The agreement field
 * starts as a blank Agreement and is replaced only on a successful status, so for any other status
 * the listener receives that blank object. Network or parse failures show a connection-error
 * dialog instead of calling the listener.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnGetAgreementDetailsListener;
import com.lannetec.rentcentric.model.Agreement;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import org.json.JSONObject;

public class AsyncGetAgreementDetailsUtil extends AsyncTask<Void, Void, Void> {
    private Activity activity;
    private CarRentalPrefs prefs;
    private String response, agreementID = "";
    private ProgressDialog pDialog;
    private OnGetAgreementDetailsListener listener;
    /**
     * Holds what the listener receives; it is a blank Agreement until a successful reply replaces
     * it.
     */
    private Agreement agreement;

    public AsyncGetAgreementDetailsUtil(Activity activity, OnGetAgreementDetailsListener listener, String agreementID) {
        this.activity = activity;
        prefs = CarRentalPrefs.getInstance(activity);
        this.agreementID = agreementID;
        // Created up front so the listener never gets null, even for a non-success status.
        agreement = new Agreement();
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.msg_please_wait));
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("AgreementID", agreementID);


            ServerConnectUtil server_con = new ServerConnectUtil("https://www.rental-backend.example/CLIENT_ID/carshareselfservice.svc/GetAgreementDetails", jsonObj, 1);
            // Exceptions are only printed; response then stays null and the UI thread shows a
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
        System.out.println("get agreement details response  " + response);
        if (response != null) {
            try {

                JSONObject obj = new JSONObject(response);
                // check server status info
                if (!obj.isNull("StatusInfo")) {
                    // Only Description "Success" with StatusCode "0" fills a new Agreement; other
                    // statuses skip straight to the listener call.
                    if (obj.getJSONObject("StatusInfo").getString("Description").equals("Success") && obj.getJSONObject("StatusInfo").getString("StatusCode").equals("0")) {
                        // A missing AgreementDetailsInfo makes getJSONObject throw, so the catch
                        // shows a connection error and the listener is not called.
                        JSONObject agreement_obj = obj.getJSONObject("AgreementDetailsInfo");

                        Agreement new_agreement = new Agreement();
                        // isNull is true both for a missing key and for JSON null, so either case
                        // stores an empty string. Present values go through getString. The same
                        // rule repeats for each field below.
                        if (agreement_obj.isNull("AgreementID")) {
                            new_agreement.setAgreementID("");
                        } else {
                            new_agreement.setAgreementID(agreement_obj.getString("AgreementID"));
                        }

                        if (agreement_obj.isNull("CurrentLocation")) {
                            new_agreement.setCurrentLocation("");
                        } else {
                            new_agreement.setCurrentLocation(agreement_obj.getString("CurrentLocation"));
                        }

                        if (agreement_obj.isNull("CurrentLocationAddress")) {
                            new_agreement.setCurrentLocationAddress("");
                        } else {
                            new_agreement.setCurrentLocationAddress(agreement_obj.getString("CurrentLocationAddress"));
                        }

                        if (agreement_obj.isNull("CurrentLocationPhone")) {
                            new_agreement.setCurrentLocationPhone("");
                        } else {
                            new_agreement.setCurrentLocationPhone(agreement_obj.getString("CurrentLocationPhone"));
                        }

                        // The reply's CheckinDate and CheckoutDate land in the check-in and
                        // check-out fields as raw strings; no date parsing happens here.
                        if (agreement_obj.isNull("CheckinDate")) {
                            new_agreement.setCheckIn("");
                        } else {
                            new_agreement.setCheckIn(agreement_obj.getString("CheckinDate"));
                        }

                        if (agreement_obj.isNull("CheckoutDate")) {
                            new_agreement.setCheckOut("");
                        } else {
                            new_agreement.setCheckOut(agreement_obj.getString("CheckoutDate"));
                        }
                        if (agreement_obj.isNull("Image")) {
                            new_agreement.setImage("");
                        } else {
                            new_agreement.setImage(agreement_obj.getString("Image"));
                        }
                        if (agreement_obj.isNull("MakeName")) {
                            new_agreement.setMake_name("");
                        } else {
                            new_agreement.setMake_name(agreement_obj.getString("MakeName"));
                        }
                        if (agreement_obj.isNull("ModelName")) {
                            new_agreement.setModel_name("");
                        } else {
                            new_agreement.setModel_name(agreement_obj.getString("ModelName"));
                        }

                        if (agreement_obj.isNull("VehicleType")) {
                            new_agreement.setVehicleType("");
                        } else {
                            new_agreement.setVehicleType(agreement_obj.getString("VehicleType"));
                        }

                        // The field is replaced only after every key has been read, so a throw
                        // part-way leaves the blank Agreement in place and the catch takes over.
                        agreement = new_agreement;
                        System.out.println("1" + agreement.getMake_name());

                    }
                    System.out.println("2" + agreement.getMake_name());
                    // Reached for any status once StatusInfo is present. A success passes the
                    // filled object, and any other status passes the blank one, with no dialog. An
                    // absent or null StatusInfo skips this call and shows nothing.
                    listener.onGetAgreementDetails(agreement);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Parse failures and missing keys end here with a connection error and no
                // callback.
                String dlg_msg = activity.getResources().getString(R.string.error_server_connection);
                String dlg_title = activity.getResources().getString(R.string.message_lbl);
                InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
            }

        } else {
            String dlg_msg = activity.getResources().getString(R.string.error_server_connection);
            String dlg_title = activity.getResources().getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
        }
    }

}
