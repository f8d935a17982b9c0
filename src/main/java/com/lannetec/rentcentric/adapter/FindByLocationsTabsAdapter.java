/*
 * Pages two fragments for locating vehicles: page 0 is the list fragment and page 1 the map
 * fragment, both built from the same locations and vehicles lists passed in at construction. As a
 * FragmentStatePagerAdapter it lets the fragment manager discard pages that go out of range,
 * saving their state, and getItem is called again to rebuild them. Titles come from the activity's
 * string resources.
 */
package com.lannetec.rentcentric.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.fragement.FindByLocationsListFragment;
import com.lannetec.rentcentric.fragement.FindByLocationsMapFragment;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.model.CarLocations;

import java.util.ArrayList;
import java.util.Locale;

public class FindByLocationsTabsAdapter extends FragmentStatePagerAdapter {

    /**
     * Only used to reach string resources for page titles, so it must be non-null before
     * getPageTitle runs.
     */
    Activity activity;

    ArrayList<CarLocations> locations_list;

    ArrayList<CarLocationVehicle> vehicles_list;


    public FindByLocationsTabsAdapter(FragmentManager fm, Activity main,
                                      ArrayList<CarLocations> locations_list, ArrayList<CarLocationVehicle> vehicles_list) {
        super(fm);
        System.out.println("In Adapter");
        this.activity = main;
        this.locations_list = locations_list;
        this.vehicles_list = vehicles_list;
    }

    @Override
    public Fragment getItem(int position) {
        System.out.println("Setting Fragment");
        Fragment fragment = null;
        // newInstance receives position + 1, so the list fragment gets 1 and the map fragment 2;
        // any position other than 0 or 1 returns null, which getCount's value of 2 keeps the pager
        // from requesting.
        if (position == 0) {
            System.out.println("Setting Fragment1");
            fragment = FindByLocationsListFragment.newInstance(position + 1,locations_list,vehicles_list);
        }else if (position == 1) {
            System.out.println("Setting Fragment2");
            fragment = new FindByLocationsMapFragment().newInstance(position + 1,locations_list,vehicles_list);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Locale l = Locale.getDefault();
        // Page 0 takes the vehicles_txt title and page 1 locations_txt; any other position falls
        // through to null.
        switch (position) {
            case 0:
                return activity.getResources().getString(R.string.vehicles_txt);
            case 1:
                return activity.getResources().getString(R.string.locations_txt);

        }
        return null;
    }
}
