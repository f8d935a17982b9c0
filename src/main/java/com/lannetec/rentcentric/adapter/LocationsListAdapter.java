/*
 * Builds LocationsListView rows from a list of CarLocationVehicle, inflating the location list
 * item layout and filling it with the vehicle at each position. The constructor's list serves as
 * the superclass data that sets the row count and as the list getView reads from.
 */
package com.lannetec.rentcentric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.view.LocationsListView;

import java.util.List;

public class LocationsListAdapter extends ArrayAdapter<CarLocationVehicle> {
    private LayoutInflater inflater;
    private List<CarLocationVehicle> type_vehicle_list;

    public LocationsListAdapter(Context context,
                                List<CarLocationVehicle> type_vehicle_list) {
        super(context, R.layout.locations_list_layout_item, type_vehicle_list);
        this.type_vehicle_list = type_vehicle_list;
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LocationsListView view = null;

        // a fresh row view is always inflated, convertView is never reused
        if (true) {
            view = (LocationsListView) inflater.inflate(R.layout.locations_list_layout_item, null);

        } else {

            view = (LocationsListView) convertView;
        }

        // Direct lookup in type_vehicle_list, so position must be in range; the row receives its
        // index and that vehicle.
        view.setContents(position,type_vehicle_list.get(position));
        return view;
    }

}
