/*
 * List row for a vehicle found by make. It shows make and model, the current location's name and
 * address, and a photo loaded with Glide. setContents keeps the vehicle so that tapping the map
 * icon opens ShowLocationMapActivity at that vehicle's current coordinates. The click listener is
 * attached in initialize after inflation, so setContents has to run before the icon is tapped.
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

public class FindByMakeView extends LinearLayout implements View.OnClickListener {

    TextView cur_loc_tv;
    TextView cur_loc_add_tv;
    TextView make_and_model_name_tv;
    ImageView vehicle_iv;
    ImageView map_iv;
    /**
     * Vehicle from the latest setContents call; onClick reads its coordinates, so it is null if
     * the row is tapped before any binding.
     */
    CarLocationVehicle carLocationVehicle;

    public FindByMakeView(Context context) {
        super(context);
    }

    public FindByMakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindByMakeView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void setContents(int position, CarLocationVehicle make_vehicle) {
        this.carLocationVehicle = make_vehicle;
        make_and_model_name_tv.setText(make_vehicle.getMakeName() + " " + make_vehicle.getModelName());
        cur_loc_tv.setText(make_vehicle.getCurrentLocation());
        cur_loc_add_tv.setText(make_vehicle.getCurrentLocationAddress());
        System.out.println("" + make_vehicle.getImage());
        if (!make_vehicle.getImage().startsWith("http:") && !make_vehicle.getImage().startsWith("https:")) {
            make_vehicle.setImage("http://" + make_vehicle.getImage());
        }
        Glide.with(getContext())
                .load(make_vehicle.getImage())
                .placeholder(R.drawable.ic_car)
                .into(vehicle_iv);
    }

    @Override
    public void onClick(View v) {
        // Only the map icon registers this listener, so a single case is handled.
        switch (v.getId()) {
            case R.id.map_iv:
                getContext().startActivity(new Intent(getContext(), ShowLocationMapActivity.class)
                        .putExtra("latitude", carLocationVehicle.getCurrentLocationLatitude())
                        .putExtra("longitude", carLocationVehicle.getCurrentLocationLongitude()));
                break;
        }
    }
}
