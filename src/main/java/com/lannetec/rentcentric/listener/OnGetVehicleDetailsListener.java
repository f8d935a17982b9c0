package com.lannetec.rentcentric.listener;

import com.lannetec.rentcentric.model.CarLocationVehicle;

/**
 * Delivers the vehicle plus an event string and the retrieved vehicle name.
 */
public interface OnGetVehicleDetailsListener {
    void onGetVehicleDetails(CarLocationVehicle response, String event,
                             String retrievedVehicleName);
}
