package com.lannetec.rentcentric.listener;

import com.lannetec.rentcentric.model.CarLocation;

/**
 * The method name matches the interface name. It receives one CarLocation.
 */
public interface OnGetCarLocationListener {
    void OnGetCarLocationListener(CarLocation response);
}
