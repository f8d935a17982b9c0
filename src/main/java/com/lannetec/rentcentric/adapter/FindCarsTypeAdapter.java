package com.lannetec.rentcentric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.Type;
import com.lannetec.rentcentric.view.FindCarsVehicleTypeView;

import java.util.List;

/**
 * Adapter over Type entries for the type tab, one FindCarsVehicleTypeView per row.
 */
public class FindCarsTypeAdapter extends ArrayAdapter<Type> {
    private LayoutInflater inflater;
    private List<Type> type_vehicle_list;

    public FindCarsTypeAdapter(Context context,
                               List<Type> type_vehicle_list) {
        super(context, R.layout.find_cars_type_layout_item, type_vehicle_list);
        this.type_vehicle_list = type_vehicle_list;
        // Logging the size dereferences the list, so a null list throws here.
        System.out.println("Criteria4typelist size:"+type_vehicle_list.size());
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FindCarsVehicleTypeView view = null;

        // a fresh row view is always inflated, convertView is never reused
        if (true) {
            view = (FindCarsVehicleTypeView) inflater.inflate(R.layout.find_cars_type_layout_item, null);

        } else {

            view = (FindCarsVehicleTypeView) convertView;
        }

        // Position comes from the superclass count over this same list. It stays in range unless
        // the list changes without notifyDataSetChanged.
        view.setContents(position,type_vehicle_list.get(position));
        return view;
    }

}
