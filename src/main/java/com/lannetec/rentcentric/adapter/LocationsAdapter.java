/*
 * Lists pickup locations, prepending default entries to the caller's list before any row is drawn.
 * The constructor reads the saved location from CarRentalPrefs and, depending on whether a current
 * position is known, inserts one or two entries at the front; getView then turns each entry into a
 * LocationsItemView. Because the insertion happens in the constructor on the list it is given,
 * that list itself grows, so the defaults and the real locations share one index space.
 */
package com.lannetec.rentcentric.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.CarLocations;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.view.LocationsItemView;

import java.util.ArrayList;
import java.util.List;

public class LocationsAdapter extends ArrayAdapter<CarLocations> {

    private LayoutInflater inflater;

    private CarRentalPrefs prefs;

    private List<CarLocations> locations_list;

    private Context context;

    /**
     * Current latitude as text; the string "0" marks that no current position is known, and the
     * value must not be null because equals is called on it.
     */
    private String cur_lat="";

    private String cur_lng="";

    public LocationsAdapter(Context context,
                            ArrayList<CarLocations> locations_list,String cur_lat,String cur_lng) {
        super(context, R.layout.locations_item, locations_list);
        this.context = context;
        this.locations_list = locations_list;
        this.cur_lat=cur_lat;
        this.cur_lng=cur_lng;
        prefs= CarRentalPrefs.getInstance(context);
        addDefaultLocations();
        inflater = LayoutInflater.from(getContext());
    }

    /**
     * Mutates locations_list in place, so building a second adapter over the same list inserts the
     * defaults again.
     */
    private void addDefaultLocations(){
        System.out.println("hello alex loc");
        System.out.println("CURRENT LAT VALUE:"+cur_lat);
        System.out.println("CURRENT LNG VALUE:"+cur_lng);

        //add saved location
        if(cur_lat.equals("0") || cur_lng.equals("0")) {
            CarLocations loc = new CarLocations();
            System.out.println("LATLNG:"+prefs.getLocLat());
            System.out.println("LATLNG:"+prefs.getLocLng());
            System.out.println("Add:"+prefs.getLocAdd());

            loc.setID(prefs.getLocID());
            loc.setName(prefs.getLocName());
            loc.setLatitude(prefs.getLocLat());
            loc.setLongitude(prefs.getLocLng());
            loc.setAddress(prefs.getLocAdd());

            locations_list.add(0, loc);
        }else{
            // With a known position, a synthetic current-location entry with no ID is put at index
            // 0 and the saved location at index 1, so a list of 3 becomes 5.
            CarLocations loc_cur = new CarLocations();

            loc_cur.setLatitude(cur_lat);
            loc_cur.setLongitude(cur_lng);
            loc_cur.setName(context.getResources().getString(R.string.cur_location_txt));
            loc_cur.setAddress(context.getResources().getString(R.string.cur_location_add_txt));
            locations_list.add(0, loc_cur);

            CarLocations loc = new CarLocations();
            System.out.println("LATLNG:"+prefs.getLocLat());
            System.out.println("LATLNG:"+prefs.getLocLng());
            System.out.println("Add:"+prefs.getLocAdd());

            loc.setID(prefs.getLocID());
            loc.setName(prefs.getLocName());
            loc.setLatitude(prefs.getLocLat());
            loc.setLongitude(prefs.getLocLng());
            loc.setAddress(prefs.getLocAdd());

            // Index 1 places the saved location right after the current-location entry inserted
            // just above, keeping it ahead of the caller's original items.
            locations_list.add(1, loc);
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LocationsItemView view = null;

        // a fresh row view is always inflated, convertView is never reused
        if (true) {
            view = (LocationsItemView) inflater.inflate(R.layout.locations_item, null);
        } else {
            view = (LocationsItemView) convertView;
        }

        // Indexes include the inserted defaults: row 0 is the current or saved location, and the
        // caller's original first item sits at index 1 or 2.
        view.setContents(position, locations_list.get(position));
        return view;
    }

}
