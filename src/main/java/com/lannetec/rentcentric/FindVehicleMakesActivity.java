/*
 * List screen that returns the tapped make string to its caller under "find_car_response" with
 * result code 2.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannetec.rentcentric.adapter.FindCarsMakeAdapter;

import java.util.ArrayList;

public class FindVehicleMakesActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private ListView model_vehicle_lv;
	private ArrayList<String>vehicle_model_list;
	private FindCarsMakeAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_vehicle_makes);
		initialize();
	}
	public void initialize(){
		vehicle_model_list = new ArrayList<String>();
		model_vehicle_lv = (ListView) findViewById(R.id.model_vehicle_lv);
	}
	@Override
	public void onClick(View v) {
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = new Intent();
		// position indexes vehicle_model_list, which initialize creates empty.
		intent.putExtra("find_car_response", vehicle_model_list.get(position));
		// Result code 2 sets this reply apart from FindVehicleTypesActivity, which uses 1.
		this.setResult(2, intent);
		finish();
	}
}
