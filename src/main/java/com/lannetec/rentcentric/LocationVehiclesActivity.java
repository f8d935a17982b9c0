/*
 * Lists the vehicles at one location. Tapping a vehicle passes its ID and current location to
 * AddReservationActivity. The location and vehicle lists it receives are kept in static fields, so
 * they can be passed on when going forward and when going back to FindByLocationActivity. Both
 * exits finish this screen, and the next screen is built only from the extras it is given.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannetec.rentcentric.adapter.LocationsListAdapter;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.model.CarLocations;

import java.util.ArrayList;

public class LocationVehiclesActivity extends Activity implements AdapterView.OnItemClickListener
,View.OnClickListener {
	private ArrayList<CarLocationVehicle> vehicleList;
	private String locName = "";
	private ListView type_vehicle_lv;
	private LocationsListAdapter adapter;
	private TextView heading_tv;
	private ImageView back_iv;
	/**
	 * These are static, so their values outlive an instance. They are replaced only when the
	 * intent carries a non-empty list; otherwise the last list stored is passed on.
	 */
	private static ArrayList<CarLocations> location_list;
	private static ArrayList<CarLocationVehicle> vehicle_list;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_vehicle);
		initialize();
	}

	private void initialize()
	{
		heading_tv = (TextView) findViewById(R.id.heading_tv);
		back_iv = (ImageView) findViewById(R.id.back_iv);
		type_vehicle_lv = (ListView)findViewById(R.id.type_vehicle_lv);
		vehicleList = (ArrayList<CarLocationVehicle>)getIntent().getSerializableExtra("vehicleList");
		locName = getIntent().getStringExtra("locName");
		if(getIntent().getSerializableExtra("loc_list")!=null)
		{
			// An empty list is skipped, so it cannot overwrite a list stored earlier.
			if(((ArrayList<CarLocations>) getIntent().getSerializableExtra("loc_list")).size()>0)
			{
				location_list = (ArrayList<CarLocations>) getIntent().getSerializableExtra("loc_list");
			}
		}
		if(getIntent().getSerializableExtra("vehicle_list")!=null)
		{
			if(((ArrayList<CarLocationVehicle>) getIntent().getSerializableExtra("vehicle_list")).size()>0)
			{
				vehicle_list = (ArrayList<CarLocationVehicle>) getIntent().getSerializableExtra("vehicle_list");
			}
		}
		heading_tv.setText(locName);
		adapter = new LocationsListAdapter(this,vehicleList);
		type_vehicle_lv.setAdapter(adapter);
		type_vehicle_lv.setOnItemClickListener(this);
		back_iv.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = new Intent(LocationVehiclesActivity.this,AddReservationActivity.class);
		intent.putExtra("vehicleList",vehicleList);
		intent.putExtra("locName",locName);
		intent.putExtra("loc_list", location_list);
		intent.putExtra("vehicle_list", vehicle_list);
		// position indexes vehicleList directly because the adapter was built from that same list.
		intent.putExtra("vehicleID", vehicleList.get(position).getVehicleID());
		intent.putExtra("curLocID", vehicleList.get(position).getCurrentLocationID());
		intent.putExtra("flag", "1");
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		// Returns to FindByLocationActivity with the stored lists and flag "1" rather than relying
		// on the back stack.
		startActivity(new Intent(LocationVehiclesActivity.this, FindByLocationActivity.class).
				putExtra("loc_list", location_list).putExtra("vehicle_list", vehicle_list).
				putExtra("flag", "1"));
		finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_iv:
			// The header back icon takes the same path as the system back key.
			onBackPressed();
			break;
		}
	}

}
