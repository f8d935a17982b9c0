/*
 * Opens in one of two ways. If the intent already carries the type and model lists, it builds the
 * tabbed pager at once. Without tList, it starts AsyncGetCriteriaDetailsUtil with itself as
 * listener and builds the pager only when onGetCriteria runs. onCreate must call setContentView
 * before initialData, because both the back button and the pager views come from that layout. The
 * flag read in initialData is kept in a field, so onGetCriteria can choose the opening page
 * whenever it runs.
 */
package com.lannetec.rentcentric;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.lannetec.rentcentric.adapter.FindCarsTabsAdapter;
import com.lannetec.rentcentric.listener.OnGetCriteriaListener;
import com.lannetec.rentcentric.model.Model;
import com.lannetec.rentcentric.model.Type;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.asynctask.AsyncGetCriteriaDetailsUtil;

import java.util.ArrayList;

/**
 * Two-page picker of vehicle types and makes built from the "tList" and "mList" extras, or, when
 * started without them, from a GetCriteriaDetails request for the window stored in the prefs. The
 * "flag" extra names the page that opens first. A chosen row is returned by the page's fragment.
 */
public class FindCarsActivity extends ActionBarActivity implements View.OnClickListener, OnGetCriteriaListener{
	 ViewPager mViewPager;
	 FindCarsTabsAdapter mFindCarsTabsAdapter;
	 ArrayList<Type> tList;
	 ArrayList<Model> mList;
	 ImageView back_iv;
	 String flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_find_by_location);
		initialData();
		// Only tList decides whether to fetch; mList is passed on as it came, even when null.
		if(tList==null){
			CarRentalPrefs prefs = CarRentalPrefs.getInstance(this);
			// The date window comes from the pick and drop dates stored in the prefs, not from the
			// intent.
			new AsyncGetCriteriaDetailsUtil(this, this, prefs.getPickDate(), prefs.getDropDate()).execute();
		}else{
			onGetCriteria(tList, mList);
		}
	}

	@Override
	public void onGetCriteria(ArrayList<Type> type_list, ArrayList<Model> model_list) {
		mFindCarsTabsAdapter = new FindCarsTabsAdapter(getSupportFragmentManager(), this, type_list, model_list);
		// The pager and tabs are wired here rather than in onCreate, so they appear only once both
		// lists exist.
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mFindCarsTabsAdapter);
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.setViewPager(mViewPager);
		// Flag "make" opens the makes page; any other value opens the types page.
		if("make".equals(flag)){
			mViewPager.setCurrentItem(1);
		}else{
			mViewPager.setCurrentItem(0);
		}
	}

	private void initialData() {
		// An absent extra leaves the field null, and that is what sends onCreate to the network.
		tList = (ArrayList<Type>) getIntent().getSerializableExtra("tList");
		mList = (ArrayList<Model>) getIntent().getSerializableExtra("mList");
		back_iv = (ImageView)findViewById(R.id.back_iv);
		back_iv.setOnClickListener(this);
		flag = getIntent().getStringExtra("flag");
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
