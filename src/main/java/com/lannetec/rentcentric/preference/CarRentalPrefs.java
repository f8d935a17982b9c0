/*
 * Wraps one private SharedPreferences file behind typed getters and setters, with one key constant
 * per value and a single shared instance, so every screen reads what another wrote. Each setter
 * writes through apply(), which updates the in-memory values at once and saves to disk in the
 * background, so a get right after a set sees the new value. logOut empties the whole file, so the
 * search fields and the current position go as well as the customer.
 */
package com.lannetec.rentcentric.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the signed-in customer, the customer's location, the current
 * position and the search the booking screen last made. Values live in the app's
 * SharedPreferences, so they outlive the screen that wrote them. Text values default to "",
 * except the current position, which defaults to "0","0" (no fix).
 */
public class CarRentalPrefs {

	/**
	 * Name of the preferences file; changing it starts every install on an empty store, which
	 * reads as signed out.
	 */
	private static final String PREFS_NAME = "CarRentalPrefs";

	/**
	 * The key strings are what is stored on disk; renaming one loses the value kept under the old
	 * key.
	 */
	private static final String KEY_LOGIN = "Login";
	private static final String KEY_CUSTOMER_ID = "CustomerID";
	private static final String KEY_FIRST_NAME = "FirstName";
	private static final String KEY_LAST_NAME = "LastName";
	private static final String KEY_PHONE_NUMBER = "PhoneNumber";
	private static final String KEY_LOC_ID = "LocID";
	private static final String KEY_LOC_NAME = "LocName";
	private static final String KEY_LOC_ADD = "LocAdd";
	private static final String KEY_LOC_LAT = "LocLat";
	private static final String KEY_LOC_LNG = "LocLng";
	private static final String KEY_CUR_LATITUDE = "CurLatitude";
	private static final String KEY_CUR_LONGITUDE = "CurLongitude";
	private static final String KEY_CURRENT_REF = "CurrentRef";
	private static final String KEY_PICK_DATE = "PickDate";
	private static final String KEY_DROP_DATE = "DropDate";
	private static final String KEY_PICK_FORMATED_DATE = "PickFormatedDate";
	private static final String KEY_DROP_FORMATED_DATE = "DropFormatedDate";
	private static final String KEY_PICK_TIME = "PickTime";
	private static final String KEY_DROP_TIME = "DropTime";
	private static final String KEY_FILTER_TYPE = "FilterType";
	private static final String KEY_FILTER_VALUE = "FilterValue";
	private static final String KEY_HAS_LOC_ID = "HasLocID";
	private static final String KEY_NEW_LOC_ID = "NewLocID";
	private static final String KEY_LOCK_TYPE = "LockType";
	private static final String KEY_VEHICLE_ID = "VehicleId";

	/**
	 * The one shared instance; getInstance reads and replaces it only while holding the class
	 * lock.
	 */
	private static CarRentalPrefs instance;

	/**
	 * The application context the instance was built from; getInstance compares it to decide
	 * whether to rebuild.
	 */
	private Context context;
	private SharedPreferences prefs;

	private CarRentalPrefs(Context context) {
		this.context = context;
		// MODE_PRIVATE keeps the file readable only by this app.
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * One instance over the application context, so any screen or task may pass itself. A new
	 * application context (a new process, or a new test) gets a new instance.
	 */
	public static synchronized CarRentalPrefs getInstance(Context context) {
		// The application context is kept rather than the caller's, so an activity passed in is
		// not held past its own life.
		Context appContext = context.getApplicationContext();
		// Compared by identity: the same application context reuses the instance, and any other
		// builds a new one over it.
		if (instance == null || instance.context != appContext) {
			instance = new CarRentalPrefs(appContext);
		}
		return instance;
	}

	/**
	 * Each write opens its own editor and applies at once, so setting several values makes several
	 * separate saves, not one batch. Passing null removes the key, so the getter falls back to its
	 * default.
	 */
	private void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	private void putBoolean(String key, boolean value) {
		// Booleans take the same one-editor-per-write path as strings.
		prefs.edit().putBoolean(key, value).apply();
	}

	/**
	 * Clears everything sign-in and the screens stored, so the next screen sees a signed-out user.
	 */
	public void logOut() {
		// clear() removes every key, so each getter afterwards returns its default: false, "" or
		// "0".
		prefs.edit().clear().apply();
	}

	/**
	 * False until sign-in stores the customer.
	 */
	public boolean isLogin() {
		return prefs.getBoolean(KEY_LOGIN, false);
	}

	public void setLogin(boolean login) {
		putBoolean(KEY_LOGIN, login);
	}

	public String getCustomerID() {
		// A customer ID that was never stored reads as "", not null.
		return prefs.getString(KEY_CUSTOMER_ID, "");
	}

	public void setCustomerID(String customerID) {
		putString(KEY_CUSTOMER_ID, customerID);
	}

	public String getFirstName() {
		return prefs.getString(KEY_FIRST_NAME, "");
	}

	public void setFirstName(String firstName) {
		putString(KEY_FIRST_NAME, firstName);
	}

	public String getLastName() {
		return prefs.getString(KEY_LAST_NAME, "");
	}

	public void setLastName(String lastName) {
		putString(KEY_LAST_NAME, lastName);
	}

	public String getPhoneNumber() {
		return prefs.getString(KEY_PHONE_NUMBER, "");
	}

	public void setPhoneNumber(String phoneNumber) {
		putString(KEY_PHONE_NUMBER, phoneNumber);
	}

	/**
	 * The customer's location ID, stored at sign-in.
	 */
	public String getLocID() {
		return prefs.getString(KEY_LOC_ID, "");
	}

	public void setLocID(String locID) {
		putString(KEY_LOC_ID, locID);
	}

	/**
	 * A second name for the customer's location ID; it reads the value getLocID reads.
	 */
	public String getLocationID() {
		return getLocID();
	}

	public String getLocName() {
		return prefs.getString(KEY_LOC_NAME, "");
	}

	public void setLocName(String locName) {
		putString(KEY_LOC_NAME, locName);
	}

	public String getLocAdd() {
		return prefs.getString(KEY_LOC_ADD, "");
	}

	public void setLocAdd(String locAdd) {
		putString(KEY_LOC_ADD, locAdd);
	}

	/**
	 * The customer location's coordinates are text and read "" when unset, unlike the current
	 * position, which defaults to "0".
	 */
	public String getLocLat() {
		return prefs.getString(KEY_LOC_LAT, "");
	}

	public void setLocLat(String locLat) {
		putString(KEY_LOC_LAT, locLat);
	}

	public String getLocLng() {
		return prefs.getString(KEY_LOC_LNG, "");
	}

	public void setLocLng(String locLng) {
		putString(KEY_LOC_LNG, locLng);
	}

	/**
	 * The device's last known position. "0" until a fix is stored; "0","0" means no fix.
	 */
	public String getCurLatitude() {
		return prefs.getString(KEY_CUR_LATITUDE, "0");
	}

	public void setCurLatitude(String curLatitude) {
		putString(KEY_CUR_LATITUDE, curLatitude);
	}

	public String getCurLongitude() {
		return prefs.getString(KEY_CUR_LONGITUDE, "0");
	}

	public void setCurLongitude(String curLongitude) {
		putString(KEY_CUR_LONGITUDE, curLongitude);
	}

	/**
	 * The slider menu row last chosen, "0" to "5"; "" highlights none.
	 */
	public String getCurrentRef() {
		return prefs.getString(KEY_CURRENT_REF, "");
	}

	public void setCurrentRef(String currentRef) {
		putString(KEY_CURRENT_REF, currentRef);
	}

	/**
	 * The raw and the formatted pick-up dates live under separate keys, so setting one leaves the
	 * other unchanged.
	 */
	public String getPickDate() {
		return prefs.getString(KEY_PICK_DATE, "");
	}

	public void setPickDate(String pickDate) {
		putString(KEY_PICK_DATE, pickDate);
	}

	public String getDropDate() {
		return prefs.getString(KEY_DROP_DATE, "");
	}

	public void setDropDate(String dropDate) {
		putString(KEY_DROP_DATE, dropDate);
	}

	/**
	 * The pick-up date as shown; setPickFormatedDate writes the value this reads.
	 */
	public String getFormatedPickDate() {
		return prefs.getString(KEY_PICK_FORMATED_DATE, "");
	}

	public void setPickFormatedDate(String pickFormatedDate) {
		putString(KEY_PICK_FORMATED_DATE, pickFormatedDate);
	}

	public String getDropFormatedDate() {
		return prefs.getString(KEY_DROP_FORMATED_DATE, "");
	}

	public void setDropFormatedDate(String dropFormatedDate) {
		putString(KEY_DROP_FORMATED_DATE, dropFormatedDate);
	}

	public String getPickTime() {
		return prefs.getString(KEY_PICK_TIME, "");
	}

	public void setPickTime(String pickTime) {
		putString(KEY_PICK_TIME, pickTime);
	}

	public String getDropTime() {
		return prefs.getString(KEY_DROP_TIME, "");
	}

	public void setDropTime(String dropTime) {
		putString(KEY_DROP_TIME, dropTime);
	}

	/**
	 * Filter type and filter value are two independent keys; setting a new type does not clear an
	 * old value.
	 */
	public String getFilterType() {
		return prefs.getString(KEY_FILTER_TYPE, "");
	}

	public void setFilterType(String filterType) {
		putString(KEY_FILTER_TYPE, filterType);
	}

	public String getFilterValue() {
		return prefs.getString(KEY_FILTER_VALUE, "");
	}

	public void setFilterValue(String filterValue) {
		putString(KEY_FILTER_VALUE, filterValue);
	}

	/**
	 * Stored apart from the location ID itself, so setting or clearing one does not change the
	 * other.
	 */
	public boolean hasLocID() {
		return prefs.getBoolean(KEY_HAS_LOC_ID, false);
	}

	public void setHasLocID(boolean hasLocID) {
		putBoolean(KEY_HAS_LOC_ID, hasLocID);
	}

	/**
	 * The location the current search is for; "" searches all locations.
	 */
	public String getNewLocID() {
		return prefs.getString(KEY_NEW_LOC_ID, "");
	}

	public void setNewLocID(String newLocID) {
		putString(KEY_NEW_LOC_ID, newLocID);
	}

	/**
	 * Stored as given; this class neither checks nor limits the value.
	 */
	public String getLockType() {
		return prefs.getString(KEY_LOCK_TYPE, "");
	}

	public void setLockType(String lockType) {
		putString(KEY_LOCK_TYPE, lockType);
	}

	/**
	 * Empty text until a vehicle ID is stored.
	 */
	public String getVehicleId() {
		return prefs.getString(KEY_VEHICLE_ID, "");
	}

	public void setVehicleId(String vehicleId) {
		putString(KEY_VEHICLE_ID, vehicleId);
	}
}
