/*
 * Loads every rental agreement of the stored customer from the GetAgreements endpoint and passes
 * them to the listener as a list of Agreement objects. doInBackground sends only the customer ID
 * and keeps the raw reply in response. onPostExecute closes the wait dialog, walks the
 * AgreementDetailsInfo array and converts each entry, giving each absent or JSON-null field a
 * default. The list is created in the constructor and only appended to, so the listener gets an
 * empty list when the status is not a success or the array is empty.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnGetAgreementsListener;
import com.lannetec.rentcentric.model.Agreement;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncGetAgreementsUtil extends AsyncTask<Void,Void,Void>{
	
	private Activity activity;
	private CarRentalPrefs prefs;
	private String response;
	private ProgressDialog pDialog;
	private OnGetAgreementsListener listener;
	/**
	 * Created once and only appended to, so its order follows the server array.
	 */
	private ArrayList<Agreement> agreement_list ;
	
	public AsyncGetAgreementsUtil(Activity activity,OnGetAgreementsListener listener){
		this.activity = activity;
		prefs = CarRentalPrefs.getInstance(activity);
		this.listener = listener;
		agreement_list = new ArrayList<Agreement>();
		}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pDialog = ProgressDialog.show(activity, "",activity.getResources().getString(R.string.wait_text));
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			JSONObject jsonObj = new JSONObject();

			// The customer ID comes from stored preferences, so one must be saved before the task
			// runs.
			jsonObj.put("CustomerID",prefs.getCustomerID());

			ServerConnectUtil server_con = new ServerConnectUtil(
					"https://www.rental-backend.example/CLIENT_ID/carshareselfservice.svc/GetAgreements", jsonObj,1);
			// Exceptions are only printed; response then stays null and onPostExecute shows a
			// connection error.
			response =  server_con.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
    protected void onPostExecute(Void result) {
    	super.onPostExecute(result);
		 pDialog.cancel();
		System.out.println("get agreements response  "+response);
    	 if(response!=null){
    			try {

    					JSONObject obj = new JSONObject(response);
    					// check server status info
    					if(!obj.isNull("StatusInfo")){
    						// Only Description "Success" with StatusCode "0" runs the loop; other
    						// statuses still reach the listener call below with an empty list.
    						if(obj.getJSONObject("StatusInfo").getString("Description").equals("Success") && obj.getJSONObject("StatusInfo").getString("StatusCode").equals("0")){


								// A missing array makes getJSONArray throw. A throw part-way
								// through the loop also goes to the catch, so the listener never
								// receives a partial list.
								JSONArray agreement_info_ar = obj.getJSONArray("AgreementDetailsInfo");

								for (int i = 0; i < agreement_info_ar.length(); i++) {
									JSONObject agreement_obj = agreement_info_ar.getJSONObject(i);
									Agreement new_agreement = new Agreement();
									// Each field follows one rule: isNull is true for a missing
									// key or JSON null, and then a default is stored; otherwise
									// getString supplies the value.
									if (agreement_obj.isNull("AgreementID")) {
										new_agreement.setAgreementID("");
									} else {
										new_agreement.setAgreementID(agreement_obj.getString("AgreementID"));
									}

									if(agreement_obj.isNull("AgreementNumber")){
										new_agreement.setAgreementNumber("");
									}
									else{
										new_agreement.setAgreementNumber(agreement_obj.getString("AgreementNumber"));
									}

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
									if (agreement_obj.isNull("VehicleType")) {
										new_agreement.setVehicleType("");
									} else {
										new_agreement.setVehicleType(agreement_obj.getString("VehicleType"));
									}
									if (agreement_obj.isNull("VehicleID")) {
										new_agreement.setVehicleID("");
									} else {
										new_agreement.setVehicleID(agreement_obj.getString("VehicleID"));
									}
									if (agreement_obj.isNull("VehicleDescription")) {
										// "N/A" rather than an empty string is the default here
										// and for the parking description.
										new_agreement.setVehicleDescription("N/A");
									} else {
										new_agreement.setVehicleDescription(agreement_obj.getString("VehicleDescription"));
									}
									if (agreement_obj.isNull("TotalAmount")) {
										// A missing total is stored as the text "0.0", not as an
										// empty string.
										new_agreement.setTotalAmount("0.0");
									} else {
										new_agreement.setTotalAmount(agreement_obj.getString("TotalAmount"));
									}
									if (agreement_obj.isNull("CurrentLocationLatitude")) {
										// Coordinates stay strings, and an absent one becomes an
										// empty string rather than a number.
										new_agreement.setCurrentLocationLatitude("");
									} else {
										new_agreement.setCurrentLocationLatitude(agreement_obj.getString("CurrentLocationLatitude"));
									}
									if (agreement_obj.isNull("CurrentLocationLongitude")) {
										new_agreement.setCurrentLocationLongitude("");
									} else {
										new_agreement.setCurrentLocationLongitude(agreement_obj.getString("CurrentLocationLongitude"));
									}
									if (agreement_obj.isNull("ParkingImage")) {
										new_agreement.setParkingImage("");
									} else {
										new_agreement.setParkingImage(agreement_obj.getString("ParkingImage"));
									}
									if (agreement_obj.isNull("ParkingDescription")) {
										// The reply's ParkingDescription key is stored through
										// setParkingExplanation.
										new_agreement.setParkingExplanation("N/A");
									} else {
										new_agreement.setParkingExplanation(agreement_obj.getString("ParkingDescription"));
									}
									if (agreement_obj.isNull("CurrencyCode")) {
										new_agreement.setCurrencyCode("");
									} else {
										new_agreement.setCurrencyCode(agreement_obj.getString("CurrencyCode"));
									}

									// Entries are appended in array order, so a three-element
									// array yields a list of size three.
									agreement_list.add(new_agreement);
								}
    						}
							System.out.println("size:"+agreement_list.size());
    						// Called whenever StatusInfo is present, with no dialog on a
    						// non-success status; an absent StatusInfo skips both the callback and
    						// any dialog.
    						listener.onGetAgreements(agreement_list);
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    					// Parse failures and missing keys show the connection error instead of the
    					// callback, as a null response does below.
    					String dlg_msg = activity.getResources().getString(R.string.error_server_connection);
    					String dlg_title = activity.getResources().getString(R.string.message_lbl);
    					InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
    				}

    			}else{
    				String dlg_msg = activity.getResources().getString(R.string.error_server_connection);
    				String dlg_title = activity.getResources().getString(R.string.message_lbl);
    				InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
    			}
    }

}
