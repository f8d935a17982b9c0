/*
 * Supplies rows for a list of CarLocations, but each FindByLocationsListView row receives its
 * index plus both whole lists, the vehicles and the locations, and picks its own content from
 * them. The row count follows the locations list given to the superclass, while the vehicle list
 * is only carried along for the rows.
 */
package com.lannetec.rentcentric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.model.CarLocations;
import com.lannetec.rentcentric.view.FindByLocationsListView;

import java.util.List;

public class FindByLocationsListAdapter extends ArrayAdapter<CarLocations> {
    private LayoutInflater inflater;
    /**
     * Vehicle list that is not an adapter item source here; it is forwarded intact to every row so
     * the row can match vehicles against its location.
     */
    private List<CarLocationVehicle> type_vehicle_list;
    private List<CarLocations> locations_list;

    public FindByLocationsListAdapter(Context context,
                                      List<CarLocationVehicle> type_vehicle_list, List<CarLocations> locations_list) {
        super(context, R.layout.find_by_locations_list_layout_item, locations_list);
        this.type_vehicle_list = type_vehicle_list;
        this.locations_list=locations_list;
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FindByLocationsListView view = null;

        // a fresh row view is always inflated, convertView is never reused
        if (true) {
            view = (FindByLocationsListView) inflater.inflate(R.layout.find_by_locations_list_layout_item, null);
        } else {
            view = (FindByLocationsListView) convertView;
        }
        // No single item is extracted: choosing what belongs at position is left to
        // FindByLocationsListView.setContents, which gets the same two list references for every
        // row.
        view.setContents(position,type_vehicle_list,locations_list);
        return view;
    }

}
