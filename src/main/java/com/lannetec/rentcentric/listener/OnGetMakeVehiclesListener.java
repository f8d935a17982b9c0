/*
 * Single callback with no parameters; nothing is passed to the implementer.
 */
package com.lannetec.rentcentric.listener;

public interface OnGetMakeVehiclesListener {
    void onGetMakeVehicles();
}
