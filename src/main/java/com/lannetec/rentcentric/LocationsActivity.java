/*
 * Shows a picker of the car locations passed in the intent and returns the chosen one to the
 * caller. The list and the current coordinates go to LocationsAdapter. A tap turns the picked
 * entry into a Locations object and finishes with result code 3, carrying it under "loc".
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannetec.rentcentric.adapter.LocationsAdapter;
import com.lannetec.rentcentric.model.CarLocations;
import com.lannetec.rentcentric.model.Locations;

import java.util.ArrayList;

public class LocationsActivity extends Activity implements AdapterView.OnItemClickListener
,View.OnClickListener{

	private static final String ARG_SECTION_NUMBER = "section_number";
	private ListView locations_lv;
	private ArrayList<CarLocations> locations_list;
	private LocationsAdapter adapter;
	private ImageView back_iv;
	private TextView heading_tv;
	private String cur_lat = "",cur_lng ="";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_locations);
		// The window fills the full width, and its height follows the content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initialize();
	}

	private void initialize()
	{
		heading_tv = (TextView) findViewById(R.id.heading_tv);
		back_iv = (ImageView) findViewById(R.id.back_iv);
		heading_tv.setText(getResources().getString(R.string.locations_txt));
		locations_list = (ArrayList<CarLocations>)getIntent().getSerializableExtra("loc_list");
		// Either may be null if the caller leaves it out; both are passed to the adapter as they
		// are.
		cur_lat = getIntent().getStringExtra("cur_lat");
		cur_lng = getIntent().getStringExtra("cur_lng");
		locations_lv = (ListView)findViewById(R.id.locations_lv);
		adapter = new LocationsAdapter(this,locations_list,cur_lat,cur_lng);
		locations_lv.setAdapter(adapter);
		locations_lv.setOnItemClickListener(this);
		back_iv.setOnClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println("LOC ITEM POSITION:"+position);
		Locations loc = new Locations();
		loc.setLocID(locations_list.get(position).getID());
		loc.setName(locations_list.get(position).getName());
		loc.setAddress(locations_list.get(position).getAddress());
		// Coordinates are stored as strings and parsed here, so a non-numeric value throws
		// NumberFormatException.
		loc.setLat(Double.parseDouble(locations_list.get(position).getLatitude()));
		loc.setLng(Double.parseDouble(locations_list.get(position).getLongitude()));
		Intent intent = new Intent();
		intent.putExtra("loc", loc);
		// The picked location comes back with result code 3. Leaving through the back icon sets no
		// result, so the caller gets the default canceled result.
		setResult(3,intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_iv:
			onBackPressed();
			break;
		}
	}
}
