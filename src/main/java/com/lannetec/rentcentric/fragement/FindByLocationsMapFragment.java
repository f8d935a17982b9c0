/*
 * Shows rental locations as pins on a Google map and sends a tap on a pin's info window to that
 * location's vehicles. newInstance packs the location and vehicle lists into the arguments.
 * onCreateView then runs initialize, which fetches the map, unpacks both lists and places one blue
 * pin per location, plus a green pin at the device's last known position when one is cached. Each
 * blue pin's title carries the location ID, name and address, which the info window adapter and
 * onInfoWindowClick split back apart. onInfoWindowClick keeps the vehicles whose location
 * reference matches the ID and either opens LocationVehiclesActivity or shows a no-data dialog.
 */
package com.lannetec.rentcentric.fragement;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannetec.rentcentric.LocationVehiclesActivity;
import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.ReserveActivity;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.model.CarLocations;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class FindByLocationsMapFragment extends Fragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        GoogleMap.OnInfoWindowClickListener, LocationListener {
    private static final String ARG_SECTION_NUMBER = "section_number";
    private GoogleMap googleMap;
    private ListView type_vehicle_lv;
    /**
     * Filled from the arguments in initialize, under the keys list_loc and list_vehicle;
     * onInfoWindowClick matches entries of the second list against IDs from the first.
     */
    private ArrayList<CarLocations> car_locations_list;
    private ArrayList<CarLocationVehicle> vehicle_type_list;

    private ArrayList<Marker> mMarker=new ArrayList<Marker>();
    float icon_current=120.0f;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs the arguments Bundle written by newInstance: without it getArguments() is null, and a
     * missing list_loc entry makes the size print throw. initializeMap must run before
     * setMapMarker, since the markers go onto googleMap.
     */
    public void initialize(View view) {
        type_vehicle_lv = (ListView) view.findViewById(R.id.type_vehicle_lv);

        initializeMap();

        car_locations_list = (ArrayList<CarLocations>) getArguments()
                .getSerializable("list_loc");
        vehicle_type_list = (ArrayList<CarLocationVehicle>) getArguments()
                .getSerializable("list_vehicle");

        System.out.println("list size in marker setting"
                + car_locations_list.size());
        setMapMarker();

        // With no map, initializeMap has shown its message and there is nothing to listen to.
        if (googleMap != null) {
            googleMap.setOnInfoWindowClickListener(this);
        }
    }

    /**
     * This is an instance method, so a caller needs some instance to obtain a new, separate one.
     * location_list must be non-null because its size is printed, and both lists go into the
     * Bundle as Serializable values that initialize reads back.
     */
    public FindByLocationsMapFragment newInstance(int sectionNumber,
                                                  ArrayList<CarLocations> location_list,
                                                  ArrayList<CarLocationVehicle> vehicle_list) {
        FindByLocationsMapFragment fragment = new FindByLocationsMapFragment();
        System.out.println("list size before marker setting"
                + location_list.size());
        Bundle args = new Bundle();
        args.putSerializable("list_loc", location_list);
        args.putSerializable("list_vehicle", vehicle_list);
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public void setMapMarker() {
        try {
            System.out.println("before setting marker");
            // Any exception while placing markers, such as NumberFormatException from an
            // unparseable coordinate string, is printed and swallowed. Markers added before the
            // failing entry stay on the map, and view creation continues.
            setMarkerOnMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.find_by_locations_map_layout, container, false);
        initialize(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes vehicle_type_list directly, so the rows must follow that list's order;
        // finishing the host activity keeps Back from returning to this screen.
        startActivity(new Intent(getActivity(), ReserveActivity.class)
                .putExtra("find_car_response", vehicle_type_list.get(position)));
        getActivity().finish();
    }

    private void setMarkerOnMap() {
        System.out.println("in setting marker");
        // Each location gets a blue pin and a camera animation to it at zoom 12. Every pass starts
        // a new animation, so the camera ends on the last location; with three locations it
        // settles on the third.
        for (int i = 0; i < car_locations_list.size(); i++) {
            System.out.println(i + ". lat:"
                    + Double.parseDouble(car_locations_list.get(i)
                    .getLatitude()));
            System.out.println(i + ". long:"
                    + Double.parseDouble(car_locations_list.get(i)
                    .getLongitude()));
            // Title holds "ID\nName\nAddress"; the ID is read back on info window click
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(
                            new LatLng(Double.parseDouble(car_locations_list
                                    .get(i).getLatitude()), Double
                                    .parseDouble(car_locations_list.get(i)
                                            .getLongitude())))
                    .title(car_locations_list.get(i).getID()
                            + "\n"
                            + car_locations_list.get(i).getName()
                            + "\n"
                            + car_locations_list.get(i).getAddress())
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.bluepin));
            googleMap.addMarker(markerOptions);

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(Double.parseDouble(car_locations_list
                            .get(i).getLatitude()), Double
                            .parseDouble(car_locations_list.get(i)
                                    .getLongitude())))
                    .zoom(12)
                    .build();
            googleMap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(cameraPosition));

            // For current Location
            try {
                // setMyLocationEnabled and getLastKnownLocation throw SecurityException without
                // location permission; the catch prints it and the loop goes on, so the location
                // pins are still placed.
                googleMap.setMyLocationEnabled(true);
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

                // Getting the name of the best provider
                String provider = locationManager.getBestProvider(new Criteria(), true);

                if (provider != null) {
                    // Getting Current Location
                    Location curLocation = locationManager.getLastKnownLocation(provider);

                    // getLastKnownLocation returns null when no fix is cached. In that case no
                    // green marker is added; otherwise it is added once, with the first location.
                    if (curLocation != null && i == 0) {
                        LatLng latLng = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());

                        googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.greenpin)));
                    }
                }
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
            }

            // Setting a custom info window adapter for the google map
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                // Use default InfoWindow frame
                @Override
                public View getInfoWindow(Marker marker) {
                    // Returning null keeps the map's default window frame and asks getInfoContents
                    // for the inner view.
                    return null;
                }

                // Defines the contents of the InfoWindow
                @Override
                public View getInfoContents(Marker marker) {

                    // Getting view from the layout file map_info_custom
                    View v = getActivity().getLayoutInflater().inflate(
                            R.layout.map_info_custom, null);

                    // Getting the position from the marker
                    marker.getPosition();

                    TextView tvInfo = (TextView) v.findViewById(R.id.tvInfo);
                    ImageView ivArrow = (ImageView) v.findViewById(R.id.ivArrow);
                    // The arrow is hidden in every case here, so only tvInfo shows content.
                    ivArrow.setVisibility(View.GONE);

                    // Show name and address from the marker title
                    if (marker.getTitle() != null) {
                        String[] title_ar = marker.getTitle()
                                .split("\n");
                        // Parts 1 and 2 are the name and address, and the ID in part 0 is left
                        // out; for example, a title made of 7, Airport and 5 Main Rd joined by
                        // newlines shows Airport above 5 Main Rd.
                        String title = title_ar[1] + "\n" + title_ar[2];
                        tvInfo.setText(title);
                    } else {
                        // A null view makes the map fall back to its default contents, which is
                        // what the untitled green pin gets.
                        v = null;
                    }

                    // Returning the view containing InfoWindow contents
                    return v;
                }
            });
        }
    }

    /**
     * Shows msg in a titled dialog whose OK button only dismisses it; initializeMap uses it when
     * no map is available.
     */
    private void displayDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.car_locations_lbl));
        builder.setMessage(msg);
        builder.setPositiveButton(
                getResources().getString(R.string.ok_lbl),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    private void initializeMap() {
        // The lookup runs only while no map is held, so calls from initialize and onResume do
        // nothing once a map exists, and a map missing at creation is tried again on each resume.
        if (googleMap == null) {
            // The MapFragment is looked up by id through the activity's framework FragmentManager,
            // not through this support fragment's child manager.
            googleMap = ((MapFragment) getActivity().getFragmentManager()
                    .findFragmentById(R.id.car_locations_map)).getMap();

            // check if map is created successfully or not
            if (googleMap == null) {
                displayDialog(getResources().getString(R.string.msg_no_map));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initializeMap();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        System.out.println("marker data:" + marker.getTitle());
        // Part 0 of the title is the location ID and part 1 is the name. The ID is compared with
        // each vehicle's getLocRef using equals, so the two strings must match exactly: ID 12
        // keeps vehicles whose reference is 12 but not 012.
        String[] data_str = marker.getTitle().split("\n");
        System.out.println("LOCATION ID:" + data_str[0]);

        ArrayList<CarLocationVehicle> filtered_vehicle_list = new ArrayList<CarLocationVehicle>();
        for (int i = 0; i < vehicle_type_list.size(); i++) {
            if (vehicle_type_list.get(i).getLocRef().equals(data_str[0])) {
                filtered_vehicle_list.add(vehicle_type_list.get(i));
            }
        }

        System.out.println("Available Vehicles On Particular Location");
        for (CarLocationVehicle vehicle : filtered_vehicle_list) {
            System.out.println(vehicle.getAssignedID());
        }

        // With at least one match, it opens LocationVehiclesActivity with the filtered list, the
        // location name and both full lists, then finishes the host activity; with no match, it
        // shows a no-data dialog and stays here.
        if (filtered_vehicle_list.size() > 0) {
            Intent intent = new Intent(getActivity(),
                    LocationVehiclesActivity.class);
            intent.putExtra("vehicleList", filtered_vehicle_list);
            intent.putExtra("locName", data_str[1]);

            intent.putExtra("loc_list", car_locations_list);
            intent.putExtra("vehicle_list", vehicle_type_list);
            startActivity(intent);
            getActivity().finish();
        } else {
            showInformationDialog();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * The dialog is not cancelable, so the user must press OK; a null listener is enough because
     * the dialog dismisses itself when the button is pressed.
     */
    private void showInformationDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(getResources().getString(R.string.message_lbl));
        alert.setMessage(getResources().getString(R.string.msg_no_data_found));
        alert.setCancelable(false);
        alert.setPositiveButton(getResources().getString(R.string.ok_lbl), null);
        alert.show();
    }
}
