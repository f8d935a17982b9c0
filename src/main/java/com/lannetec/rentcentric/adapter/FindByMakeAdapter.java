/*
 * Adapts a list of CarLocationVehicle into FindByMakeView rows, inflating the make item layout for
 * each position and passing it the matching vehicle. The same list reference is given to the
 * superclass, which determines how many rows exist, and is kept for getView lookups.
 */
package com.lannetec.rentcentric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.view.FindByMakeView;

import java.util.List;

public class FindByMakeAdapter extends ArrayAdapter<CarLocationVehicle> {
    private LayoutInflater inflater;
    private List<CarLocationVehicle> type_vehicle_list;

    public FindByMakeAdapter(Context context,
                             List<CarLocationVehicle> type_vehicle_list) {
        super(context, R.layout.find_by_type_layout_item, type_vehicle_list);
        this.type_vehicle_list = type_vehicle_list;
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FindByMakeView view = null;

        // a fresh row view is always inflated, convertView is never reused
        if (true) {
            view = (FindByMakeView) inflater.inflate(R.layout.find_by_make_layout_item, null);
        } else {
            view = (FindByMakeView) convertView;
        }
        // Direct list access: position has to be valid for type_vehicle_list, and the row is
        // filled with its index and that vehicle.
        view.setContents(position,type_vehicle_list.get(position));
        return view;
    }

}
