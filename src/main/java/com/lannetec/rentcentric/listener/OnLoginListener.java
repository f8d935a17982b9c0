/*
 * Lets the sign-in task hand its result back; LoginActivity implements it.
 */
package com.lannetec.rentcentric.listener;

import org.json.JSONObject;

/**
 * Callback that receives the CustomerInfo object of a successful sign-in.
 */
public interface OnLoginListener {
    void onLogin(JSONObject customerInfo);
}
