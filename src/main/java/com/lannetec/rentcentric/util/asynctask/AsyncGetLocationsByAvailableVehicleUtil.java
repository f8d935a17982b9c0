/*
 * Runs a background POST to the GetLocationsByAvailableVehicles service, optionally filtered by
 * vehicle type or make and model, and by a location ID or the stored current position. The reply
 * is turned into a list of locations and one flat list holding the vehicles of every location, and
 * both go to an OnGetAvailableLocationsListener. The task follows AsyncTask order. onPreExecute
 * shows a progress dialog. doInBackground builds the request and keeps the raw reply in response.
 * onPostExecute closes the dialog, parses the reply and calls the listener. Each vehicle carries
 * its location's ID through setLocRef, which is the only link between the two lists.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnGetAvailableLocationsListener;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.model.CarLocations;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncGetLocationsByAvailableVehicleUtil extends
		AsyncTask<Void, Void, Void> {

	private Activity activity;
	private ProgressDialog pDialog;
	private String response;
	private CarRentalPrefs prefs;
	private OnGetAvailableLocationsListener listener;
	/**
	 * filterType starts as "type", but both constructors overwrite it with their argument. A null
	 * argument would make the equals check in doInBackground throw, once the type filter applies.
	 */
	private String str_type, str_loc, str_make, filterType = "type";
	private String checkInDate, checkOutDate;
	/**
	 * Only the second constructor sets these coordinates; the first leaves them null.
	 */
	private String loc_lat, loc_lng;
	/**
	 * Both result lists are created empty in each constructor and filled only in onPostExecute.
	 */
	private ArrayList<CarLocations> car_locations_list;
	private ArrayList<CarLocationVehicle> car_location_vehicles_list;

	/**
	 * str_type and str_loc must be non-null. A null makes length() throw in doInBackground, which
	 * leaves response null and ends in the error dialog.
	 */
	public AsyncGetLocationsByAvailableVehicleUtil(Activity activity,
			OnGetAvailableLocationsListener listener, String str_type,
			String str_make, String filterType, String str_loc,
			String checkInDate, String checkOutDate) {
		this.activity = activity;
		this.prefs = CarRentalPrefs.getInstance(activity);
		this.listener = listener;

		this.str_type = str_type;
		this.str_make = str_make;
		this.str_loc = str_loc;

		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;

		this.filterType = filterType;
		System.out.println("TYPE:" + this.str_type);
		System.out.println("MAKE:" + this.str_make);
		System.out.println("LOCATION:" + this.str_loc);
		System.out.println("CHECKIN:" + this.checkInDate);
		System.out.println("CHECKOUT:" + this.checkOutDate);
		System.out.println("FILTER TYPE :" + this.filterType);
		this.car_locations_list = new ArrayList<CarLocations>();
		this.car_location_vehicles_list = new ArrayList<CarLocationVehicle>();

	}

	/**
	 * Same as the first constructor, and also stores a latitude and longitude pair.
	 */
	public AsyncGetLocationsByAvailableVehicleUtil(Activity activity,
			OnGetAvailableLocationsListener listener, String str_type,
			String str_make, String filterType, String str_loc,
			String checkInDate, String checkOutDate, String loc_lat,
			String loc_lng) {
		this.activity = activity;
		this.prefs = CarRentalPrefs.getInstance(activity);
		this.listener = listener;

		this.str_type = str_type;
		this.str_make = str_make;
		this.str_loc = str_loc;

		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;

		this.filterType = filterType;

		this.loc_lat = loc_lat;
		this.loc_lng = loc_lng;
		System.out.println("TYPE:" + this.str_type);
		System.out.println("MAKE:" + this.str_make);
		System.out.println("LOCATION:" + this.str_loc);
		System.out.println("CHECKIN:" + this.checkInDate);
		System.out.println("CHECKOUT:" + this.checkOutDate);
		System.out.println("FILTER TYPE :" + this.filterType);
		System.out.println("LOCATION LAT:" + this.loc_lat);
		System.out.println("LOCATION LNG:" + this.loc_lng);
		this.car_locations_list = new ArrayList<CarLocations>();
		this.car_location_vehicles_list = new ArrayList<CarLocationVehicle>();

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.pDialog = ProgressDialog.show(this.activity, "",
				this.activity.getResources().getString(R.string.wait_text));
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			JSONObject object = new JSONObject();
			object.put("CheckInDate", this.checkOutDate);
			object.put("CheckOutDate", this.checkInDate);
			object.put("CustomerID", this.prefs.getCustomerID());
			object.put("ClientID", "YOUR_CLIENT_ID");
			// The type filter applies only when str_type is non-empty and not "All". When it
			// applies and filterType is neither "type" nor "make", no vehicle filter key is sent
			// either.
			if (this.str_type.length() > 0 && !this.str_type.equals("All")) {
				if (this.filterType.equals("type")) {
					// from vehicle type filter.
					System.out.println("in type");
					object.put("VehicleType", this.str_type);

				} else if (this.filterType.equals("make")) {
					System.out.println("in make");
					// for vehicle make filter
					String[] make_ar = this.str_type.split(" ");
					object.put("MakeName", make_ar[0]);
					object.put("ModelName", make_ar[1]);
				}

			}
			System.out.println("Location data:" + this.str_loc);
			System.out
					.println("Location LAT:" + this.prefs.getCurLatitude());
			System.out.println("Location LNG:" + this.prefs.getCurLongitude());

			// Three outcomes. A concrete ID is sent as LocationID. "CurrentLoc" sends the
			// coordinates that prefs holds when this runs. An empty value or "All" sends no
			// location filter.
			if (this.str_loc.length() > 0 && !this.str_loc.equals("All") &&!this.str_loc.equals("CurrentLoc")) {
				System.out.println("if");
				object.put("LocationID", this.str_loc);

			} else if (this.str_loc.length() > 0&&this.str_loc.equals("CurrentLoc")) {
				System.out.println("else");
				object.put("CurrentLatitude", prefs.getCurLatitude());
				object.put("CurrentLongitude", prefs.getCurLongitude());

			}
			// Blocks this worker thread; the reply or null is left in response for onPostExecute.
			ServerConnectUtil util = new ServerConnectUtil(
					"https://carshare.example/ClientYOUR_CLIENT_ID/carshareselfservice.svc/GetLocationsByAvailableVehicles",
					object, 1);
			response = util.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Cancelled first so the dialog closes whether parsing succeeds or throws.
		pDialog.cancel();
		System.out
				.println("get locations by available vehicles response    "
						+ response);
		String dlg_msg, dlg_title;

		if (response != null) {
			try {
				JSONObject object = new JSONObject(response);

				// A missing or null StatusInfo ends the method silently, with no callback and no
				// dialog.
				if (!(object.isNull("StatusInfo"))) {
					// Both Description "Success" and StatusCode "0" are required. Otherwise the
					// lists stay empty, but the listener is still called below.
					if (object.getJSONObject("StatusInfo")
							.getString("Description").equals("Success")
							&& object.getJSONObject("StatusInfo")
									.getString("StatusCode").equals("0")) {

						JSONArray available_locations = object
								.getJSONArray("LocationsByAvailableVehicles");

						// An empty array skips the loop, so the listener receives two empty lists.
						if (available_locations != null
								&& available_locations.length() > 0) {
							for (int i = 0; i < available_locations.length(); i++) {
								JSONObject info = available_locations
										.getJSONObject(i);

								if (info != null) {

									// getJSONObject throws when LocationInfo is missing. That
									// aborts the whole parse into the error dialog, and results
									// already collected are not delivered.
									JSONObject loc_info = info
											.getJSONObject("LocationInfo");

									CarLocations car_location = new CarLocations();

									// Unlike the vehicle-type task, an absent or null field here
									// skips the setter instead of storing "", so the field keeps
									// whatever default CarLocations has.
									if (!(loc_info.isNull("Address")))
										car_location.setAddress(loc_info
												.getString("Address"));

									if (!(loc_info.isNull("Address2")))
										car_location.setAddress2(loc_info
												.getString("Address2"));

									if (!(loc_info.isNull("City")))
										car_location.setCity(loc_info
												.getString("City"));

									if (!(loc_info.isNull("Country")))
										car_location.setCountry(loc_info
												.getString("Country"));

									if (!(loc_info.isNull("Description")))
										car_location.setDescription(loc_info
												.getString("Description"));

									if (!(loc_info.isNull("Email")))
										car_location.setEmail(loc_info
												.getString("Email"));

									if (!(loc_info.isNull("Fax")))
										car_location.setFax(loc_info
												.getString("Fax"));

									if (!(loc_info.isNull("ID")))
										car_location.setID(loc_info
												.getString("ID"));

									if (!(loc_info.isNull("Latitude")))
										car_location.setLatitude(loc_info
												.getString("Latitude"));

									if (!(loc_info.isNull("Longitude")))
										car_location.setLongitude(loc_info
												.getString("Longitude"));

									if (!(loc_info.isNull("LogoURL")))
										car_location.setLogoURL(loc_info
												.getString("LogoURL"));

									if (!(loc_info.isNull("Name")))
										car_location.setName(loc_info
												.getString("Name"));

									if (!(loc_info.isNull("Notes")))
										car_location.setNotes(loc_info
												.getString("Notes"));

									if (!(loc_info.isNull("Phone")))
										car_location.setPhone(loc_info
												.getString("Phone"));

									if (!(loc_info.isNull("StateProvice")))
										car_location.setStateProvice(loc_info
												.getString("StateProvice"));

									if (!(loc_info.isNull("TollFree")))
										car_location.setTollFree(loc_info
												.getString("TollFree"));

									if (!(loc_info.isNull("URL")))
										car_location.setURL(loc_info
												.getString("URL"));

									if (!(loc_info.isNull("ZipPostalCode")))
										car_location.setZipPostalCode(loc_info
												.getString("ZipPostalCode"));

									if (!(loc_info.isNull("Distance")))
										car_location.setDistance(loc_info
												.getString("Distance"));

									// A location is kept only if VehicleDetailsInfo is present and
									// non-null. An empty vehicle array still keeps the location,
									// with no vehicles added for it.
									if (!(info.isNull("VehicleDetailsInfo")))
										car_locations_list.add(car_location);

									// Vehicles from every location are appended to the one shared
									// list, in reply order.
									if (!(info.isNull("VehicleDetailsInfo"))) {
										JSONArray vehicles_info = info
												.getJSONArray("VehicleDetailsInfo");
										for (int j = 0; j < vehicles_info
												.length(); j++) {
											JSONObject v_ob = vehicles_info
													.getJSONObject(j);

											CarLocationVehicle vehicle = new CarLocationVehicle();

											if (!v_ob.isNull("AssignedID"))
												vehicle.setAssignedID(v_ob
														.getString("AssignedID"));

											if (!v_ob.isNull("Colour"))
												vehicle.setColour(v_ob
														.getString("Colour"));

											if (!v_ob
													.isNull("CurrentLocation"))
												vehicle.setCurrentLocation(v_ob
														.getString("CurrentLocation"));

											if (!v_ob
													.isNull("CurrentLocationAddress"))
												vehicle.setCurrentLocationAddress(v_ob
														.getString("CurrentLocationAddress"));

											if (!v_ob
													.isNull("CurrentLocationCity"))
												vehicle.setCurrentLocationCity(v_ob
														.getString("CurrentLocationCity"));

											if (!v_ob
													.isNull("CurrentLocationCountry"))
												vehicle.setCurrentLocationCountry(v_ob
														.getString("CurrentLocationCountry"));

											if (!v_ob
													.isNull("CurrentLocationID"))
												vehicle.setCurrentLocationID(v_ob
														.getString("CurrentLocationID"));

											if (!v_ob
													.isNull("CurrentLocationLatitude"))
												vehicle.setCurrentLocationLatitude(v_ob
														.getString("CurrentLocationLatitude"));

											if (!v_ob
													.isNull("CurrentLocationLongitude"))
												vehicle.setCurrentLocationLongitude(v_ob
														.getString("CurrentLocationLongitude"));

											if (!v_ob
													.isNull("CurrentLocationPhone"))
												vehicle.setCurrentLocationPhone(v_ob
														.getString("CurrentLocationPhone"));

											if (!v_ob
													.isNull("CurrentLocationState"))
												vehicle.setCurrentLocationState(v_ob
														.getString("CurrentLocationState"));

											if (!v_ob
													.isNull("CurrentLocationZip"))
												vehicle.setCurrentLocationZip(v_ob
														.getString("CurrentLocationZip"));

											if (!v_ob.isNull("Image"))
												vehicle.setImage(v_ob
														.getString("Image"));

											if (!v_ob.isNull("Latitude"))
												vehicle.setLatitude(v_ob
														.getString("Latitude"));

											if (!v_ob.isNull("LicensePlate"))
												vehicle.setLicensePlate(v_ob
														.getString("LicensePlate"));

											if (!v_ob.isNull("Longitude"))
												vehicle.setLongitude(v_ob
														.getString("Longitude"));

											if (!v_ob.isNull("MakeName"))
												vehicle.setMakeName(v_ob
														.getString("MakeName"));

											if (!v_ob.isNull("ModelName"))
												vehicle.setModelName(v_ob
														.getString("ModelName"));

											if (!v_ob.isNull("Notes"))
												vehicle.setNotes(v_ob
														.getString("Notes"));

											if (!v_ob.isNull("ParkingImage"))
												vehicle.setParkingImage(v_ob
														.getString("ParkingImage"));

											// The reply's ParkingDescription key fills the same
											// field that the vehicle-type task fills from
											// ParkingExplanation.
											if (!v_ob
													.isNull("ParkingDescription"))
												vehicle.setParkingExplanation(v_ob
														.getString("ParkingDescription"));

											if (!v_ob.isNull("ThumbNailImage"))
												vehicle.setThumbNailImage(v_ob
														.getString("ThumbNailImage"));

											if (!v_ob
													.isNull("VehicleDescription"))
												vehicle.setVehicleDescription(v_ob
														.getString("VehicleDescription"));

											if (!v_ob.isNull("VehicleID"))
												vehicle.setVehicleID(v_ob
														.getString("VehicleID"));

											if (!v_ob.isNull("VehicleName"))
												vehicle.setVehicleName(v_ob
														.getString("VehicleName"));

											if (!v_ob.isNull("VehicleType"))
												vehicle.setVehicleType(v_ob
														.getString("VehicleType"));

											if (!v_ob.isNull("YearMade"))
												vehicle.setYearMade(v_ob
														.getString("YearMade"));

											if (!v_ob.isNull("FinanceAmount"))
												vehicle.setFinanceAmount(v_ob
														.getString("FinanceAmount"));

											if (!v_ob.isNull("InspectionAmount"))
												vehicle.setInspectionAmount(v_ob
														.getString("InspectionAmount"));

											if (!v_ob.isNull("InsuranceAmount"))
												vehicle.setInsuranceAmount(v_ob
														.getString("InsuranceAmount"));

											if (!v_ob.isNull("InterestRate"))
												vehicle.setInterestRate(v_ob
														.getString("InterestRate"));

											if (!v_ob.isNull("PaymentAmount"))
												vehicle.setPaymentAmount(v_ob
														.getString("PaymentAmount"));

											if (!v_ob.isNull("TotalAmount"))
												vehicle.setTotalAmount(v_ob
														.getString("TotalAmount"));
											
											// Tags each vehicle with its location's ID. For
											// example, a location with ID "12" and three vehicles
											// adds one entry to the location list and three
											// vehicle entries with LocRef "12". If the location
											// has no ID, LocRef is not set.
											if(!loc_info.isNull("ID"))
											{
												vehicle.setLocRef(loc_info.getString("ID"));
											}

											car_location_vehicles_list
													.add(vehicle);

										}
									}

								}
							}
						}

					}

					System.out.println("size:" + car_locations_list.size());
					System.out.println("size:"
							+ car_location_vehicles_list.size());
					// Runs for any reply that has StatusInfo, whether it succeeded or not. The
					// lists are passed as the same objects this task filled.
					this.listener.onGetAvailableLocations(this.car_locations_list,
							this.car_location_vehicles_list);

				}
			} catch (Exception e) {
				e.printStackTrace();
				// Reached on malformed JSON or a missing or mistyped key, such as
				// LocationsByAvailableVehicles being absent after a success status.
				dlg_msg = this.activity.getResources().getString(
						R.string.error_server_connection);
				dlg_title = this.activity.getResources().getString(
						R.string.message_lbl);
				InfoDialogs.showInfoDialog(this.activity, dlg_msg, dlg_title);
			}

		} else {
			// response is null when the request threw, including a failed make split or a null
			// filter value, or when getResponse returned null.
			dlg_msg = this.activity.getResources().getString(
					R.string.error_server_connection);
			dlg_title = this.activity.getResources().getString(
					R.string.message_lbl);
			InfoDialogs.showInfoDialog(this.activity, dlg_msg, dlg_title);
		}

	}
}
