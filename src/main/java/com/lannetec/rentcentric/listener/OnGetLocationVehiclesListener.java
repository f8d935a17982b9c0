/*
 * Single callback that receives CarLocationVehicle entries as one ArrayList, named response.
 */
package com.lannetec.rentcentric.listener;

import com.lannetec.rentcentric.model.CarLocationVehicle;

import java.util.ArrayList;

public interface OnGetLocationVehiclesListener {
    void onGetLocationVehicle(ArrayList<CarLocationVehicle> response);
}
