/*
 * Small view that shows one line of text for a vehicle. It binds its TextView once after inflation
 * outside the layout editor, and setContents writes the vehicle's make name into it.
 */
package com.lannetec.rentcentric.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.CarLocationVehicle;

public class FindByLocationsMapView extends RelativeLayout {

    TextView address_tv;

    public FindByLocationsMapView(Context context) {
        super(context);
    }

    public FindByLocationsMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindByLocationsMapView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        address_tv = (TextView) findViewById(R.id.address_tv);
    }

    public void setContents(int position, CarLocationVehicle vehicle) {
        // Only the make name is shown, even though the field is the view with the address_tv id.
        address_tv.setText(vehicle.getMakeName());
    }
}
