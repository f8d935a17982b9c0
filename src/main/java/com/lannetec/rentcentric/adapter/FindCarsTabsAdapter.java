/*
 * Pages two fragments for browsing cars, a type fragment fed the Type list and a make fragment fed
 * the Model list, with titles taken from the activity's string resources. As a
 * FragmentPagerAdapter it keeps created fragments attached in the manager, so getItem runs once
 * per page while the pager's fragments survive.
 */
package com.lannetec.rentcentric.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.fragement.FindCarsMakeFragment;
import com.lannetec.rentcentric.fragement.FindCarsTypeFragment;
import com.lannetec.rentcentric.model.Model;
import com.lannetec.rentcentric.model.Type;

import java.util.ArrayList;
import java.util.Locale;

public class FindCarsTabsAdapter extends FragmentPagerAdapter {

    Activity activity;

    ArrayList<Type> tList;

    ArrayList<Model> mList;


    public FindCarsTabsAdapter(FragmentManager fm, Activity main,
                               ArrayList<Type> typeList, ArrayList<Model> modelList) {
        super(fm);
        this.activity = main;
        this.tList = typeList;
        this.mList = modelList;
        // Calling size() here means both lists must be non-null at construction, otherwise the
        // constructor throws a NullPointerException.
        System.out.println("Criteria3 typelist size:" + tList.size());
        System.out.println("Criteria3 modellist size:" + mList.size());
    }

    @Override
    public Fragment getItem(int position) {
        // Page numbers passed to newInstance are one-based: 1 for the type page, 2 for the make
        // page; positions beyond 1 get null.
        if (position == 0) {
            return FindCarsTypeFragment.newInstance(position + 1,tList);
        }else if (position == 1) {
            return FindCarsMakeFragment.newInstance(position + 1,mList);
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
        // Titles follow the page order in getItem, type_txt for page 0 and make_txt for page 1;
        // other positions return null.
        switch (position) {
            case 0:
                return activity.getResources().getString(R.string.type_txt);
            case 1:
                return activity.getResources().getString(R.string.make_txt);

        }
        return null;
    }
}
