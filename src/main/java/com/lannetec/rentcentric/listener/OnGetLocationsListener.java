/*
 * Single callback that receives a list of CarLocations entries at once.
 */
package com.lannetec.rentcentric.listener;

import com.lannetec.rentcentric.model.CarLocations;

import java.util.ArrayList;

public interface OnGetLocationsListener {
    void onGetLocations(ArrayList<CarLocations> response);
}
