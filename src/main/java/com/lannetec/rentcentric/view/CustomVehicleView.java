/*
 * Card-style view that shows one vehicle's make, model and photo. Its child views are looked up
 * once after inflation, and setContents fills them, loading the photo with Glide and showing a car
 * icon until it arrives.
 */
package com.lannetec.rentcentric.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.CarLocationVehicle;

public class CustomVehicleView extends LinearLayout {

    private ImageView vehicle_iv;
    private TextView make_and_model_name_tv;

    private CardView cview;

    public CustomVehicleView(Context context) {
        super(context);
    }

    public CustomVehicleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVehicleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // isInEditMode is true in the layout editor, where the child lookup is skipped.
        if (!isInEditMode()) {
            initialize();
        }
    }

    private void initialize() {
        make_and_model_name_tv = (TextView) findViewById(R.id.make_and_model_name_tv);
        vehicle_iv = (ImageView) findViewById(R.id.vehicle_iv);
        cview = (CardView) findViewById(R.id.card_view);

    }

    public void setContents(int position, CarLocationVehicle vehicle, String loc_id) {
        make_and_model_name_tv.setText(vehicle.getMakeName() + " " + vehicle.getModelName());
        if (!vehicle.getImage().startsWith("http:") && !vehicle.getImage().startsWith("https:")) {
            vehicle.setImage("http://" + vehicle.getImage());
        }
        Glide.with(getContext())
                .load(vehicle.getImage())
                .placeholder(R.drawable.ic_car)
                .into(vehicle_iv);
    }
}
