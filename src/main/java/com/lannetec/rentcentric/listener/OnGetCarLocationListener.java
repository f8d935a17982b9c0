/*
 * One-method callback; the model object arrives as its sole parameter, named response.
 */
package com.lannetec.rentcentric.listener;

import com.lannetec.rentcentric.model.CarLocation;

/**
 * Receives one CarLocation.
 */
public interface OnGetCarLocationListener {
    void onGetCarLocation(CarLocation response);
}
