/*
 * Renders each CarLocationVehicle as a FindByLocationsMapView row, inflating the map item layout
 * and filling it from the vehicle at that position. The list given to the constructor is both the
 * superclass data, which sets the row count, and the list getView reads from.
 */
package com.lannetec.rentcentric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.view.FindByLocationsMapView;

import java.util.List;

public class FindByLocationsMapAdapter extends ArrayAdapter<CarLocationVehicle> {
    private LayoutInflater inflater;
    private List<CarLocationVehicle> type_vehicle_list;

    public FindByLocationsMapAdapter(Context context,
                                     List<CarLocationVehicle> type_vehicle_list) {
        super(context, R.layout.find_by_locations_list_layout_item, type_vehicle_list);
        this.type_vehicle_list = type_vehicle_list;
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FindByLocationsMapView view = null;

        // a fresh row view is always inflated, convertView is never reused
        if (true) {
            view = (FindByLocationsMapView) inflater.inflate(R.layout.find_by_locations_map_layout_item, null);
        } else {
            view = (FindByLocationsMapView) convertView;
        }
        // Reads straight from type_vehicle_list, so position must be within its size; the row
        // receives its index along with the vehicle.
        view.setContents(position,type_vehicle_list.get(position));
        return view;
    }

}
