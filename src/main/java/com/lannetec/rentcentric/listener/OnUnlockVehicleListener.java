/*
 * Single parameterless callback, so implementers receive no data with the notification.
 */
package com.lannetec.rentcentric.listener;

public interface OnUnlockVehicleListener {
    void onUnlockVehicle();
}
