/*
 * Sign-in screen that guards the request before sending it. onClick rejects an empty email, then
 * an empty password, then a missing connection, each with a dialog, and only then starts
 * AsyncLoginUtil with this activity as listener. onLogin is the way forward: it copies the
 * CustomerInfo fields into CarRentalPrefs through getValue and swaps this screen for
 * ReserveActivity. The prefs field is set in initialize, which onCreate runs before any click, so
 * it is set before any request that could reach onLogin.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lannetec.rentcentric.listener.OnLoginListener;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.asynctask.AsyncLoginUtil;
import com.lannetec.rentcentric.util.network.NetworkUtil;

import org.json.JSONObject;

/**
 * Signs the customer in through AsyncLoginUtil. On success the customer is stored in the prefs
 * and ReserveActivity opens in place of this screen.
 */
public class LoginActivity extends Activity implements View.OnClickListener, OnLoginListener {
    private EditText email_et, password_et;
    private Button login_bt;
    private CarRentalPrefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initialize();
    }

    /**
     * Method used to initialize different views in this activity
     */
    private void initialize() {
        prefs = CarRentalPrefs.getInstance(this);
        email_et = (EditText) findViewById(R.id.email_et);
        password_et = (EditText) findViewById(R.id.password_et);
        login_bt = (Button) findViewById(R.id.login_bt);

        login_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_bt:
                // Text is taken as typed, without trimming, so a field holding only spaces passes
                // the emptiness checks and is sent.
                String email = email_et.getText().toString();
                String password = password_et.getText().toString();
                // An empty field only shows a message and sends nothing.
                if (email.length() == 0) {
                    InfoDialogs.showInfoDialog(this, getString(R.string.msg_enter_email), getString(R.string.message_lbl));
                } else if (password.length() == 0) {
                    InfoDialogs.showInfoDialog(this, getString(R.string.msg_enter_password), getString(R.string.message_lbl));
                } else if (NetworkUtil.isConnected(this)) {
                    new AsyncLoginUtil(this, this, email, password).execute();
                } else {
                    String dlg_msg = getResources().getString(R.string.error_no_internet);
                    String dlg_title = getResources().getString(R.string.message_lbl);

                    InfoDialogs.showInfoDialog(this, dlg_msg, dlg_title);
                }
                break;
        }
    }

    /**
     * Stores the signed-in customer and the customer's own location, which the other screens read
     * from the prefs, then opens ReserveActivity and closes this screen.
     */
    @Override
    public void onLogin(JSONObject customerInfo) {
        prefs.setLogin(true);
        // Each key must match the CustomerInfo field name exactly, case included; a mismatch
        // stores "" rather than failing.
        prefs.setCustomerID(getValue(customerInfo, "CustomerID"));
        prefs.setFirstName(getValue(customerInfo, "FirstName"));
        prefs.setLastName(getValue(customerInfo, "LastName"));
        prefs.setPhoneNumber(getValue(customerInfo, "PhoneNumber"));
        prefs.setLocID(getValue(customerInfo, "LocationID"));
        prefs.setLocName(getValue(customerInfo, "LocationName"));
        prefs.setLocAdd(getValue(customerInfo, "LocationAddress"));
        prefs.setLocLat(getValue(customerInfo, "Latitude"));
        prefs.setLocLng(getValue(customerInfo, "Longitude"));

        startActivity(new Intent(LoginActivity.this, ReserveActivity.class));
        // finish drops this screen from the back stack, so Back from ReserveActivity does not
        // return to the form.
        finish();
    }

    /**
     * A missing or JSON-null field is stored as "". A number comes back as text, e.g. 139 as
     * "139".
     */
    private String getValue(JSONObject obj, String key) {
        // The isNull test is needed because optString turns a JSON null into the text "null".
        // isNull is true both for an absent key and for a null value.
        if (obj.isNull(key)) {
            return "";
        }
        return obj.optString(key);
    }
}
