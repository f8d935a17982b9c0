/*
 * Single callback delivering types_list, a plain ArrayList of String values.
 */
package com.lannetec.rentcentric.listener;

import java.util.ArrayList;

public interface OnGetVehicleTypeListener {
    void onGetVehicleType(ArrayList<String> types_list);
}
