/*
 * Single parameterless callback; it signals an event but passes no vehicle data.
 */
package com.lannetec.rentcentric.listener;

public interface OnGetCustomerActiveVehicleListener {
    void onGetCustomerActiveVehicle();
}
