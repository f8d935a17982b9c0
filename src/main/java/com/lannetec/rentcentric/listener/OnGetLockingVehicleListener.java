package com.lannetec.rentcentric.listener;

import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.model.ResInfo;

/**
 * Delivers the ResInfo together with the vehicle it concerns and the agreement ID.
 */
public interface OnGetLockingVehicleListener {
    void onGetLockingVehicle(ResInfo response, CarLocationVehicle vehicle,
                             int agreementID);
}
