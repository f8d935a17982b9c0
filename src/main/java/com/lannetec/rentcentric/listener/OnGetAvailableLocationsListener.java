/*
 * Single callback handing over two lists in one call, the CarLocations entries and the
 * CarLocationVehicle entries, so both arrive together.
 */
package com.lannetec.rentcentric.listener;

import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.model.CarLocations;

import java.util.ArrayList;

public interface OnGetAvailableLocationsListener {
    void onGetAvailableLocations(ArrayList<CarLocations> car_locations_list,
                                 ArrayList<CarLocationVehicle> vehicle_type_list);
}
