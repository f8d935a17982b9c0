/*
 * List screen that returns the tapped vehicle type string to its caller under "find_car_response"
 * with result code 1.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannetec.rentcentric.adapter.FindCarsTypeAdapter;

import java.util.ArrayList;

public class FindVehicleTypesActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private ListView type_vehicle_lv;
	private ArrayList<String>vehicle_type_list;
	private FindCarsTypeAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_vehicle_types);
		initialize();

	}
	public void initialize(){
		
		vehicle_type_list = new ArrayList<String>();
		type_vehicle_lv = (ListView) findViewById(R.id.type_vehicle_lv);
	}
	@Override
	public void onClick(View v) {
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// position indexes vehicle_type_list, which initialize creates empty.
		intent.putExtra("find_car_response", vehicle_type_list.get(position));
		// Result code 1 sets this reply apart from FindVehicleMakesActivity, which uses 2.
		this.setResult(1, intent);
		finish();
		
	}
}
