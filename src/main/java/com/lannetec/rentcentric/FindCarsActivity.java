package com.lannetec.rentcentric;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.lannetec.rentcentric.adapter.FindCarsTabsAdapter;
import com.lannetec.rentcentric.model.Model;
import com.lannetec.rentcentric.model.Type;

import java.util.ArrayList;

/**
 * Two-page picker of vehicle types and makes built from the "tList" and "mList" extras. The
 * "flag" extra names the page that opens first. A chosen row is returned by the page's fragment.
 */
public class FindCarsActivity extends ActionBarActivity implements View.OnClickListener{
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
		// Must run before the adapter is built, because it loads the lists the adapter receives.
		initialData();

		mFindCarsTabsAdapter = new FindCarsTabsAdapter(getSupportFragmentManager(), this, tList, mList);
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
		// The make picker is started without lists, so empty ones stand in for them.
		tList = (ArrayList<Type>) getIntent().getSerializableExtra("tList");
		mList = (ArrayList<Model>) getIntent().getSerializableExtra("mList");
		if(tList==null){
			tList = new ArrayList<Type>();
		}
		if(mList==null){
			mList = new ArrayList<Model>();
		}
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
