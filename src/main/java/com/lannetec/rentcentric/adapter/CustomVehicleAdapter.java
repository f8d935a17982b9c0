/*
 * Builds one CustomVehicleView row per CarLocationVehicle for a list widget, handing every row the
 * same location id supplied at construction. The constructor stores the caller's list, and getView
 * reads each row's item from that stored reference rather than through getItem.
 */
package com.lannetec.rentcentric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.view.CustomVehicleView;

import java.util.List;

public class CustomVehicleAdapter extends ArrayAdapter<CarLocationVehicle> {
    private LayoutInflater inflater;
    private List<CarLocationVehicle> vehicleList;
    private List<CarLocationVehicle> vehicle_list;
    /**
     * Location id passed unchanged to every row's setContents; the empty default is always
     * replaced by the constructor argument, whatever it is.
     */
    private String loc_id="";

    public CustomVehicleAdapter(Context context,
                                List<CarLocationVehicle> data, String loc_id) {
        super(context, R.layout.custom_layout, data);
        this.vehicleList = data;
        this.loc_id=loc_id;
        inflater = LayoutInflater.from(getContext());

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CustomVehicleView view = null;

        // a fresh row view is always inflated, convertView is never reused
        if (true) {
            view = (CustomVehicleView) inflater.inflate(R.layout.custom_layout, null);


        } else {

            view = (CustomVehicleView) convertView;
        }

        // position must be below the size of vehicleList, since the item is fetched directly from
        // it; the row gets its index, its vehicle and the shared location id.
        view.setContents(position,vehicleList.get(position),loc_id);
        return view;
    }

}
