/*
 * Fills one vehicle-type row that was inflated from XML. Once inflation ends, the label and image
 * children are looked up, and each later setContents call writes a Type's name into the label and
 * loads its image through Glide.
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
import com.lannetec.rentcentric.model.Type;

public class FindCarsVehicleTypeView extends LinearLayout{

	TextView type_vehicle_tv;
	ImageView type_iv;
	
	public FindCarsVehicleTypeView(Context context) {
		super(context);
	}

	public FindCarsVehicleTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FindCarsVehicleTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// In the layout editor the children are not looked up and the fields stay null.
		// setContents therefore only works on a view inflated at runtime from a layout that has
		// these IDs.
		if (!isInEditMode()) {
			initialize();
		}
	}

	private void initialize() {
		type_vehicle_tv	= (TextView) findViewById(R.id.type_vehicle_tv);
		type_iv			= (ImageView) findViewById(R.id.type_iv);
	}
	
	public void setContents(int position, Type type) {
		// The "All" type has no picture, so its image view is hidden and no Glide load is started
		// for it.
		if (type.getTypeName().equals("All")) {
			type_vehicle_tv.setText(type.getTypeName());
			type_iv.setVisibility(View.GONE);
		} else {
			type_vehicle_tv.setText(type.getTypeName());
			Glide.with(getContext())
			.load(type.getTypeImage())
			.placeholder(R.drawable.no_car)
			.into(type_iv);
		}
	}

}
