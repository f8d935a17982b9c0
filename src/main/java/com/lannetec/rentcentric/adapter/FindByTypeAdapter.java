/*
 * Turns each CarLocationVehicle into a FindByTypeView row, inflating the type item layout and
 * filling it with the vehicle at that position. The list passed to the constructor both sets the
 * row count through the superclass and is read directly in getView.
 */
package com.lannetec.rentcentric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.view.FindByTypeView;

import java.util.List;

public class FindByTypeAdapter extends ArrayAdapter<CarLocationVehicle> {
    private LayoutInflater inflater;
    private List<CarLocationVehicle> type_vehicle_list;

    public FindByTypeAdapter(Context context,
                             List<CarLocationVehicle> type_vehicle_list) {
        super(context, R.layout.find_by_type_layout_item, type_vehicle_list);
        this.type_vehicle_list = type_vehicle_list;
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FindByTypeView view = null;

        // a fresh row view is always inflated, convertView is never reused
        if (true) {
            view = (FindByTypeView) inflater.inflate(R.layout.find_by_type_layout_item, null);
        } else {
            view = (FindByTypeView) convertView;
        }
        // position indexes type_vehicle_list directly, so it must be below the list's size; the
        // row gets the index and the vehicle.
        view.setContents(position,type_vehicle_list.get(position));
        return view;
    }

}
