/*
 * Binds one CarLocationVehicle to a vehicle row showing make and model, a labelled license plate
 * and a Glide-loaded picture. The text and image children are looked up once after XML inflation,
 * and setContents keeps the bound vehicle in a field.
 */
package com.lannetec.rentcentric.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.CarLocationVehicle;

public class VehiclesView extends LinearLayout implements OnClickListener{

	TextView make_and_model_name_tv;
	TextView license_tv;
	ImageView vehicle_iv;
	CarLocationVehicle vehicle;
	
	public VehiclesView(Context context) {
		super(context);
	}

	public VehiclesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public VehiclesView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children are looked up only outside the layout editor, so setContents needs a view
		// inflated at runtime from a layout with these IDs.
		if (!isInEditMode()) {
			initialize();
		}
	}
	
	private void initialize() {
		make_and_model_name_tv	= (TextView)findViewById(R.id.make_and_model_name_tv);
		license_tv			= (TextView)findViewById(R.id.license_tv);
		vehicle_iv				= (ImageView)findViewById(R.id.vehicle_iv);
	}
	
	public void setContents(int position, CarLocationVehicle vehicle) {
		this.vehicle = vehicle;
		make_and_model_name_tv.setText(vehicle.getMakeName()+" "+vehicle.getModelName());
		// The license label resource, "# " and the plate are joined, so label L and plate AB12
		// read "L# AB12".
		license_tv.setText(getResources().getString(R.string.license_txt)+"# "+vehicle.getLicensePlate());
		// The stored image value is handed to Glide as it is, and the car drawable shows until the
		// load finishes.
		Glide.with(getContext())
		.load(vehicle.getImage())
		.placeholder(R.drawable.ic_car)
		.into(vehicle_iv);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
