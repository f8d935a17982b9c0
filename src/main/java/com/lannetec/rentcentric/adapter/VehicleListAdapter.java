/*
 * Supplies one row view per CarLocationVehicle to a list. Each row is inflated from
 * vehicle_list_item, cast to VehiclesView and filled through setContents with its position and
 * vehicle. The constructor keeps the list it is given both in ArrayAdapter and in vehicle_list,
 * and getView reads rows from vehicle_list.
 */
package com.lannetec.rentcentric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.view.VehiclesView;

import java.util.ArrayList;
import java.util.List;

public class VehicleListAdapter extends ArrayAdapter<CarLocationVehicle> {
    private LayoutInflater inflater;
    private List<CarLocationVehicle> vehicle_list;

    public VehicleListAdapter(Context context, ArrayList<CarLocationVehicle> list) {
        super(context, R.layout.vehicle_list_item, list);
        vehicle_list = list;
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VehiclesView vehicle;
        // A new row view is always inflated; convertView is not reused
        if (true) {
            // The layout's root must be a VehiclesView, or this cast throws ClassCastException.
            vehicle = (VehiclesView) inflater.inflate(R.layout.vehicle_list_item, null);
        } else {
            vehicle = (VehiclesView) convertView;
        }
        // position comes from ArrayAdapter, which counts the same list object that the constructor
        // stored in vehicle_list.
        vehicle.setContents(position, vehicle_list.get(position));
        return vehicle;
    }
}
