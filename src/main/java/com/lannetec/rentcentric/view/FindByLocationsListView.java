/*
 * Row view for one rental location. It shows the location's name, address and distance, with one
 * child view below for each vehicle at that location. setContents picks the location at the given
 * position, keeps only the vehicles whose location reference equals that location's ID, builds a
 * view for each through CustomVehicleAdapter and adds it to the inner layout. Tapping a vehicle
 * opens AddReservationActivity with that vehicle's IDs and both full lists, then finishes the
 * host, so the context must be an Activity.
 */
package com.lannetec.rentcentric.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannetec.rentcentric.AddReservationActivity;
import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.adapter.CustomVehicleAdapter;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.model.CarLocations;

import java.util.ArrayList;
import java.util.List;

public class FindByLocationsListView extends LinearLayout {

    TextView vehicle_id_tv;
    TextView address_tv, distance_tv;
    ImageView vehicle_iv;
    List<CarLocationVehicle> vehicleList;
    CarLocations location;
    CarLocationVehicle vehicle;
    LinearLayout linear;
    CustomVehicleAdapter adapter;
    TextView make_and_model_name_tv;
    /**
     * Vehicles matched to this row's location by setContents; the click handlers index into it.
     */
    List<CarLocationVehicle> vList = new ArrayList<>();
    List<CarLocations> locationsList;
    /**
     * IDs of the tapped vehicle and its current location, set just before the reservation screen
     * starts.
     */
    String v_ID = "", cur_loc_ID = "";

    public FindByLocationsListView(Context context) {
        super(context);
    }

    public FindByLocationsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindByLocationsListView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        vehicle_id_tv = (TextView) findViewById(R.id.vehicle_id_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);
        linear = (LinearLayout) findViewById(R.id.vehicle_layout);
        distance_tv = (TextView) findViewById(R.id.distance_tv);
    }

    public void setContents(final int position, List<CarLocationVehicle> vehicleList, List<CarLocations> locationList) {
        this.vehicleList = vehicleList;
        this.locationsList = locationList;
        // position indexes locationList, so it must lie between 0 and size minus 1.
        this.location = locationList.get(position);

        for (int i = 0; i < vehicleList.size(); i++) {
            // Matching compares strings exactly, so a location with ID "12" collects every vehicle
            // whose getLocRef returns "12".
            if (location.getID().equals(vehicleList.get(i).getLocRef())) {
                vList.add(vehicleList.get(i));
            }
        }
        adapter = new CustomVehicleAdapter(getContext(), vList, location.getID());
        // The name goes through Html.fromHtml and is shown bold, large and coloured above the
        // plain address.
        String nameSpan = "<font color='#3399ff'><big><b>" + location.getName() + "</b></big></font><br>" + location.getAddress();
        address_tv.setText(Html.fromHtml(nameSpan), TextView.BufferType.SPANNABLE);
        // An empty distance string hides the distance view; the view is still given text below.
        if (location.getDistance().length() <= 0) {
            distance_tv.setVisibility(View.GONE);
        } else {
            distance_tv.setVisibility(View.VISIBLE);
        }

        String distanceSpan = "</font>" + location.getDistance() + " km";
        distance_tv.setText(Html.fromHtml(distanceSpan), TextView.BufferType.SPANNABLE);
        for (int j = 0; j < vList.size(); j++) {
            // The loop counter is copied to a final local so each click handler keeps its own
            // vehicle position.
            final int index = j;
            // Each vehicle view is built straight from the adapter, with no recycled view and no
            // parent.
            View layout = adapter.getView(j, null, null);
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("Clicked " + index);
                    v_ID = vList.get(index).getVehicleID();
                    cur_loc_ID = vList.get(index).getCurrentLocationID();
                    System.out.println("I reached here");
                    System.out.println("List size in view:" + FindByLocationsListView.this.vehicleList.size());
                    // The lists are cast to ArrayList so they go into the Intent as Serializable
                    // extras. Callers must therefore pass ArrayList instances with serializable
                    // elements, or the cast or the launch fails.
                    v.getContext().startActivity(new Intent(v.getContext(), AddReservationActivity.class).putExtra("index", index)
                            .putExtra("vehicleID", v_ID)
                            .putExtra("curLocID", cur_loc_ID)
                            .putExtra("loc_list", (ArrayList<CarLocations>) locationsList)
                            .putExtra("vehicle_list", (ArrayList<CarLocationVehicle>) FindByLocationsListView.this.vehicleList));
                    ((Activity) getContext()).finish();
                }
            });
            linear.addView(layout);
        }
    }
}
