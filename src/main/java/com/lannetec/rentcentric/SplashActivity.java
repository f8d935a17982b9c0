/*
 * Splash screen that decides where the app starts. If the GPS provider is on, it runs
 * GetCurrentLocationUtil and waits for the onGetCurLocation callback before leaving. If GPS is
 * off, it shows a toast and leaves at once. Both paths use the stored login flag to open
 * ReserveActivity or MainActivity, then finish, so Back does not return to the splash.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import com.lannetec.rentcentric.listener.OnGetCurLocationListener;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.network.GetCurrentLocationUtil;

public class SplashActivity extends Activity implements OnGetCurLocationListener {
	
	private CarRentalPrefs prefs;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		

		prefs=CarRentalPrefs.getInstance(this);
		
		
		System.out.println("Customer ID:"+prefs.getCustomerID());
		// Lets check if location services are enabled.
		
		System.out.println("flow started");
		
		if(statusCheck())
		{
			// The next screen is chosen only after GetCurrentLocationUtil calls onGetCurLocation.
			System.out.println("flow 1");
			// if so location service is enabled so move on.
			new GetCurrentLocationUtil(this,SplashActivity.this).execute();
		}
		else
		{
			System.out.println("flow11");
			// Location service is not enabled so show user a toast saying so
			Toast.makeText(this,getResources().getString(R.string.location_service_turn_on_msg), Toast.LENGTH_LONG).show();
			
			// With GPS off, the app does not wait for a position: it routes straight on using the
			// login flag.
			System.out.println("Location service is not enabled so move on.");
			//move on
			if(prefs.isLogin())
			{
				System.out.println("flow12");
				Intent intent = new Intent(SplashActivity.this, ReserveActivity.class);
				startActivity(intent);
				finish();
			}
			else
			{
				System.out.println("flow13");
				Intent intent = new Intent(SplashActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
			
		}
		
		
		
	}

	@Override
	public void onGetCurLocation() {
		System.out.println("flow6");
		System.out.println("Got Location4");
		if(prefs.isLogin())
		{
			System.out.println("flow7");
			Intent intent = new Intent(SplashActivity.this, ReserveActivity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			System.out.println("flow8");
			Intent intent = new Intent(SplashActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Checks only the GPS provider, so a device with only network location enabled takes the "off"
	 * path.
	 */
	public boolean statusCheck() {
		System.out.println("flow status check");
	    final LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

	    if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
	    	System.out.println("flow status check if");
	        return false;
	    }
	    return true;
	}

}
