/*
 * Shows a stored rental agreement passed in the intent. onCreate reads the extras first, then
 * initialize binds the views and calls setAgreementDetails to fill them from the Agreement object.
 * Tapping the location row opens ShowLocationActivity with a VLocation built from the agreement,
 * and back returns to HistoryActivity.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannetec.rentcentric.model.Agreement;
import com.lannetec.rentcentric.model.VLocation;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.ChangeDateUtil;

public class AgreementDetailsActivity extends Activity implements View.OnClickListener{
	
	private ImageView back_iv;
	private RelativeLayout car_loc_rel;
	private Agreement agreement;
	
	TextView car_name_tv, car_loc_tv, check_in_out_tv, type_tv, vehicle_description_tv,total_amt_tv,phone_tv;
	ImageView car_top_iv;
	/**
	 * Only logged; the views are filled from the agreementObj extra instead.
	 */
	String agreementID = "";
	private String checkInDate="",checkOutDate="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement_details);
		
		// The AgreementID extra must be present, because its length is read with no null check.
		if (getIntent().getStringExtra("AgreementID").length() > 0) {
			System.out.println("" + getIntent().getStringExtra("AgreementID"));
			agreementID = getIntent().getStringExtra("AgreementID");
			System.out.println("AID:"+agreementID);
		}
		
		// agreementObj must also be supplied, and it must be read before initialize below, because
		// initialize renders it right away.
		if(getIntent().getSerializableExtra("agreementObj") != null){
			agreement = (Agreement)getIntent().getSerializableExtra("agreementObj");
		}
		
		initialize();
	}
	
	private void initialize(){
		back_iv = (ImageView) findViewById(R.id.back_iv);
		car_top_iv = (ImageView) findViewById(R.id.car_top_iv);
		car_name_tv = (TextView) findViewById(R.id.car_name_tv);
		car_loc_tv = (TextView) findViewById(R.id.car_loc_tv);
		check_in_out_tv = (TextView) findViewById(R.id.check_in_out_tv);
		type_tv = (TextView) findViewById(R.id.type_tv);
		vehicle_description_tv = (TextView) findViewById(R.id.vehicle_description_tv);
		total_amt_tv = (TextView) findViewById(R.id.total_amt_tv);
		car_loc_rel = (RelativeLayout) findViewById(R.id.car_loc_rel);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		
		car_loc_rel.setOnClickListener(this);
		back_iv.setOnClickListener(this);
		
		System.out.println("Ag ID:"+agreementID);
		
		setAgreementDetails();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_iv:
			   onBackPressed();
			   break;
				  
			case R.id.car_loc_rel:
				VLocation location = new VLocation();
				location.setvName(agreement.getMake_name()+" "+agreement.getModel_name());
				location.setvAddress(agreement.getCurrentLocation()+" "+agreement.getCurrentLocationAddress());
				location.setLatitude(agreement.getCurrentLocationLatitude());
				location.setLongitude(agreement.getCurrentLocationLongitude());
				location.setParkingImage(agreement.getParkingImage());
				location.setParkingDescription(agreement.getParkingExplanation());
				 
				// The vehicle ID is stored in preferences because the map screen's intent carries
				// only the VLocation.
				CarRentalPrefs.getInstance(this).setVehicleId(agreement.getVehicleID());
				startActivity(new Intent(AgreementDetailsActivity.this, ShowLocationActivity.class)
				.putExtra("location", location));
				break;
		}
	}
	
	// Fills the views with the agreement's details
	private void setAgreementDetails() {
		car_name_tv.setText(agreement.getMake_name()+" "+agreement.getModel_name()+" ("+agreement.getVehicleType()+")");
		String name = "<font color='#3399ff'><u>" + agreement.getCurrentLocation()+", "+agreement.getCurrentLocationAddress()+"</u></font>";
		car_loc_tv.setText(Html.fromHtml(name),TextView.BufferType.SPANNABLE);
		
		//change date formats
	    String[] dates = ChangeDateUtil.changeDateFormat(agreement.getCheckIn(), agreement.getCheckOut());
		String din = dates[0];
		String dout = dates[1];
		
		check_in_out_tv.setText(getResources().getString(R.string.pick_up_lbl)+" "+dout+"\n"+getResources().getString(R.string.drop_up_lbl)+" "+din);
		type_tv.setText(""+agreement.getVehicleType());
		
		// An empty description is shown as "N/A".
		if(agreement.getVehicleDescription().length()>0){
			vehicle_description_tv.setText(agreement.getVehicleDescription());
		}else{
			vehicle_description_tv.setText("N/A");
		}
		
		// The currency code is joined to the amount with no space, so code "USD" and amount 50
		// give "USD50" after the total label.
		total_amt_tv.setText(getResources().getString(R.string.total_txt)+": "+agreement.getCurrencyCode()+agreement.getTotalAmount());
		
		phone_tv.setText(""+agreement.getCurrentLocationPhone());
		if(!agreement.getImage().startsWith("http:") && !agreement.getImage().startsWith("https:")){
			agreement.setImage("http://"+agreement.getImage());
		}
		Glide.with(this)
			.load(agreement.getImage()).placeholder(R.drawable.car_alto).into(car_top_iv);
	}
	
	@Override
	public void onBackPressed() {
		// Starts HistoryActivity with flag_flow "2" and finishes before calling super, so back
		// opens a new history screen rather than whatever is on the back stack.
		startActivity(new Intent(AgreementDetailsActivity.this, HistoryActivity.class)
		.putExtra("flag_flow", "2"));
		finish();
		super.onBackPressed();
	}
}
