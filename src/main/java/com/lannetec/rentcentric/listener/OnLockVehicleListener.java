/*
 * Single parameterless callback; no result or status is passed to the implementer.
 */
package com.lannetec.rentcentric.listener;

public interface OnLockVehicleListener {
    void onLockVehicle();
}
