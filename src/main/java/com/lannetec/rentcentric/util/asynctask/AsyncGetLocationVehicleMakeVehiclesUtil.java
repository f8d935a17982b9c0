/*
 * Requests the vehicles of one make that are available for a date range, and delivers them to a
 * listener as CarLocationVehicle objects. The caller supplies the make filter and both dates in
 * the constructor. doInBackground sends them with a fixed CustomerID and stores the raw reply
 * text. onPostExecute closes the progress dialog, converts each VehiclesInfo element into one
 * object by copying its text fields, and passes the whole list to the listener. A null reply or
 * any parsing exception shows a server-connection dialog instead. A reply that lacks StatusInfo
 * produces neither outcome.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnGetLocationVehiclesListener;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncGetLocationVehicleMakeVehiclesUtil extends AsyncTask<Void, Void, Void> {
    private Activity activity;
    private ProgressDialog pDialog;
    private CarRentalPrefs prefs;
    /**
     * Filled only in onPostExecute and handed to the listener as this same instance.
     */
    private ArrayList<CarLocationVehicle> car_locations_list;
    private OnGetLocationVehiclesListener listener;
    /**
     * Sent unchanged as the request's MakeName, so the server, not this class, applies the filter.
     */
    private String filter_str ="";
    private String response;
    private String checkInDate ="";
    private String checkOutDate ="";

    public AsyncGetLocationVehicleMakeVehiclesUtil(Activity activity, OnGetLocationVehiclesListener listener, String filter_str, String checkInDate, String checkOutDate) {
        this.activity = activity;
        this.prefs = CarRentalPrefs.getInstance(this.activity);
        this.listener = listener;
        this.filter_str = filter_str;
        this.checkInDate =checkInDate;
        this.checkOutDate =checkOutDate;
        // Starts empty. It can only grow from the success branch, one element per vehicle in the
        // reply.
        car_locations_list =new ArrayList<CarLocationVehicle>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Must exist before onPostExecute runs, because that method cancels it without a null
        // check.
        pDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.wait_text));

    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            System.out.println("check in date in make async :"+checkInDate);
            System.out.println("check out date in make async:"+checkOutDate);
            JSONObject se_obj = new JSONObject();
            se_obj.put("CheckInDate", checkOutDate);
            // With Android's org.json, putting a null value removes the key instead of sending
            // JSON null, so a null filter omits MakeName entirely.
            se_obj.put("MakeName", filter_str);
            se_obj.put("CheckOutDate", checkInDate);
            se_obj.put("CustomerID", "139");
            String url = "https://rentals.example/Client6151/carshareselfservice.svc/GetMakeVehicles";
            ServerConnectUtil serverConnectUtil = new ServerConnectUtil(url, se_obj, 1);
            // Any exception from building the body or from the call is printed and leaves response
            // null, which onPostExecute reports as a connection error.
            response = serverConnectUtil.getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply is passed along through the response field, not through the task result.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Closing the dialog before any branching guarantees it is dismissed on every path,
        // including the error dialogs.
        pDialog.cancel();
        System.out.println("get locations vehicles make vehicle response    "+response);
        if (response != null) {
            try {
                JSONObject resp_obj = new JSONObject(response);

                // If StatusInfo is absent or JSON null, neither the listener nor an error dialog
                // fires.
                if (!resp_obj.isNull("StatusInfo")) {
                    // Success requires Description to equal "Success" and StatusCode to equal "0"
                    // exactly. Any other text, such as "00", skips parsing, but the listener is
                    // still called below.
                    if (resp_obj.getJSONObject("StatusInfo").getString("Description")
                            .equals("Success")
                            && resp_obj.getJSONObject("StatusInfo").getString("StatusCode")
                            .equals("0")) {
                        // getJSONArray throws if VehiclesInfo is missing or not an array. The
                        // catch then shows the error dialog and the listener is never reached.
                        JSONArray vehicles_info_ar = resp_obj
                                .getJSONArray("VehiclesInfo");
                        // Vehicles keep the server's order. An empty array gives an empty list
                        // that is still delivered.
                        for (int i = 0; i < vehicles_info_ar.length(); i++) {
                            JSONObject obj = vehicles_info_ar.getJSONObject(i);
                            CarLocationVehicle car_location = new CarLocationVehicle();

                            // Each field follows one rule: a missing key or JSON null becomes "",
                            // and anything else is read with getString, which turns numbers such
                            // as 12 into "12". Unlike the reservation parsing, no field here
                            // defaults to "N/A".
                            if (obj.isNull("AssignedID")) {
                                car_location.setAssignedID("");
                            } else {
                                car_location.setAssignedID(obj.getString("AssignedID"));
                            }
                            if (obj.isNull("Colour")) {
                                car_location.setColour("");
                            } else {
                                car_location.setColour(obj.getString("Colour"));
                            }
                            // The CurrentLocation* fields describe the vehicle's current location
                            // and are stored apart from the plain LocationID, Latitude and
                            // Longitude read further down. Both sets are kept even when their
                            // values are equal.
                            if (obj.isNull("CurrentLocation")) {
                                car_location.setCurrentLocation("");
                            } else {
                                car_location.setCurrentLocation(obj.getString("CurrentLocation"));
                            }
                            if (obj.isNull("CurrentLocationAddress")) {
                                car_location.setCurrentLocationAddress("");
                            } else {
                                car_location.setCurrentLocationAddress(obj.getString("CurrentLocationAddress"));
                            }
                            if (obj.isNull("CurrentLocationCity")) {
                                car_location.setCurrentLocationCity("");
                            } else {
                                car_location.setCurrentLocationCity(obj.getString("CurrentLocationCity"));
                            }
                            if (obj.isNull("CurrentLocationCountry")) {
                                car_location.setCurrentLocationCountry("");
                            } else {
                                car_location.setCurrentLocationCountry(obj.getString("CurrentLocationCountry"));
                            }
                            if (obj.isNull("CurrentLocationID")) {
                                car_location.setCurrentLocationID("");
                            } else {
                                car_location.setCurrentLocationID(obj.getString("CurrentLocationID"));
                            }
                            // Coordinates remain text. A caller converting them to numbers must
                            // handle the "" produced for missing values.
                            if (obj.isNull("CurrentLocationLatitude")) {
                                car_location.setCurrentLocationLatitude("");
                            } else {
                                car_location.setCurrentLocationLatitude(obj.getString("CurrentLocationLatitude"));
                            }
                            if (obj.isNull("CurrentLocationLongitude")) {
                                car_location.setCurrentLocationLongitude("");
                            } else {
                                car_location.setCurrentLocationLongitude(obj.getString("CurrentLocationLongitude"));
                            }
                            if (obj.isNull("CurrentLocationPhone")) {
                                car_location.setCurrentLocationPhone("");
                            } else {
                                car_location.setCurrentLocationPhone(obj.getString("CurrentLocationPhone"));
                            }
                            if (obj.isNull("CurrentLocationState")) {
                                car_location.setCurrentLocationState("");
                            } else {
                                car_location.setCurrentLocationState(obj.getString("CurrentLocationState"));
                            }
                            if (obj.isNull("CurrentLocationZip")) {
                                car_location.setCurrentLocationZip("");
                            } else {
                                car_location.setCurrentLocationZip(obj.getString("CurrentLocationZip"));
                            }
                            if (obj.isNull("Image")) {
                                car_location.setImage("");
                            } else {
                                car_location.setImage(obj.getString("Image"));
                            }
                            // This top-level Latitude is a separate key from
                            // CurrentLocationLatitude and is copied into its own setter.
                            if (obj.isNull("Latitude")) {
                                car_location.setLatitude("");
                            } else {
                                car_location.setLatitude(obj.getString("Latitude"));
                            }
                            if (obj.isNull("LicensePlate")) {
                                car_location.setLicensePlate("");
                            } else {
                                car_location.setLicensePlate(obj.getString("LicensePlate"));
                            }
                            if (obj.isNull("LocationID")) {
                                car_location.setLocationID("");
                            } else {
                                car_location.setLocationID(obj.getString("LocationID"));
                            }
                            // Longitude is likewise kept apart from CurrentLocationLongitude.
                            if (obj.isNull("Longitude")) {
                                car_location.setLongitude("");
                            } else {
                                car_location.setLongitude(obj.getString("Longitude"));
                            }
                            if (obj.isNull("MakeName")) {
                                car_location.setMakeName("");
                            } else {
                                car_location.setMakeName(obj.getString("MakeName"));
                            }
                            if (obj.isNull("ModelName")) {
                                car_location.setModelName("");
                            } else {
                                car_location.setModelName(obj.getString("ModelName"));
                            }
                            // The key here is ParkingExplanation, whereas the reservation reply
                            // uses ParkingDescription for its parking text.
                            if (obj.isNull("ParkingExplanation")) {
                                car_location.setParkingExplanation("");
                            } else {
                                car_location.setParkingExplanation(obj.getString("ParkingExplanation"));
                            }
                            if (obj.isNull("ParkingImage")) {
                                car_location.setParkingImage("");
                            } else {
                                car_location.setParkingImage(obj.getString("ParkingImage"));
                            }
                        // JSON key lookup is case-sensitive, so the reply must spell the key
                        // exactly "ThumbnailImage" even though the setter capitalises it
                        // differently.
                        if (obj.isNull("ThumbnailImage")) {
                        car_location.setThumbNailImage("");
                        } else {
                        car_location.setThumbNailImage(obj.getString("ThumbnailImage"));
                        }
                            // A missing description becomes "" here, not "N/A".
                            if (obj.isNull("VehicleDescription")) {
                                car_location.setVehicleDescription("");
                            } else {
                                car_location.setVehicleDescription(obj.getString("VehicleDescription"));
                            }
                            if (obj.isNull("VehicleID")) {
                                car_location.setVehicleID("");
                            } else {
                                car_location.setVehicleID(obj.getString("VehicleID"));
                            }
                            if (obj.isNull("VehicleName")) {
                                car_location.setVehicleName("");
                            } else {
                                car_location.setVehicleName(obj.getString("VehicleName"));
                            }

                            // The object is added only after all fields have been read. If any
                            // getString throws, the catch below abandons the whole list, and the
                            // listener never sees a partial result.
                            car_locations_list.add(car_location);
                        }

                    }
                    // This point is reached on any reply that has StatusInfo. When the status is
                    // not successful, the size printed and the list delivered are both empty.
                    System.out.println("size:"+car_locations_list.size());
                    // The listener runs on the UI thread. An exception it throws is caught below
                    // and shown as a server-connection error.
                    listener.onGetLocationVehicle(car_locations_list);
                }
            } catch (Exception e) {
                // Malformed JSON, a StatusInfo without Description or StatusCode, and an
                // unreadable field all lead to the same generic message.
                e.printStackTrace();
                String dlg_msg = activity.getResources()
                        .getString(R.string.error_server_connection);
                String dlg_title = activity.getResources()
                        .getString(R.string.message_lbl);
                InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
            }
        } else {
            // This branch is reached when the background request threw before any reply was
            // stored.
            String dlg_msg = activity.getResources()
                    .getString(R.string.error_server_connection);
            String dlg_title = activity.getResources()
                    .getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);

        }
    }
}
