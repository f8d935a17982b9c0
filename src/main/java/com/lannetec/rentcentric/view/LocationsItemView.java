/*
 * Shows one CarLocations entry as a row with a name and an address, and opens
 * LocationsInfoActivity for that entry when its map image is tapped. The map listener is
 * registered during inflation. onClick reads whichever location the most recent setContents call
 * stored, so a row must be bound before its tap carries a location.
 */
package com.lannetec.rentcentric.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetec.rentcentric.LocationsInfoActivity;
import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.CarLocations;

public class LocationsItemView extends RelativeLayout implements OnClickListener{

	private TextView cur_loc_tv;
	private TextView cur_loc_add_tv;
	private ImageView map_iv;
	private CarLocations location;
	
	public LocationsItemView(Context context) {
		super(context);
	}

	public LocationsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LocationsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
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
		cur_loc_tv		= (TextView)findViewById(R.id.cur_loc_tv);
		cur_loc_add_tv	= (TextView)findViewById(R.id.cur_loc_add_tv);
		map_iv			= (ImageView)findViewById(R.id.map_iv);
		// Registering here ties the map tap of every inflated row to this view's own onClick.
		map_iv.setOnClickListener(this);
	}
	
	public void setContents(int position, CarLocations location) {
		this.location = location;
		cur_loc_tv.setText(location.getName());
		// The address text is written only for entries whose address is not the literal "Current
		// Location Address". For that entry the text view keeps whatever it held before.
		if (location.getAddress().equals("Current Location Address")) {
			cur_loc_add_tv.setVisibility(INVISIBLE);
		} else {
			cur_loc_add_tv.setText(location.getAddress());
			cur_loc_add_tv.setVisibility(INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The location travels under the "location" key. Intent.putExtra only accepts it if
		// CarLocations is Serializable or Parcelable.
		getContext().startActivity(new Intent(getContext(), LocationsInfoActivity.class).
				putExtra("location", location));
	}
}
