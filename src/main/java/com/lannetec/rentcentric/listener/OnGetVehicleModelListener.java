/*
 * Single callback delivering model_list, a plain ArrayList of String values.
 */
package com.lannetec.rentcentric.listener;

import java.util.ArrayList;

public interface OnGetVehicleModelListener {
    void onGetVehicleModel(ArrayList<String> model_list);
}
