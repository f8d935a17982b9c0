/*
 * Pages a booking history screen: page 0 comes from MyReservationsActivity.newInstance and page 1
 * from MyAgreementsActivity.newInstance, and both receive the reservations and agreements lists.
 * Titles come from the activity's resources, and as a FragmentPagerAdapter created pages stay held
 * by the fragment manager.
 */
package com.lannetec.rentcentric.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lannetec.rentcentric.MyAgreementsActivity;
import com.lannetec.rentcentric.MyReservationsActivity;
import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.model.Agreement;
import com.lannetec.rentcentric.model.Reservations;

import java.util.ArrayList;
import java.util.Locale;

public class HistoryAdapter extends FragmentPagerAdapter {

    Activity activity;

    ArrayList<Reservations> reservations_list;

    ArrayList<Agreement> agreement_list;

    public HistoryAdapter(FragmentManager fm, Activity main,
                          ArrayList<Reservations> rList, ArrayList<Agreement> aList) {
        super(fm);
        this.activity = main;
        this.reservations_list = rList;
        this.agreement_list = aList;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets both lists plus a one-based page number, 1 or 2; any other position
        // returns null, outside the two pages getCount reports.
        if (position == 0) {
            return MyReservationsActivity.newInstance(position + 1,reservations_list,agreement_list);
        }else if (position == 1) {
            return MyAgreementsActivity.newInstance(position + 1,reservations_list,agreement_list);
        }

        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Locale l = Locale.getDefault();
        switch (position) {
            // Page 0 is titled my_bookings_txt and page 1 my_trips_txt, matching the order of
            // getItem.
            case 0:
                return activity.getResources().getString(R.string.my_bookings_txt);
            case 1:
                return activity.getResources().getString(R.string.my_trips_txt);

        }
        return null;
    }
}
