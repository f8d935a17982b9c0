/*
 * List row for a vehicle found by type. It shows make and model, the current location's name and
 * address, and a Glide-loaded photo with a car placeholder. setContents stores the vehicle so the
 * map icon, wired in initialize after inflation, can open ShowLocationMapActivity at that
 * vehicle's current latitude and longitude. A tap only works once setContents has run.
 */
package com.lannetec.rentcentric.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.ShowLocationMapActivity;
import com.lannetec.rentcentric.model.CarLocationVehicle;

public class FindByTypeView extends LinearLayout implements View.OnClickListener {

    TextView cur_loc_tv;
    TextView cur_loc_add_tv;
    TextView make_and_model_name_tv;
    ImageView vehicle_iv;
    ImageView map_iv;
    /**
     * Set by setContents and read by onClick; it stays null until the row is bound.
     */
    CarLocationVehicle carLocationVehicle;

    public FindByTypeView(Context context) {
        super(context);
    }

    public FindByTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindByTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            initialize();
        }
    }

    private void initialize() {
        make_and_model_name_tv = (TextView) findViewById(R.id.make_and_model_name_tv);
        cur_loc_tv = (TextView) findViewById(R.id.cur_loc_tv);
        cur_loc_add_tv = (TextView) findViewById(R.id.cur_loc_add_tv);
        vehicle_iv = (ImageView) findViewById(R.id.vehicle_iv);
        map_iv = (ImageView) findViewById(R.id.map_iv);
        map_iv.setOnClickListener(this);
    }

    public void setContents(int position, CarLocationVehicle type_vehicle) {
        this.carLocationVehicle = type_vehicle;
        make_and_model_name_tv.setText(type_vehicle.getMakeName() + " " + type_vehicle.getModelName());
        cur_loc_tv.setText(type_vehicle.getCurrentLocation());
        cur_loc_add_tv.setText(type_vehicle.getCurrentLocationAddress());
        System.out.println("" + type_vehicle.getImage());
        if (!type_vehicle.getImage().startsWith("http:") && !type_vehicle.getImage().startsWith("https:")) {
            type_vehicle.setImage("http://" + type_vehicle.getImage());
        }
        Glide.with(getContext())
                .load(type_vehicle.getImage())
                .placeholder(R.drawable.ic_car)
                .into(vehicle_iv);
    }

    @Override
    public void onClick(View v) {
        // The map icon is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.map_iv:
                getContext().startActivity(new Intent(getContext(), ShowLocationMapActivity.class)
                        .putExtra("latitude", carLocationVehicle.getCurrentLocationLatitude())
                        .putExtra("longitude", carLocationVehicle.getCurrentLocationLongitude()));
                break;
        }
    }
}
