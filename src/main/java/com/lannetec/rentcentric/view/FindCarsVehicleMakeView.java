/*
 * Cell showing one model choice: the make and model text with a picture loaded by Glide, or just
 * the make name for the entry whose make is "All".
 */
package com.lannetec.rentcentric.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.Model;

public class FindCarsVehicleMakeView extends LinearLayout {

    TextView model_vehicle_tv;
    ImageView model_iv;

    public FindCarsVehicleMakeView(Context context) {
        super(context);
    }

    public FindCarsVehicleMakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindCarsVehicleMakeView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        model_vehicle_tv = (TextView) findViewById(R.id.model_vehicle_tv);
        model_iv = (ImageView) findViewById(R.id.model_iv);
    }

    public void setContents(final int position, Model model) {
        // "All" is matched exactly, case included; that entry shows only its name and hides the
        // picture.
        if (model.getMakeName().equals("All")) {
            model_vehicle_tv.setText(model.getMakeName());
            model_iv.setVisibility(View.GONE);
        } else {
            model_vehicle_tv.setText(model.getMakeName() + " " + model.getModelName());
            // The model image address goes to Glide as given, with no scheme added, and a no-car
            // picture shows while it loads.
            Glide.with(getContext())
                    .load(model.getModelImage())
                    .placeholder(R.drawable.no_car)
                    .into(model_iv);
        }
    }

}
