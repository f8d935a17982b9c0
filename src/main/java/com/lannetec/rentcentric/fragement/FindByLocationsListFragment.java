/*
 * Holds no state beyond its arguments. newInstance packs the location and vehicle lists into the
 * Bundle, and onCreateView unpacks them and hands both to FindByLocationsListAdapter. The list has
 * no item-click listener, so all taps are left to the views the adapter builds. The lists are read
 * again each time the view is created, so they must be in the arguments before the fragment is
 * shown.
 */
package com.lannetec.rentcentric.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.adapter.FindByLocationsListAdapter;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.model.CarLocations;

import java.util.ArrayList;

/**
 * Lists the locations from the "list_loc" argument, one card each with its vehicles from
 * "list_vehicle". A vehicle tap is handled by the card itself.
 */
public class FindByLocationsListFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";
    private ListView list_lv;
    private ArrayList<CarLocations> car_locations_list;
    private ArrayList<CarLocationVehicle> vehicle_type_list;
    private FindByLocationsListAdapter adapter;

    public FindByLocationsListFragment() {
    }

    public static FindByLocationsListFragment newInstance(int sectionNumber,
                                                          ArrayList<CarLocations> location_list,
                                                          ArrayList<CarLocationVehicle> vehicle_list) {
        FindByLocationsListFragment fragment = new FindByLocationsListFragment();
        Bundle args = new Bundle();
        args.putSerializable("list_loc", location_list);
        args.putSerializable("list_vehicle", vehicle_list);
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        // These are unchecked casts; an absent argument comes back as null and is passed to the
        // adapter unchanged.
        car_locations_list = (ArrayList<CarLocations>) getArguments()
                .getSerializable("list_loc");
        vehicle_type_list = (ArrayList<CarLocationVehicle>) getArguments()
                .getSerializable("list_vehicle");
        list_lv = (ListView) rootView.findViewById(R.id.list_lv);
        // The adapter takes vehicles first and locations second, the reverse of the order in
        // newInstance.
        adapter = new FindByLocationsListAdapter(getActivity(), vehicle_type_list, car_locations_list);
        list_lv.setAdapter(adapter);
        return rootView;
    }
}
