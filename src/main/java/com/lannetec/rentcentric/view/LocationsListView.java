/*
 * Binds one CarLocationVehicle to a list row. The row shows make and model, a labelled vehicle ID,
 * the current location name and address on two lines, and a Glide-loaded picture. Children are
 * found once after XML inflation, and setContents keeps the bound vehicle in a field.
 */
package com.lannetec.rentcentric.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.CarLocationVehicle;

public class LocationsListView extends LinearLayout{

	TextView make_and_model_name_tv;
	TextView vehicle_id_tv;
	TextView address_tv;
	ImageView vehicle_iv;
	CarLocationVehicle vehicle;
	
	public LocationsListView(Context context) {
		super(context);
	}

	public LocationsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LocationsListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Outside the layout editor the lookups run here. Without them every field stays null and
		// setContents cannot write to the row.
		if (!isInEditMode()) {
			initialize();
		}
	}
	
	private void initialize() {
		make_and_model_name_tv	= (TextView)findViewById(R.id.make_and_model_name_tv);
		vehicle_id_tv			= (TextView)findViewById(R.id.vehicle_id_tv);
		address_tv				= (TextView)findViewById(R.id.address_tv);
		vehicle_iv				= (ImageView)findViewById(R.id.vehicle_iv);
		
	}
	
	public void setContents(int position, CarLocationVehicle vehicle) {
		this.vehicle = vehicle;
		make_and_model_name_tv.setText(vehicle.getMakeName()+" "+vehicle.getModelName());
		// The label resource, "# " and the ID are joined, so a label L and ID 42 read "L# 42".
		vehicle_id_tv.setText(getResources().getString(R.string.vehicle_txt)+"# "+vehicle.getVehicleID());
		// The location name and its address are placed on separate lines of the same text view.
		address_tv.setText(vehicle.getCurrentLocation() +"\n"+vehicle.getCurrentLocationAddress());
		System.out.println("image:"+vehicle.getImage());
		System.out.println("id:"+vehicle.getVehicleID());
		if (!vehicle.getImage().startsWith("http:") && !vehicle.getImage().startsWith("https:")) {
			vehicle.setImage("http://"+vehicle.getImage());
		}
		Glide.with(getContext())
		.load(vehicle.getImage())
		.placeholder(R.drawable.ic_car)
		.into(vehicle_iv);
	}
}
