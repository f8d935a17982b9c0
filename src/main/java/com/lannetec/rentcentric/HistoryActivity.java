/*
 * Shows a two-tab history pager for reservations and agreements, with a slide-out menu toggled
 * from a header icon. onCreate builds the menu, pager, adapter and tab strip first, then reads the
 * lists and a flag from the launching intent. The "flag_flow" extra picks the tab that opens
 * first. Back always leads to ReserveActivity.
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
import com.lannetec.rentcentric.adapter.HistoryAdapter;
import com.lannetec.rentcentric.model.Agreement;
import com.lannetec.rentcentric.model.Reservations;
import com.lannetec.rentcentric.util.SliderMenuUtil;

import java.util.ArrayList;

public class HistoryActivity extends ActionBarActivity implements ActionBar.TabListener,View.OnClickListener{

	private ImageView slider_iv;
	private SliderMenuUtil menu_util;
	/**
	 * Starts at "0" and changes only when a non-empty "flag" extra is supplied.
	 */
	private String flag = "0";
	/**
	 * Picks the starting tab: "1" opens tab 0, "2" opens tab 1, and any other value leaves the
	 * pager on its default page.
	 */
	private String flag_flow = "1";
	private ArrayList<Reservations> reservations_list;
	private ArrayList<Agreement> agreement_list;
	ViewPager mViewPager;
	private HistoryAdapter historyAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		initialize();
		initialData();	
	}

	private void initialize()
	{
		menu_util = new SliderMenuUtil(HistoryActivity.this);
		slider_iv  = (ImageView)findViewById(R.id.slider_iv);
		slider_iv.setOnClickListener(this);
		menu_util.setMenu();
		reservations_list = new ArrayList<Reservations>();
		agreement_list = new ArrayList<Agreement>();
		mViewPager = (ViewPager) findViewById(R.id.pager);
		historyAdapter = new HistoryAdapter(getSupportFragmentManager(), HistoryActivity.this,reservations_list,agreement_list);
		mViewPager.setAdapter(historyAdapter);
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		// The tab strip takes its titles from the pager's adapter, so it is bound only after
		// setAdapter.
		tabs.setViewPager(mViewPager);
		// A missing or empty extra keeps the default "1"; for example, "2" leads to
		// setCurrentItem(1).
		if(getIntent().getStringExtra("flag_flow")!=null)
		{
			if(getIntent().getStringExtra("flag_flow").length()>0)
			{
				flag_flow = getIntent().getStringExtra("flag_flow");
			}
		}
		if(flag_flow.equals("1")){
			mViewPager.setCurrentItem(0);
		}else if(flag_flow.equals("2")){
			mViewPager.setCurrentItem(1);
		}
	}
	private void initialData()
	{
		System.out.println("In Activity");
		
		// A missing key yields null here.
		reservations_list = (ArrayList<Reservations>)getIntent().getSerializableExtra("res_list");
		
		agreement_list = (ArrayList<Agreement>)getIntent().getSerializableExtra("agreement_list");
		// A null extra resets flag to "0". An empty string leaves the current value, which is also
		// "0" at this point.
		if(getIntent().getStringExtra("flag")!=null)
		{
			if(getIntent().getStringExtra("flag").length()>0)
			{
				flag = getIntent().getStringExtra("flag");
			}
		}else{
			flag = "0";
			
		}
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{

		case R.id.slider_iv:
		{
			menu_util.toggleMenu();
			break;
		}
		default:
			break;
		}
	}



	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) 
	{

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}
	
	/**
	 * After the default back handling, this opens ReserveActivity and finishes this screen, so
	 * back always lands on the reservation screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(HistoryActivity.this, ReserveActivity.class));
		finish();
	}



}
