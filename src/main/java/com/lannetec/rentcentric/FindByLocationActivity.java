/*
 * Shows the locations and vehicles passed in the intent as two pages in a ViewPager, with a
 * PagerSlidingTabStrip on top. initialData reads the lists and the "flag" extra before the adapter
 * is built. A flag of "1" opens the second page, and any other value opens the first. Going back
 * starts ReserveActivity with a "back" marker and the original Locations object.
 */
package com.lannetec.rentcentric;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.lannetec.rentcentric.adapter.FindByLocationsTabsAdapter;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.model.CarLocations;
import com.lannetec.rentcentric.model.Locations;

import java.util.ArrayList;

public class FindByLocationActivity extends ActionBarActivity implements ActionBar.TabListener,View.OnClickListener{
	 ViewPager mViewPager;
	 FindByLocationsTabsAdapter mFindByLocationsTabsAdapter;
	 ArrayList<CarLocations>locations_list;
	 ArrayList<CarLocationVehicle>vehicles_list;
	 ImageView back_iv;
	 /**
	  * "1" opens page 1; null, empty or any other value opens page 0.
	  */
	 String flag = "0";
	 String str_type = "",str_make = "", checkInDate = "",checkOutDate = "", str_loc = "";
	 /**
	  * Kept only to hand back to ReserveActivity on back navigation.
	  */
	 private Locations locations;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_find_by_location);
		// Must run before the adapter is built, because the adapter takes locations_list and
		// vehicles_list.
		initialData();
		final ActionBar actionBar = getSupportActionBar();

        mFindByLocationsTabsAdapter = new FindByLocationsTabsAdapter(getSupportFragmentManager(), this, locations_list,vehicles_list);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mFindByLocationsTabsAdapter);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(mViewPager);
        // Add an action bar tab for each page.
        for (int i = 0; i < mFindByLocationsTabsAdapter.getCount(); i++) {
            actionBar.addTab(
                    actionBar.newTab()
                            .setText(mFindByLocationsTabsAdapter.getPageTitle(i))
                            .setTabListener(this));
        }
        if(flag.equals("1")){
        	mViewPager.setCurrentItem(1);
        }else{
        	mViewPager.setCurrentItem(0);
        }
        // On selecting page 0 or 1, sets the pager child view at that index to a white background.
        tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				System.out.println("POSITION:"+position);
				if(position==0){
					mViewPager.getChildAt(position).setBackgroundColor(getResources().getColor(R.color.color_white));
				}else if(position==1){
					mViewPager.getChildAt(position).setBackgroundColor(getResources().getColor(R.color.color_white));
				}
			}
		});
	}
	
	/**
	 * Reads the "loc_list", "vehicle_list" and "loc_ob" extras; the size prints dereference both
	 * lists, so the caller must supply them.
	 */
	private void initialData() {
		System.out.println("In Activity");
		locations_list = (ArrayList<CarLocations>) getIntent().getSerializableExtra("loc_list");
		vehicles_list = (ArrayList<CarLocationVehicle>) getIntent().getSerializableExtra("vehicle_list");
		locations = (Locations) getIntent().getSerializableExtra("loc_ob");
		back_iv = (ImageView)findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);
		if(getIntent().getStringExtra("flag")!=null){
			// An empty "flag" extra leaves the default "0", and a missing one sets "0" explicitly.
			if(getIntent().getStringExtra("flag").length()>0){
				flag = getIntent().getStringExtra("flag");
			}
		}else{
			flag = "0";
		}
		System.out.println("Location List Size:"+locations_list.size());
		System.out.println("Vehicle List Size:"+vehicles_list.size());
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	    // When the given tab is selected, switch to the corresponding page in the ViewPager.
	    mViewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}
	@Override
	public void onBackPressed() {
		// super finishes this screen, then ReserveActivity is started with "back" and the
		// Locations object.
		super.onBackPressed();
		startActivity(new Intent(this, ReserveActivity.class)
		.putExtra("back", "back").putExtra("loc_ob", locations));
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
