package com.lannetec.rentcentric.listener;

import com.lannetec.rentcentric.model.CarLocationVehicle;

/**
 * Delivers the vehicle plus the vehicle ID and current location ID it was fetched for.
 */
public interface OnGetVehicleDetailsListener {
    void onGetVehicleDetails(CarLocationVehicle response, String vehicleID,
                             String curLocID);
}
