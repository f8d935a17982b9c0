/*
 * Lets the user pick pick-up and drop-off times, a vehicle type or make, and a location, then
 * searches for available vehicles. The times are kept twice: as the cin_date/cout_date strings in
 * MM/dd/yyyy hh:mm a shape, which the search checks and sends, and in CarRentalPrefs, which every
 * change also writes so the screen can restore them later. All clicks go through one onClick
 * switch. Network lookups run as async tasks that call back into the three listener methods, which
 * open the location list, the type/make picker or the results screen. The pickers answer through
 * onActivityResult with request codes 1 (type), 2 (make) and 3 (location).
 */
package com.lannetec.rentcentric;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannetec.rentcentric.listener.OnGetAvailableLocationsListener;
import com.lannetec.rentcentric.listener.OnGetCriteriaListener;
import com.lannetec.rentcentric.listener.OnGetLocationsListener;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.model.CarLocations;
import com.lannetec.rentcentric.model.Locations;
import com.lannetec.rentcentric.model.Model;
import com.lannetec.rentcentric.model.Type;
import com.lannetec.rentcentric.permissions.MarshMallowPermissions;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.SliderMenuUtil;
import com.lannetec.rentcentric.util.asynctask.AsyncGetCriteriaDetailsUtil;
import com.lannetec.rentcentric.util.asynctask.AsyncGetLocationsByAvailableVehicleUtil;
import com.lannetec.rentcentric.util.asynctask.AsyncGetLocationsUtil;
import com.lannetec.rentcentric.util.network.NetworkUtil;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import hirondelle.date4j.DateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements the three async-task listener interfaces itself, so each task is given this activity
 * both as its context and as its callback target.
 */
public class ReserveActivity extends FragmentActivity implements
		View.OnClickListener, OnGetAvailableLocationsListener, OnGetLocationsListener, OnGetCriteriaListener {

	private TextView start_date_tv, end_date_tv, start_time_tv, end_time_tv,reset_bt;

	private ImageView slider_iv;
	private Button findByVehicle_bt;
	private TextView findByLocation_bt;
	
	private TextView type_tv;
	private TextView make_tv;
	private TextView loc_tv;
	private int year, month, day, hour, minute;
	private int hourOfDay;
	
	private RelativeLayout type_rellayout;

	private RelativeLayout loc_rel;
	private RelativeLayout date_in_rel;
	private RelativeLayout date_out_rel;
	private RelativeLayout clock_in_rel;
	private RelativeLayout clock_out_rel;

	private String selected_date = "";
	private String selected_time = "";

	private CarRentalPrefs prefs;

	/**
	 * Copies of cin_date/cout_date taken when criteria or a search is requested; these are the
	 * values passed to the async tasks.
	 */
	private String checkInDate = "";
	private String checkOutDate = "";

	// for slide menu functionality
	private SliderMenuUtil menu_util;
	private RelativeLayout pick_up_date_rel;
	private RelativeLayout drop_off_date_rel;
	/**
	 * Holds the last time computed by setDefaultDateTime; after it runs, this is the drop-off
	 * time.
	 */
	private DateTime dt;
	/**
	 * findFilter is the last non-empty label returned by the type or make picker and starts as the
	 * localized "all" text; filterType is the matching flag string, which the search saves to
	 * prefs.
	 */
	private String findFilter = "";
	private String filterType = "";
	/**
	 * Set to 1 or 2 by onActivityResult according to the picker's result code; stays 0 until a
	 * picker returns.
	 */
	private int flag;
	/**
	 * Location chosen in the location list or restored from the intent; null means the search
	 * falls back to the stored location or the current position.
	 */
	private Locations locations;
	
	//For slide date picker
	private SlideDateTimeListener dt_listener;
	private boolean is24HourView;
	
	/**
	 * Pick-up and drop-off as MM/dd/yyyy hh:mm a strings. They stay empty if neither the defaults
	 * nor a restore has run, and the search then fails to parse them and only prints the
	 * exception.
	 */
	private String cin_date="";
	private String cout_date = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserve);
		new MarshMallowPermissions(ReserveActivity.this).checkPermission();
		initialize();
		// Must run after initialize, because it registers listeners on the views that initialize
		// looks up.
		setListener();
	}

	private void initialize() {
		prefs = CarRentalPrefs.getInstance(ReserveActivity.this);
		System.out.println("Present Loc:"+prefs.getCurLatitude());
		System.out.println("Present Lng:"+prefs.getCurLongitude());
		// Each time the screen opens, the stored location ID becomes the selected one; later picks
		// and resets overwrite the hasLocID/newLocID pair in the same way.
		prefs.setCurrentRef("0");
		prefs.setHasLocID(true);
		prefs.setNewLocID(prefs.getLocID());
		findFilter=getResources().getString(R.string.all_txt);
		menu_util = new SliderMenuUtil(ReserveActivity.this);
		pick_up_date_rel = (RelativeLayout) findViewById(R.id.pick_up_date_rel);
		drop_off_date_rel = (RelativeLayout) findViewById(R.id.drop_off_date_rel);
		slider_iv = (ImageView) findViewById(R.id.slider_iv);
		start_date_tv = (TextView) findViewById(R.id.pick_up_date_tv);
		end_date_tv = (TextView) findViewById(R.id.drop_off_date_tv);
		start_time_tv = (TextView) findViewById(R.id.pick_up_time_tv);
		end_time_tv = (TextView) findViewById(R.id.drop_off_time_tv);
		
		findByVehicle_bt = (Button) findViewById(R.id.find_vehicles_bt);
		findByLocation_bt = (TextView) findViewById(R.id.find_by_locations_bt);
		
		type_tv=(TextView)findViewById(R.id.type_tv);
		make_tv=(TextView)findViewById(R.id.make_tv);
		loc_tv=(TextView)findViewById(R.id.loc_tv);
		reset_bt=(TextView)findViewById(R.id.reset_loc_bt);
		
		type_rellayout=(RelativeLayout)findViewById(R.id.type_rellayout);
		loc_rel=(RelativeLayout)findViewById(R.id.loc_rel);
		
		date_in_rel = (RelativeLayout) findViewById(R.id.date_in_rel);
		date_out_rel = (RelativeLayout) findViewById(R.id.date_out_rel);
		clock_in_rel = (RelativeLayout) findViewById(R.id.clock_in_rel);
		clock_out_rel = (RelativeLayout) findViewById(R.id.clock_out_rel);
		

		// When both stored coordinates are the string "0", no current position is known, so the
		// label shows the saved location name; otherwise it shows the current-location text.
		if(prefs.getCurLatitude().equals("0")&&prefs.getCurLongitude().equals("0")){
			loc_tv.setText(""+prefs.getLocName());
		}
		else{
			loc_tv.setText(getResources().getString(R.string.cur_location_txt));	
		}
		System.out.println("c1");
		// A non-empty "back" extra restores the dates, type label and filter type from prefs
		// instead of setting defaults. An empty "back" value does neither, so cin_date/cout_date
		// keep their initial empty values.
		if(getIntent().getStringExtra("back")!=null){
			System.out.println("c2");
			if(getIntent().getStringExtra("back").length()>0)
			{
				System.out.println("c3");
				cin_date = prefs.getPickDate();
				cout_date = prefs.getDropDate();				
				start_date_tv.setText(prefs.getFormatedPickDate());
				end_date_tv.setText(prefs.getDropFormatedDate());
				start_time_tv.setText(prefs.getPickTime());
				end_time_tv.setText(prefs.getDropTime());
				type_tv.setText(prefs.getFilterValue());
				filterType = prefs.getFilterType();
				if(getIntent().getSerializableExtra("loc_ob")!=null){
					locations = (Locations)getIntent().getSerializableExtra("loc_ob");
					loc_tv.setText(""+locations.getName());
					// Stored as when the location is picked: Current Location has no ID.
					prefs.setHasLocID(!locations.getName().equals("Current Location"));
					prefs.setNewLocID(prefs.hasLocID() ? locations.getLocID() : "");
				}
			}
			
		}
		else{
			// With no "back" extra, the times default to now and one hour later.
			setDefaultDateTime();
		}
		menu_util.setMenu();
	}

	/**
	 * Writes pick-up as now and drop-off as one hour later, each to its labels and to prefs. For
	 * example, at 10:30 AM pick-up shows 10:30 AM and drop-off 11:30 AM; at 11:30 PM the drop-off
	 * rolls into the next day, so its date label changes as well.
	 */
	private void setDefaultDateTime() {
		dt = DateTime.now(TimeZone.getDefault());

		String selected_date=dt.format("WWW, MMM DD",Locale.getDefault());
		// The date4j tokens MM/DD/YYYY hh12:mm a produce the same shape as the SimpleDateFormat
		// pattern MM/dd/yyyy hh:mm a, which the search uses to parse this string back.
		cin_date = dt.format("MM/DD/YYYY hh12:mm a",Locale.getDefault());
		System.out.println("CIN DATE: "+cin_date);
		prefs.setPickDate(cin_date);
		start_date_tv.setText(""+selected_date);
		prefs.setPickFormatedDate(""+selected_date);
		String selected_time=dt.format("hh12:mm a",Locale.getDefault());
		prefs.setPickTime(selected_time);
		start_time_tv.setText(""+selected_time);
		
		// The fourth argument of plus is hours, so only one hour is added.
		dt = dt.plus(0, 0, 0, 1, 0, 0, 0, null);
		selected_date=dt.format("WWW, MMM DD",Locale.getDefault());
		cout_date = dt.format("MM/DD/YYYY hh12:mm a",Locale.getDefault());
		System.out.println("COUT DATE: "+cout_date);
		prefs.setDropDate(cout_date);
		end_date_tv.setText(""+selected_date);
		prefs.setDropFormatedDate(""+selected_date);
		selected_time=dt.format("hh12:mm a",Locale.getDefault());
		prefs.setDropTime(selected_time);
		end_time_tv.setText(""+selected_time);
		
	}

	/**
	 * Every view registered here routes to onClick, which branches on the view ID.
	 */
	private void setListener() {
		
		slider_iv.setOnClickListener(this);
		pick_up_date_rel.setOnClickListener(this);
		drop_off_date_rel.setOnClickListener(this);
		findByVehicle_bt.setOnClickListener(this);
		make_tv.setOnClickListener(this);
		type_rellayout.setOnClickListener(this);
		loc_rel.setOnClickListener(this);
		reset_bt.setOnClickListener(this);

	}

	@Override
	public void onClick(final View v) {

		switch (v.getId()) {
		case R.id.slider_iv:
			menu_util.toggleMenu();
			break;
		case R.id.pick_up_date_rel:
			// Choosing a pick-up time also resets drop-off to exactly one hour later, which keeps
			// the pair in order; any drop-off chosen before is overwritten.
			dt_listener = new SlideDateTimeListener() {
				
				@Override
		        public void onDateTimeSet(Date date)
		        {
					cin_date = new SimpleDateFormat("MM/dd/yyyy hh:mm a").format(date);
					System.out.println("CIN NEW DATE:"+cin_date);
					prefs.setPickDate(cin_date);
					start_date_tv.setText(new SimpleDateFormat("EEE, MMM dd").format(date));
					prefs.setPickFormatedDate(""+new SimpleDateFormat("EEE, MMM dd").format(date));
					start_time_tv.setText(""+new SimpleDateFormat("hh:mm a").format(date));
					prefs.setPickTime(""+new SimpleDateFormat("hh:mm a").format(date));
					
					String am_pm;
					
					try {
						Date date_cin_temp = new SimpleDateFormat("MM/dd/yyyy hh:mm a").parse(cin_date);
						Calendar calendar_temp = Calendar.getInstance();
						calendar_temp.setTime(date_cin_temp);
						// Calendar.add carries into the day, month and year, so 11:30 PM becomes
						// 12:30 AM on the next day.
						calendar_temp.add(Calendar.HOUR, 1);
						
						if (calendar_temp.get(Calendar.AM_PM) == Calendar.PM) {
							am_pm = "PM";
						} else {
							am_pm = "AM";
						}
						
						// The time is rebuilt field by field in the same MM/dd/yyyy hh:mm a shape
						// so it can be parsed with that pattern. Calendar.HOUR is the 12-hour
						// field, and am_pm carries the half of the day in English, so it is parsed
						// in an English locale.
						String s = String.format("%02d", calendar_temp.get(Calendar.MONTH) + 1) + "/"
						        + String.format("%02d", calendar_temp.get(Calendar.DAY_OF_MONTH)) + "/"
						        + String.format("%02d", calendar_temp.get(Calendar.YEAR)) + " "
						        + String.format("%02d", calendar_temp.get(Calendar.HOUR)) + ":"
						        + String.format("%02d", calendar_temp.get(Calendar.MINUTE)) + " "
						        + am_pm;
						
						System.out.println("S:"+s);
						Date d = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).parse(s);
						// Formatting again in the default locale returns drop-off to the same
						// shape and locale as cin_date.
						cout_date = new SimpleDateFormat("MM/dd/yyyy hh:mm a").format(d);
						prefs.setDropDate(cout_date);
						System.out.println("new d:"+d);
						System.out.println("COUT NEW DATE:"+cout_date);
						end_date_tv.setText(new SimpleDateFormat("EEE, MMM dd").format(d));
						prefs.setDropFormatedDate(""+new SimpleDateFormat("EEE, MMM dd").format(d));
						end_time_tv.setText(new SimpleDateFormat("hh:mm a").format(d));
						prefs.setDropTime(""+new SimpleDateFormat("hh:mm a").format(d));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
		        }

		        @Override
		        public void onDateTimeCancel()
		        {
		            super.onDateTimeCancel();
		        }
		
			};
			
			// The picker opens at the present moment and uses it as the minimum, so earlier times
			// are not offered.
			new SlideDateTimePicker.Builder(getSupportFragmentManager())
	        .setListener(dt_listener)
	        .setInitialDate(new Date())
	        .setMinDate(new Date())
	        .build()
	        .show();
			
			break;
		case R.id.drop_off_date_rel:
			// Changing drop-off never touches pick-up; the search checks their order.
			dt_listener = new SlideDateTimeListener() {
				
				@Override
		        public void onDateTimeSet(Date date)
		        {
					cout_date = new SimpleDateFormat("MM/dd/yyyy hh:mm a").format(date);
					System.out.println("COUT NEW DATE:"+cout_date);
					prefs.setDropDate(cout_date);
					end_date_tv.setText(new SimpleDateFormat("EEE, MMM dd").format(date));
					prefs.setDropFormatedDate(""+new SimpleDateFormat("EEE, MMM dd").format(date));
					end_time_tv.setText(new SimpleDateFormat("hh:mm a").format(date));
					prefs.setDropTime(""+new SimpleDateFormat("hh:mm a").format(date));
		        }

		        @Override
		        public void onDateTimeCancel()
		        {
		            super.onDateTimeCancel();
		        }
		
			};
			
			String am_pm;
			Date d = null;
			try {
				Date date_cin = new SimpleDateFormat("MM/dd/yyyy hh:mm a").parse(cin_date);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date_cin);
				calendar.add(Calendar.HOUR, 1);
				
				if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
					am_pm = "PM";
				} else {
					am_pm = "AM";
				}
				
				String s = String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "/"
				        + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)) + "/"
				        + String.format("%02d", calendar.get(Calendar.YEAR)) + " "
				        + String.format("%02d", calendar.get(Calendar.HOUR)) + ":"
				        + String.format("%02d", calendar.get(Calendar.MINUTE)) + " "
				        + am_pm;
				
				System.out.println("S:"+s);
				d = new SimpleDateFormat("MM/dd/yyyy hh:mm a").parse(s);
				System.out.println("new d:"+d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			System.out.println("CD:"+d);

			new SlideDateTimePicker.Builder(getSupportFragmentManager())
	        .setListener(dt_listener)
	        .setInitialDate(new Date())
	        .setMinDate(new Date())
	        .build()
	        .show();
			break;
		case R.id.loc_rel:
			// The location list is fetched only when a connection exists; offline, an info dialog
			// is shown and nothing else changes.
			if (NetworkUtil.isConnected(ReserveActivity.this)) {
			new AsyncGetLocationsUtil(ReserveActivity.this,ReserveActivity.this)
			.execute();
			} else {
			String dlg_msg = getResources().getString(
			R.string.error_no_internet);
			String dlg_title = getResources().getString(
			R.string.message_lbl);
			InfoDialogs.showInfoDialog(ReserveActivity.this,
			dlg_msg, dlg_title);
			}
			break;
		case R.id.type_rellayout:
			// Saves the current times before fetching criteria, because the criteria request is
			// made for this time window.
			checkInDate = cin_date;
			checkOutDate = cout_date;
			prefs.setPickDate(checkInDate);
			prefs.setDropDate(checkOutDate);
			System.out.println("IN RESERVE"+checkInDate+"\n"+checkOutDate);
			System.out.println("IN RESERVE2"+prefs.getPickDate()+"\n"+prefs.getDropDate());
			if (NetworkUtil.isConnected(ReserveActivity.this)) {
			new AsyncGetCriteriaDetailsUtil(ReserveActivity.this, ReserveActivity.this, checkInDate, checkOutDate)
			.execute();
			} else {
			String dlg_msg = getResources().getString(
			R.string.error_no_internet);
			String dlg_title = getResources().getString(
			R.string.message_lbl);
			InfoDialogs.showInfoDialog(ReserveActivity.this,
			dlg_msg, dlg_title);
			}
			break;
		// Restores the location label as initialize does, sets the type label to "All", resets
		// both times to defaults, clears the chosen location and selects the stored location ID
		// again. findFilter, filterType and flag keep their values.
		case R.id.reset_loc_bt:
			if(prefs.getCurLatitude().equals("0")&&prefs.getCurLongitude().equals("0")){
				loc_tv.setText(""+prefs.getLocName());
			}
			else{
				loc_tv.setText(getResources().getString(R.string.cur_location_txt));	
			}
			type_tv.setText("All");
			setDefaultDateTime();
			locations=null;
			prefs.setHasLocID(true);
			prefs.setNewLocID(prefs.getLocID());
			break;
		case R.id.make_tv:
			// The make picker uses request code 2; onActivityResult shows its result as it does
			// the type picker's.
			startActivityForResult(new Intent(ReserveActivity.this,FindCarsActivity.class).putExtra("flag", "make"), 2);
			break;
		case R.id.find_vehicles_bt:
			System.out.println("Flag:"+flag);
			checkInDate = cin_date;
			checkOutDate = cout_date;
			
			System.out.println("check in date:"+checkInDate);
			System.out.println("check out date:"+checkOutDate);

	        // Both times are parsed with the pattern they were stored in; a ParseException skips
	        // the search and is only printed.
	        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
	        try {	        		        	
	        	
	        	Date date1 = simpleDateFormat.parse(checkInDate);
	            Date date2 = simpleDateFormat.parse(checkOutDate);
	            
	            String newDate = simpleDateFormat.format(new Date());
	            
	            Date cur_date1 = simpleDateFormat.parse(newDate);
	            
	            System.out.println("COMPARISON1: "+date1.after(cur_date1));
	            System.out.println("Comparison2: "+cur_date1.equals(date1));
				System.out.println("date1 : " + date1);
				System.out.println("date2 : " + date2);
				System.out.println("Compare:"+date1.before(date2));
				
				// Pick-up must be strictly earlier than drop-off. A 10:00 AM pick-up with a 10:00
				// AM drop-off on the same day shows the validation dialog.
				if (date1.before(date2)) {
					String str_type=type_tv.getText().toString();
					String str_fil_type=filterType;
					String str_make=make_tv.getText().toString();
					String str_loc="";
					// With a chosen location: a named location sends its ID, "Current Location"
					// sends "CurrentLoc" and "All" sends an empty string. Without one: unknown
					// coordinates send the stored ID, or an empty string when hasLocID is false;
					// known coordinates send "CurrentLoc".
					if(locations!=null){
						System.out.println("check1");
						if(!locations.getName().equals("Current Location")&&!locations.getName().equals("All"))
						{
							System.out.println("check11");
							str_loc=""+locations.getLocID().toString();	
						}
						else if(locations.getName().equals("Current Location")){
							System.out.println("check12");
							str_loc="CurrentLoc";
						}
					}
					else {
						System.out.println("check2");
						if(prefs.getCurLatitude().equals("0")&&prefs.getCurLongitude().equals("0"))
						{
							System.out.println("check21");
							if(prefs.hasLocID())
								str_loc=prefs.getLocID();
						}
						else{
							System.out.println("check22");
							str_loc="CurrentLoc";
						}
					}
					System.out.println("LOCATIONS DATA");
					System.out.println("TYPE DATA:"+str_type);
					System.out.println("TYPE MAKE:"+str_make);
					System.out.println("TYPE LOC:"+str_loc);
					System.out.println("FILTER TYPE:"+filterType);
					// The filter type and label are saved before the connectivity check, so they
					// persist even when the search cannot run.
					prefs.setFilterType(""+filterType);
					prefs.setFilterValue(str_type);
					if (NetworkUtil.isConnected(ReserveActivity.this)) {
						System.out.println("Before Calling API");
						prefs.setPickDate(checkInDate);
						prefs.setDropDate(checkOutDate);
						// With a chosen location, its latitude and longitude are also sent through
						// the longer constructor.
						if(locations!=null){
							System.out.println("if");
							System.out.println("LT:"+locations.getLat());
							System.out.println("LNG:"+locations.getLng());
							new AsyncGetLocationsByAvailableVehicleUtil(ReserveActivity.this, ReserveActivity.this,
									str_type,str_make,str_fil_type,str_loc, checkInDate,checkOutDate,""+locations.getLat(),""+locations.getLng())
									.execute();
						}
						else{
							System.out.println("else");
							new AsyncGetLocationsByAvailableVehicleUtil(ReserveActivity.this, ReserveActivity.this,
									str_type,str_make,str_fil_type,str_loc, checkInDate,checkOutDate)
									.execute();
						}
					} else {
						String dlg_msg = getResources().getString(
								R.string.error_no_internet);
						String dlg_title = getResources().getString(
								R.string.message_lbl);
						InfoDialogs.showInfoDialog(ReserveActivity.this,
								dlg_msg, dlg_title);
					}
				} else {
					showValidationDialog();
				}				
	        } catch (ParseException ex) {
	            System.out.println("Exception "+ex);
	        }			
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * Handles the type and make pickers (request codes 1 and 2, result codes 1 or 2) and the
	 * location list (request and result code 3).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("Result:");
		System.out.println("we reached");
		// For result codes 1 and 2 the intent is read without a null check. Missing or empty
		// extras leave the previous findFilter and filterType unchanged.
		if (resultCode == 1 || resultCode == 2 ) {
			if(data.getStringExtra("find_car_response")!=null){
				if( data.getStringExtra("find_car_response").length()>0)
				{
					System.out.println(""+data.getStringExtra("find_car_response"));
					findFilter = ""+data.getStringExtra("find_car_response");
				}
			}
			if(data.getStringExtra("find_car_flag")!=null){
				if( data.getStringExtra("find_car_flag").length()>0)
				{
					System.out.println(""+data.getStringExtra("find_car_flag"));
					filterType = ""+data.getStringExtra("find_car_flag");
				}
				
			}
		}
		
		System.out.println("filter data:"+findFilter);
		System.out.println("filter type:"+filterType);
		// The location is accepted only when both the request code and the result code are 3; the
		// same ID rule is applied as in initialize.
		if(requestCode==3 && resultCode==3){
			if(data.getSerializableExtra("loc")!=null){
				locations = (Locations)data.getSerializableExtra("loc");
				loc_tv.setText(locations.getName());
				if(locations.getName().equals("Current Location"))
				{
					prefs.setHasLocID(false);
					prefs.setNewLocID("");
					}
					else{
						prefs.setHasLocID(true);
						prefs.setNewLocID(locations.getLocID());
					}
			}
		}
		
		// flag records whether the type or make picker returned code 1 or code 2; in both cases the
		// label shows the returned filter.
		if ((requestCode == 1 || requestCode == 2) && resultCode == 1) {
			flag=1;
			type_tv.setText(findFilter);
		}
		if ((requestCode == 1 || requestCode == 2) && resultCode == 2) {
			type_tv.setText(findFilter);
			flag=2;
		}
		
	}
	
	/**
	 * Left-pads to two digits: 7 gives "07" and 12 gives "12".
	 */
	private static String pad(int c)
	{
	    if (c >= 10)
	        return String.valueOf(c);
	    else
	        return "0" + String.valueOf(c);
	}
		
	@Override
	public void onBackPressed() {
		showDismissDialog();
	}

	private void showDismissDialog() {
		
		AlertDialog.Builder alert = new AlertDialog.Builder(ReserveActivity.this);		
		alert.setTitle(getResources().getString(R.string.message_lbl));
		alert.setMessage(getResources().getString(R.string.msg_close_app));
		
		// Not cancelable, so the dialog closes only through one of its buttons.
		alert.setCancelable(false);
		alert.setPositiveButton(getResources().getString(R.string.yes_lbl), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		// No has no listener, so it only closes the dialog.
		alert.setNegativeButton(getResources().getString(R.string.no_lbl), null);
		alert.show();
		
	}
	
	private void showValidationDialog() {
		
		AlertDialog.Builder alert = new AlertDialog.Builder(ReserveActivity.this);		
		alert.setTitle(getResources().getString(R.string.message_lbl));
		alert.setMessage(getResources().getString(R.string.msg_date_validation));
		
		alert.setCancelable(false);
		alert.setPositiveButton(getResources().getString(R.string.ok_lbl), null);
		alert.show();
		
	}
	
	/**
	 * A non-empty result opens the results screen with both lists and the chosen location, which
	 * may be null, under the loc_ob key that initialize also reads. This activity then finishes;
	 * an empty list shows the no-data message.
	 */
	@Override
	public void onGetAvailableLocations(ArrayList<CarLocations> location_list, ArrayList<CarLocationVehicle> vehicle_list) {
		System.out.println("After Calling API");
		if (location_list.size() > 0) {
			System.out.println("After getting list");
			startActivity(new Intent(ReserveActivity.this,FindByLocationActivity.class).putExtra("loc_list", location_list).putExtra("vehicle_list", vehicle_list).putExtra("loc_ob", locations));
			finish();
		} else {
			showInformationDialog(getResources().getString(R.string.msg_no_data_found));
		}
	}
	
	private void showInformationDialog(String msg) {		
		AlertDialog.Builder alert = new AlertDialog.Builder(ReserveActivity.this);		
		alert.setTitle(getResources().getString(R.string.message_lbl));
		alert.setMessage(msg);
		
		alert.setCancelable(false);
		alert.setPositiveButton(getResources().getString(R.string.ok_lbl), null);
		alert.show();
	}
	
	/**
	 * The current coordinates are passed as strings, and the list opens with request code 3 so
	 * that onActivityResult can take the chosen location.
	 */
	@Override
	public void onGetLocations(ArrayList<CarLocations> car_location_list) {
		if (car_location_list.size() > 0) {
			System.out.println("After getting list");
			Intent intent=new Intent(ReserveActivity.this,LocationsActivity.class);
			intent.putExtra("loc_list", car_location_list);
			intent.putExtra("cur_lat", ""+prefs.getCurLatitude());
			intent.putExtra("cur_lng", ""+prefs.getCurLongitude());
			startActivityForResult(intent, 3);
		} else {
			showInformationDialog(getResources().getString(R.string.msg_no_location));
		}
	}
	
	/**
	 * If either list is non-empty, the type picker opens with request code 1; its answer is
	 * handled in onActivityResult together with the make picker's.
	 */
	@Override
	public void onGetCriteria(ArrayList<Type> type_list,ArrayList<Model> model_list) {
		System.out.println("Criteria1");
		if (type_list.size() > 0 || model_list.size() > 0 ) {
			startActivityForResult(new Intent(ReserveActivity.this, FindCarsActivity.class).putExtra("flag", "type").putExtra("tList", type_list).putExtra("mList", model_list),1);
		} else {
			showInformationDialog(getResources().getString(R.string.msg_no_type_make_found));
		}
	}
	
}
