/*
 * Fetches the signed-in customer's reservations from a remote service on a background thread and
 * hands them to the caller's listener on the UI thread as Reservations objects. The AsyncTask
 * lifecycle fixes the order of steps. onPreExecute shows a progress dialog. doInBackground posts a
 * JSON body holding the stored customer ID and keeps the raw reply text. onPostExecute closes the
 * dialog, parses that reply, and then either calls the listener or shows a server-connection error
 * dialog. The response and reservationList fields are the only state carried from the background
 * step to the UI step.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnGetAllReservationsListener;
import com.lannetec.rentcentric.model.Reservations;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncGetAllReservationsUtil extends AsyncTask<Void, Void, Void> {
    private Activity activity;
    private ProgressDialog pDialog;
    private CarRentalPrefs prefs;
    private OnGetAllReservationsListener listener;
    /**
     * Written by doInBackground and read by onPostExecute. It stays null when the request throws,
     * and onPostExecute treats null as a connection failure.
     */
    private String response;
    /**
     * Created empty once and filled only in onPostExecute. The same instance is then passed to the
     * listener, so the listener and this task share one list.
     */
    private ArrayList<Reservations> reservationList;

    public AsyncGetAllReservationsUtil(Activity activity, OnGetAllReservationsListener listener) {
        this.activity = activity;
        // Only the preferences object is resolved here. The customer ID itself is read later,
        // inside doInBackground, so a value stored before execute() runs is the one sent.
        this.prefs = CarRentalPrefs.getInstance(this.activity);
        this.listener = listener;
        reservationList = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog must be created here, before the background step, because onPostExecute calls
        // cancel() on pDialog without a null check.
        pDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.wait_text));

    }

    @Override
    protected Void doInBackground(Void... arg0) {
        // Any exception, whether from building the body or from the network call, is only printed.
        // That leaves response null and sends onPostExecute to its error branch.
        try {
            JSONObject se_obj = new JSONObject();
                se_obj.put("CustomerID", prefs.getCustomerID());
            String url = "https://rentals.example/Client6151/carshareselfservice.svc/GetReservations";
            ServerConnectUtil serverConnectUtil = new ServerConnectUtil(url, se_obj, 1);
            response = serverConnectUtil.getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nothing is returned through the AsyncTask result. The reply travels to onPostExecute
        // through the response field.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The dialog is closed before any branching, so it goes away on every path, including the
        // error dialogs shown below.
        pDialog.cancel();
        System.out.println("get reservations response  "+response);
        if (response != null) {
            try {
                JSONObject resp_obj = new JSONObject(response);
                // When the reply has no StatusInfo, or StatusInfo is JSON null, neither the
                // listener nor an error dialog fires, and the task ends without feedback.
                if (!resp_obj.isNull("StatusInfo")) {
                    // Both values must match exactly, case-sensitively. For example, Description
                    // "success" or StatusCode "00" counts as not successful and skips parsing.
                    if (resp_obj.getJSONObject("StatusInfo").getString("Description")
                            .equals("Success")
                            && resp_obj.getJSONObject("StatusInfo").getString("StatusCode")
                            .equals("0")) {
                        // getJSONArray throws if ReservationDetailsInfo is missing or is not an
                        // array. The catch below then shows the error dialog, and the listener is
                        // never called.
                        JSONArray reservation_info_ar = resp_obj
                                .getJSONArray("ReservationDetailsInfo");
                        // Each array element becomes one Reservations entry, kept in the server's
                        // order. An empty array yields an empty list that is still delivered to
                        // the listener.
                        for (int i = 0; i < reservation_info_ar.length(); i++) {
                            JSONObject obj = reservation_info_ar.getJSONObject(i);
                            Reservations reservation = new Reservations();

                            // Every field follows the same rule: a missing key or JSON null gives
                            // a default, and anything else goes through getString. getString turns
                            // a numeric value such as 42 into the text "42".
                            if (obj.isNull("ReservationID")) {
                                reservation.setReservationsID("");
                            } else {
                                reservation.setReservationsID(obj.getString("ReservationID"));
                            }
                            if (obj.isNull("ReservationNumber")) {
                                reservation.setReservationNumber("");
                            } else {
                                reservation.setReservationNumber(obj.getString("ReservationNumber"));
                            }
                            if (obj.isNull("CheckinDate")) {
                                reservation.setCheckIn("");
                            } else {
                                reservation.setCheckIn(obj.getString("CheckinDate"));
                            }
                            if (obj.isNull("CheckoutDate")) {
                                reservation.setCheckOut("");
                            } else {
                                reservation.setCheckOut(obj.getString("CheckoutDate"));
                            }
                            if (obj.isNull("Image")) {
                                reservation.setImage("");
                            } else {
                                reservation.setImage(obj.getString("Image"));
                            }
                            if (obj.isNull("MakeName")) {
                                reservation.setMake_name("");
                            } else {
                                reservation.setMake_name(obj.getString("MakeName"));
                            }
                            if (obj.isNull("ModelName")) {
                                reservation.setModel_name("");
                            } else {
                                reservation.setModel_name(obj.getString("ModelName"));
                            }
                            if (obj.isNull("CurrentLocation")) {
                                reservation.setCurrentLocation("");
                            } else {
                                reservation.setCurrentLocation(obj.getString("CurrentLocation"));
                            }
                            if (obj.isNull("CurrentLocationAddress")) {
                                reservation.setCurrentLocationAddress("");
                            } else {
                                reservation.setCurrentLocationAddress(obj.getString("CurrentLocationAddress"));
                            }
                            if (obj.isNull("VehicleType")) {
                                reservation.setVehicleType("");
                            } else {
                                reservation.setVehicleType(obj.getString("VehicleType"));
                            }
                            if (obj.isNull("VehicleID")) {
                                reservation.setVehicleID("");
                            } else {
                                reservation.setVehicleID(obj.getString("VehicleID"));
                            }
                            // Unlike most fields, a missing description defaults to "N/A" rather
                            // than an empty string.
                            if (obj.isNull("VehicleDescription")) {
                                reservation.setVehicleDescription("N/A");
                            } else {
                                reservation.setVehicleDescription(obj.getString("VehicleDescription"));
                            }
                            // A missing amount becomes the text "0.0" rather than an empty string.
                            if (obj.isNull("TotalAmount")) {
                                reservation.setTotalAmount("0.0");
                            } else {
                                reservation.setTotalAmount(obj.getString("TotalAmount"));
                            }
                            if (obj.isNull("CurrentLocationLatitude")) {
                                reservation.setCurrentLocationLatitude("");
                            } else {
                                reservation.setCurrentLocationLatitude(obj.getString("CurrentLocationLatitude"));
                            }
                            if (obj.isNull("CurrentLocationLongitude")) {
                                reservation.setCurrentLocationLongitude("");
                            } else {
                                reservation.setCurrentLocationLongitude(obj.getString("CurrentLocationLongitude"));
                            }
                            if (obj.isNull("ParkingImage")) {
                                reservation.setParkingImage("");
                            } else {
                                reservation.setParkingImage(obj.getString("ParkingImage"));
                            }
                            // The JSON key ParkingDescription feeds the ParkingExplanation setter,
                            // and a missing value defaults to "N/A".
                            if (obj.isNull("ParkingDescription")) {
                                reservation.setParkingExplanation("N/A");
                            } else {
                                reservation.setParkingExplanation(obj.getString("ParkingDescription"));
                            }
                            if (obj.isNull("CurrencyCode")) {
                                reservation.setCurrencyCode("");
                            } else {
                                reservation.setCurrencyCode(obj.getString("CurrencyCode"));
                            }
                            reservationList.add(reservation);
                        }
                    }
                    // This point is reached for both a successful and an unsuccessful status. In
                    // the unsuccessful case the loop never ran, so the list is empty.
                    System.out.println("size:"+reservationList.size());
                    // The listener runs on the UI thread. If it throws, the catch below turns that
                    // into the same server-connection dialog.
                    listener.onGetAllReservations(reservationList);
                }
            } catch (Exception e) {
                // Malformed JSON, a StatusInfo without Description or StatusCode, and a field that
                // getString cannot read all end up here and show one generic message.
                e.printStackTrace();
                String dlg_msg = activity.getResources()
                        .getString(R.string.error_server_connection);
                String dlg_title = activity.getResources()
                        .getString(R.string.message_lbl);
                InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
            }
        } else {
            // This branch is reached when doInBackground threw before a reply was stored.
            String dlg_msg = activity.getResources()
                    .getString(R.string.error_server_connection);
            String dlg_title = activity.getResources()
                    .getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);

        }
    }
}
