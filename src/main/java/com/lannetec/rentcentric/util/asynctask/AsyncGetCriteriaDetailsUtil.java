/*
 * Loads the filter choices for vehicle search: the lists of vehicle makes/models and vehicle types
 * available for a date range near the user or at a chosen location. The constructor stores the
 * dates and listener. doInBackground builds the request from preferences and these dates and
 * stores the raw reply. onPostExecute parses it into two lists, each headed by an "All" entry, and
 * passes both to the listener together. The type_list and model_list fields are built up only in
 * onPostExecute, and the listener receives those same list instances.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnGetCriteriaListener;
import com.lannetec.rentcentric.model.Model;
import com.lannetec.rentcentric.model.Type;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncGetCriteriaDetailsUtil extends AsyncTask<Void, Void, Void> {
    private Activity activity;
    private ProgressDialog pDialog;
    private CarRentalPrefs prefs;
    /**
     * Starts empty and receives an "All" Type followed by one entry per TypesInfo element, but
     * only on a successful reply.
     */
    private ArrayList<Type> type_list;
    /**
     * Starts empty and receives an "All" Model followed by one entry per ModelsInfo element, but
     * only on a successful reply.
     */
    private ArrayList<Model> model_list;
    private OnGetCriteriaListener listener;
    private String response;
    private String checkInDate ="";
    private String checkOutDate ="";

    public AsyncGetCriteriaDetailsUtil(Activity activity, OnGetCriteriaListener listener, String checkInDate, String checkOutDate) {
        this.activity = activity;
        this.listener = listener;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.prefs = CarRentalPrefs.getInstance(this.activity);
        type_list = new ArrayList<>();
        model_list = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Must be shown before the background step, because onPostExecute cancels it
        // unconditionally.
        pDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.wait_text));

    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {
            System.out.println("HAS LOC ID:"+prefs.hasLocID());
            System.out.println("NEW LOC ID:"+prefs.getNewLocID());
            JSONObject se_obj = new JSONObject();
            se_obj.put("CustomerID", prefs.getCustomerID());
            se_obj.put("CheckInDate", checkOutDate);
            se_obj.put("CheckOutDate", checkInDate);
            se_obj.put("ClientID", "6151");
            // Only one way of placing the search is sent. With no stored location ID, the current
            // latitude and longitude are sent. With a stored, non-empty location ID, only
            // LocationID is sent. With a stored but empty ID, neither is sent.
            if(!prefs.hasLocID()){
                se_obj.put("CurrentLatitude", prefs.getCurLatitude());
                se_obj.put("CurrentLongitude", prefs.getCurLongitude());
            }
            else if(prefs.hasLocID() && prefs.getNewLocID().length() > 0){
                se_obj.put("LocationID", prefs.getNewLocID());
            }
            String url = "https://rentals.example/Client6151/carshareselfservice.svc/GetCriteriaDetails";
            // Exceptions from building the body or from the call leave response null, which
            // onPostExecute reports as a connection error.
            ServerConnectUtil serverConnectUtil = new ServerConnectUtil(url, se_obj, 1);
            response = serverConnectUtil.getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Closed first, so the dialog disappears whether parsing succeeds, fails, or is skipped.
        pDialog.cancel();
        System.out.println("get criteria details response "+response);
        if (response != null) {
            try {
                JSONObject resp_obj = new JSONObject(response);
                // Without StatusInfo, the task ends with neither a listener call nor a dialog.
                if (!resp_obj.isNull("StatusInfo")) {
                    if (resp_obj.getJSONObject("StatusInfo").getString("Description")
                            .equals("Success")
                            && resp_obj.getJSONObject("StatusInfo").getString("StatusCode")
                            .equals("0")) {
                        JSONArray models_ar = resp_obj
                                .getJSONArray("ModelsInfo");
                        // The "All" placeholder sets only MakeName. The model list is therefore
                        // one longer than ModelsInfo; for example, 3 models give a size of 4, with
                        // "All" at index 0.
                        Model m = new Model();
                        m.setMakeName("All");
                        model_list.add(m);
                        if (models_ar.length() > 0) {
                            for (int i = 0; i < models_ar.length(); i++) {
                                JSONObject model_ob = models_ar.getJSONObject(i);
                                Model model = new Model();
                                // Missing or JSON-null values become "", and getString renders
                                // numbers as text.
                                if (model_ob.isNull("MakeName")) {
                                    model.setMakeName("");
                                } else {
                                    model.setMakeName(model_ob.getString("MakeName"));
                                }
                                if (model_ob.isNull("ModelImage")) {
                                    model.setModelImage("");
                                } else {
                                    model.setModelImage(model_ob.getString("ModelImage"));
                                }
                                if (model_ob.isNull("ModelName")) {
                                    model.setModelName("");
                                } else {
                                    model.setModelName(model_ob.getString("ModelName"));
                                }
                                model_list.add(model);
                            }
                        }
                        // Read only after the models are parsed. If TypesInfo is missing,
                        // getJSONArray throws after model_list has been filled, the catch shows
                        // the error dialog, and the listener is skipped.
                        JSONArray types_ar = resp_obj.getJSONArray("TypesInfo");
                        // As with models, index 0 is an "All" Type with only its name set, so 2
                        // types give a size of 3.
                        Type t = new Type();
                        t.setTypeName("All");
                        type_list.add(t);
                        if (types_ar.length() > 0) {
                            for (int i = 0; i < types_ar.length(); i++) {
                                JSONObject type_ob = types_ar.getJSONObject(i);
                                Type type = new Type();
                                if (type_ob.isNull("TypeName")) {
                                    type.setTypeName("");
                                } else {
                                    type.setTypeName(type_ob.getString("TypeName"));
                                }
                                if (type_ob.isNull("TypeImage")) {
                                    type.setTypeImage("");
                                } else {
                                    type.setTypeImage(type_ob.getString("TypeImage"));
                                }
                                type_list.add(type);
                            }
                        }

                    }
                    System.out.println("TYPE LIST SIZE:"+type_list.size());
                    System.out.println("MODEL LIST SIZE:"+model_list.size());
                    // Also reached on an unsuccessful status. In that case both lists are empty
                    // and contain no "All" entries, because the placeholders are added only in the
                    // success branch.
                    listener.onGetCriteria(type_list, model_list);
                }
            } catch (Exception e) {
                // Malformed JSON, absent arrays, and exceptions thrown by the listener all show
                // the same server-connection message.
                e.printStackTrace();
                String dlg_msg = activity.getResources()
                        .getString(R.string.error_server_connection);
                String dlg_title = activity.getResources()
                        .getString(R.string.message_lbl);
                InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
            }
        } else {
            // This branch is reached when doInBackground threw before any reply was stored.
            String dlg_msg = activity.getResources()
                    .getString(R.string.error_server_connection);
            String dlg_title = activity.getResources()
                    .getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);

        }
    }
}
