/*
 * Gets the device's last known position through Google Play services, saves it in the shared
 * preferences and then notifies the listener. The constructor builds a GoogleApiClient with this
 * object as both its connection callback and its failure listener. onPreExecute shows a progress
 * dialog, doInBackground only starts the asynchronous connect, and onPostExecute does nothing, so
 * the real work happens later in onConnected or onConnectionFailed. Each of those two closes the
 * dialog and calls the listener; a suspended connection does neither. stop disconnects the client.
 */
package com.lannetec.rentcentric.util.network;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnGetCurLocationListener;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

public class GetCurrentLocationUtil extends AsyncTask<Void, Void, Void> implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Last position read in onConnected; it is null until then, or when no fix is cached.
     */
    Location location;
    Activity activity;
    CarRentalPrefs prefs;
    OnGetCurLocationListener listener;
    /**
     * Built once in initialize; the null check keeps one client per task instance.
     */
    GoogleApiClient apiClient;
    ProgressDialog progressDialog;

    public GetCurrentLocationUtil(Activity activity, OnGetCurLocationListener listener) {
        System.out.println("flow2");
        this.activity = activity;
        this.listener = listener;
        initialize();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        System.out.println("flow3");
        System.out.println("Got Location1");
        // The dialog must exist before the connection callbacks run, because each of them cancels
        // it; connect is only started later, in doInBackground.
        progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.getting_loc_msg));
    }

    @Override
    protected Void doInBackground(Void... params) {
        System.out.println("flow4");
        System.out.println("Got Location2");
        // connect returns at once; the outcome arrives later through onConnected or
        // onConnectionFailed on this object.
        apiClient.connect();
        return null;
    }

    /**
     * Nothing to do here; the progress dialog is closed in onConnected or onConnectionFailed.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        System.out.println("flow5");
        System.out.println("Got Location3");

    }

    public void stop() {
        // Disconnects the client that doInBackground connected.
        apiClient.disconnect();
    }

    private void initialize() {
        prefs = CarRentalPrefs.getInstance(activity);
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(activity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    /**
     * A failed connection closes the progress dialog and calls the listener with no new position.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        progressDialog.cancel();
        listener.onGetCurLocation();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Either fine or coarse permission is enough to read the position. With neither, or with
        // no fix cached, no position is stored, but the dialog still closes and the listener runs.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            System.out.println("No Location Access Permission");
        } else {
            System.out.println("before getting location object");
            location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            System.out.println("after getting location object " + location);
            // getLastLocation can return null when no fix is cached.
            if (location != null) {
                System.out.println("LOCATIONS:");
                System.out.println("LAT:" + location.getLatitude());
                System.out.println("LNG:" + location.getLongitude());
                // Coordinates are stored as strings made by concatenating with "", so 51.5 is
                // saved as "51.5". Earlier stored values are overwritten here, and they are left
                // as they were when no fix is found.
                prefs.setCurLatitude(location.getLatitude() + "");
                prefs.setCurLongitude(location.getLongitude() + "");
            }
        }
        progressDialog.cancel();
        listener.onGetCurLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }
}
