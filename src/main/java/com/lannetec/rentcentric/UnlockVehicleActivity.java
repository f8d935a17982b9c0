/*
 * Screen with a single unlock image button. A tap starts AsyncUnlockVehicleUtil when the network
 * is connected, passing this activity as its listener and an empty string. The task reports
 * success through onUnlockVehicle, which shows a toast. Offline, an info dialog is shown and no
 * request is made.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lannetec.rentcentric.listener.OnUnlockVehicleListener;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.asynctask.AsyncUnlockVehicleUtil;
import com.lannetec.rentcentric.util.network.NetworkUtil;

public class UnlockVehicleActivity extends Activity implements View.OnClickListener, OnUnlockVehicleListener {

	ImageView unlock_bt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlock_vehicle);
		
		initialize();
	}
	
	private void initialize() {
		unlock_bt = (ImageView) findViewById(R.id.unlock_bt);
		unlock_bt.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.unlock_bt:
				// Checks connectivity before each tap's request rather than once at startup.
				if(NetworkUtil.isConnected(UnlockVehicleActivity.this)){
					AsyncUnlockVehicleUtil asyncUnlockVehicleUtil = new AsyncUnlockVehicleUtil(UnlockVehicleActivity.this, this, "");
					asyncUnlockVehicleUtil.execute();
	    		} else {
	    			String dlg_msg=getResources().getString(R.string.error_no_internet);
					String dlg_title=getResources().getString(R.string.message_lbl);
					InfoDialogs.showInfoDialog(UnlockVehicleActivity.this, dlg_msg, dlg_title);
	    		}
				break;
		}
	}

	@Override
	public void onUnlockVehicle() {
		Toast.makeText(this, getResources().getString(R.string.unlocked_lbl), Toast.LENGTH_LONG).show();
	}
}
