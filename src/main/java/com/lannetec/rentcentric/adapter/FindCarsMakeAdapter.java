/*
 * Shows vehicle makes as a list: each Model becomes a FindCarsVehicleMakeView row built from the
 * make item layout. The constructor's list is both the superclass data that sets the row count and
 * the list getView reads items from by index.
 */
package com.lannetec.rentcentric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.Model;
import com.lannetec.rentcentric.view.FindCarsVehicleMakeView;

import java.util.List;

public class FindCarsMakeAdapter extends ArrayAdapter<Model> {
    private LayoutInflater inflater;
    private List<Model> model_vehicle_list;

    public FindCarsMakeAdapter(Context context,
                               List<Model> model_vehicle_list) {
        super(context, R.layout.find_cars_make_layout_item, model_vehicle_list);
        this.model_vehicle_list = model_vehicle_list;
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FindCarsVehicleMakeView view = null;

        // a fresh row view is always inflated, convertView is never reused
        if (true) {
            view = (FindCarsVehicleMakeView) inflater.inflate(R.layout.find_cars_make_layout_item, null);

        } else {

            view = (FindCarsVehicleMakeView) convertView;
        }

        // position must be a valid index into model_vehicle_list; the row is handed its index and
        // the Model it displays.
        view.setContents(position,model_vehicle_list.get(position));
        return view;
    }

}
