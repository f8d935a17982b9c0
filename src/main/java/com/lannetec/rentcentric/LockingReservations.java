/*
 * Lists the vehicles passed in the "vList" extra and opens the lock screen for a tapped one. If
 * the extra is absent or empty, no adapter is set and a no-data dialog is shown instead. A tap
 * forwards the chosen vehicle's id and the whole list to LockVehicleActivity and finishes this
 * screen. Back leads to ReserveActivity.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lannetec.rentcentric.adapter.VehicleListAdapter;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.util.SliderMenuUtil;

import java.util.ArrayList;

public class LockingReservations extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView reservations_lv;
    private VehicleListAdapter adapter;
    private ArrayList<CarLocationVehicle> vehicle_list;
    private ImageView slider_iv;
    private SliderMenuUtil menuUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locking_reservations);
        initialize();
    }

    /**
     * Method used to initialize different attributes for activity
     */
    private void initialize() {
        reservations_lv = (ListView) findViewById(R.id.reservations_lv);
        slider_iv = (ImageView) findViewById(R.id.slider_iv);
        menuUtil = new SliderMenuUtil(LockingReservations.this);
        menuUtil.setMenu();
        vehicle_list = new ArrayList<>();
        if (getIntent().getSerializableExtra("vList") != null) {
            // The extra replaces the empty default list only when it has at least one element, so
            // vehicle_list is never null.
            if (((ArrayList<CarLocationVehicle>) getIntent().getSerializableExtra("vList")).size() > 0) {
                vehicle_list = (ArrayList<CarLocationVehicle>) getIntent().getSerializableExtra("vList");
            }
        }
        if (vehicle_list.size() > 0) {
            adapter = new VehicleListAdapter(LockingReservations.this, vehicle_list);
            reservations_lv.setAdapter(adapter);
        } else {
            // The dialog's OK button has a null listener, so it only dismisses the dialog and
            // leaves this empty screen open.
            showInformationDialog();
        }
        // Set even when no adapter was attached, because with an empty list there are no rows to
        // tap.
        reservations_lv.setOnItemClickListener(this);
        slider_iv.setOnClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(LockingReservations.this, LockVehicleActivity.class);
        intent.putExtra("ID", vehicle_list.get(position).getVehicleID());
        intent.putExtra("vList", vehicle_list);
        startActivity(intent);
        // Finishing here means back from the lock screen does not return to this list.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this activity, and ReserveActivity is then started in its place.
        super.onBackPressed();
        startActivity(new Intent(LockingReservations.this, ReserveActivity.class));
        finish();
    }

    private void showInformationDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(LockingReservations.this);
        alert.setTitle(getResources().getString(R.string.message_lbl));
        alert.setMessage(getResources().getString(R.string.msg_no_data_found));
        alert.setCancelable(false);
        alert.setPositiveButton(getResources().getString(R.string.ok_lbl), null);
        alert.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.slider_iv:
                menuUtil.toggleMenu();
                break;
        }
    }
}
