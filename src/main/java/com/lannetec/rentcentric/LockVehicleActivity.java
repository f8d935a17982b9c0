/*
 * Shows one reservation's vehicle and lets the user lock, unlock, start or end its rental.
 * initialize copies the reservation and vehicle from intent extras into the views. It then picks
 * which controls to show from the stored lock type and from agreementID, where 0 means no
 * agreement yet. Button taps start async network tasks that get this activity as both context and
 * listener, so lock, unlock and start-rental results come back through the three callbacks.
 * onStartRental writes the new agreementID into the field that later clicks read, so once its
 * dialog is confirmed the start-rental button becomes end-rental without leaving the screen.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lannetec.rentcentric.listener.OnLockVehicleListener;
import com.lannetec.rentcentric.listener.OnStartRentalListener;
import com.lannetec.rentcentric.listener.OnUnlockVehicleListener;
import com.lannetec.rentcentric.model.CarLocationVehicle;
import com.lannetec.rentcentric.model.DamageCar;
import com.lannetec.rentcentric.model.ResInfo;
import com.lannetec.rentcentric.model.VLocation;
import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.ChangeDateUtil;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.SliderMenuUtil;
import com.lannetec.rentcentric.util.asynctask.AsyncEndRentalUtil;
import com.lannetec.rentcentric.util.asynctask.AsyncLockVehicleUtil;
import com.lannetec.rentcentric.util.asynctask.AsyncStartRentalUtil;
import com.lannetec.rentcentric.util.asynctask.AsyncUnlockVehicleUtil;
import com.lannetec.rentcentric.util.network.NetworkUtil;

public class LockVehicleActivity extends Activity implements View.OnClickListener, OnLockVehicleListener, OnUnlockVehicleListener, OnStartRentalListener {

    ImageView slider_iv, lock_bt, unlock_bt, vehicle_iv, loc_iv;
    TextView fuel_tv, make_and_model_name_tv, heading_tv, lock_rental_tv, lock_msg_tv, license_plate_tv, report_damages_tv;
    ImageView fuelbar_iv, fuel_iv;
    TextView reservation_id_tv, check_in_out_tv;
    CarRentalPrefs prefs;
    ResInfo resInfo;
    CarLocationVehicle vehicle;
    SliderMenuUtil menuUtil;
    /**
     * Stays empty unless a vehicle extra arrives, and it is the id sent with the lock, unlock and
     * start-rental requests.
     */
    String reservation_id = "";
    /**
     * Zero means no rental agreement exists. It decides which buttons initialize shows and whether
     * the rental button starts or ends a rental.
     */
    int agreementID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the content out as if the navigation bar were hidden, so the layout can extend into
        // the area behind it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        setContentView(R.layout.activity_lock_vehicle);
        initialize();
    }

    private void initialize() {
        // Default objects are created first so the later reads of resInfo and vehicle, such as the
        // reservation id and the vehicle id, still have an object when the matching extra is
        // absent.
        resInfo = new ResInfo();
        vehicle = new CarLocationVehicle();
        prefs = CarRentalPrefs.getInstance(LockVehicleActivity.this);
        fuelbar_iv = (ImageView) findViewById(R.id.fuelbar_iv);
        slider_iv = (ImageView) findViewById(R.id.slider_iv);
        license_plate_tv = (TextView) findViewById(R.id.license_plate_tv);
        report_damages_tv = (TextView) findViewById(R.id.report_damages_tv);
        menuUtil = new SliderMenuUtil(LockVehicleActivity.this);
        menuUtil.setMenu();
        fuel_tv = (TextView) findViewById(R.id.fuel_tv);
        fuel_iv = (ImageView) findViewById(R.id.fuel_iv);
        make_and_model_name_tv = (TextView) findViewById(R.id.make_and_model_name_tv);
        check_in_out_tv = (TextView) findViewById(R.id.check_in_out_tv);
        reservation_id_tv = (TextView) findViewById(R.id.reservation_id_tv);
        vehicle_iv = (ImageView) findViewById(R.id.vehicle_iv);
        loc_iv = (ImageView) findViewById(R.id.loc_iv);
        lock_rental_tv = (TextView) findViewById(R.id.lock_and_rental_tv);
        heading_tv = (TextView) findViewById(R.id.heading_tv);
        lock_msg_tv = (TextView) findViewById(R.id.lock_msg_tv);
        lock_bt = (ImageView) findViewById(R.id.lock_bt);
        unlock_bt = (ImageView) findViewById(R.id.unlock_bt);
        slider_iv.setOnClickListener(this);
        loc_iv.setOnClickListener(this);
        lock_bt.setOnClickListener(this);
        unlock_bt.setOnClickListener(this);
        lock_rental_tv.setOnClickListener(this);
        report_damages_tv.setOnClickListener(this);

        if (getIntent().getSerializableExtra("resInfo") != null) {
            resInfo = (ResInfo) getIntent().getSerializableExtra("resInfo");

            reservation_id_tv.setText(getResources().getString(R.string.reservation_txt) + "# " + resInfo.getReservationNumber());
            String din = "";
            String dout = "";

            System.out.println("CHECK DATES: " + resInfo.getCheckInDate() + "\n" + resInfo.getCheckOutDate());

            // The pick-up label below is filled from the second element and the drop-off label
            // from the first, so what each line shows depends on the order ChangeDateUtil returns.
            String[] dates = ChangeDateUtil.changeDateFormat(resInfo.getCheckInDate(), resInfo.getCheckOutDate());
            din = dates[0];
            dout = dates[1];

            System.out.println("CHECK DATES2: " + din + "\n" + dout);

            check_in_out_tv.setText(getResources().getString(R.string.pick_up_lbl) + " " + dout + "\n" + getResources().getString(R.string.drop_up_lbl) + " " + din);
        }

        if (getIntent().getSerializableExtra("vehicle") != null) {
            vehicle = (CarLocationVehicle) getIntent().getSerializableExtra("vehicle");

            // Read from resInfo, which holds either the extra or the empty default object,
            // depending on whether a resInfo extra was sent.
            reservation_id = resInfo.getReservationID();
            System.out.println("ReservationID in LockVehicleActivity:" + reservation_id);
            // Only the exact text "0/16" hides all fuel views. An empty level written another way,
            // such as "0/10", goes to the else branch and shows 0% with the bar hidden by
            // setFuelProgress("0").
            if (vehicle.getFuelLevel().equals("0/16")) {

                fuelbar_iv.setVisibility(View.GONE);
                fuel_tv.setVisibility(View.GONE);
                fuel_iv.setVisibility(View.GONE);

            } else {

                fuelbar_iv.setVisibility(View.VISIBLE);
                fuel_tv.setVisibility(View.VISIBLE);
                fuel_iv.setVisibility(View.VISIBLE);
                // The level text is split into numerator and denominator and parsed as floats. For
                // example "3/16" gives 18.75, shown as 19%, and round(18.75 * 16 / 100) = 3 picks
                // progress3.
                String fuel[] = vehicle.getFuelLevel().split("/");
                float fuel_per = (Float.parseFloat(fuel[0]) / Float.parseFloat(fuel[1])) * 100;
                int fuel_per_roundoff = Math.round(fuel_per);

                fuel_tv.setText(fuel_per_roundoff + "%");
                // The bar image is the level in sixteenths, so "5/10" shows 50% and the progress8
                // image.
                setFuelProgress(String.valueOf(Math.round(fuel_per * 16 / 100)));
            }
            license_plate_tv.setText(vehicle.getLicensePlate());
            make_and_model_name_tv.setText(vehicle.getMakeName() + " " + vehicle.getModelName());

            // Values lacking an "http:" or "https:" scheme get one so Glide receives a full URL.
            if (!vehicle.getImage().startsWith("http:") && !vehicle.getImage().startsWith("https:"))
                vehicle.setImage("http://" + vehicle.getImage());

            // The ic_car placeholder is shown in vehicle_iv until Glide finishes loading the
            // image.
            Glide.with(LockVehicleActivity.this).load(vehicle.getImage()).placeholder(com.lannetec.rentcentric.R.drawable.ic_car).into(vehicle_iv);
        }
        // A missing extra yields 0, which takes the same no-agreement branches below as an
        // explicit 0.
        agreementID = getIntent().getIntExtra("agreementID", 0);

        // Runs whether or not a vehicle extra arrived. Without one, the id comes from the default
        // CarLocationVehicle built in initialize.
        prefs.setVehicleId(vehicle.getVehicleID());

        System.out.println("AGR ID:" + agreementID);
        // Any lock type other than "LockUnlock" gets the rental start/end layout in the else
        // branch.
        if (prefs.getLockType().equals("LockUnlock")) {
            heading_tv.setText(getResources().getString(R.string.slider_option1));
            // In lock/unlock mode there are no lock controls without an agreement. Both buttons
            // are hidden and the error message is shown instead.
            if (agreementID == 0) {
                lock_rental_tv.setVisibility(View.GONE);
                System.out.println("agreementId in lock" + agreementID);
                lock_msg_tv.setVisibility(View.VISIBLE);
                lock_msg_tv.setText(getResources().getString(R.string.error_msg));
                lock_bt.setVisibility(View.GONE);
                unlock_bt.setVisibility(View.GONE);
            } else {
                System.out.println("agreementId in lock else" + agreementID);
                lock_bt.setVisibility(View.VISIBLE);
                unlock_bt.setVisibility(View.VISIBLE);
                lock_msg_tv.setVisibility(View.GONE);
                lock_rental_tv.setVisibility(View.GONE);
            }
        } else {
            heading_tv.setText(getResources().getString(R.string.slider_option6));
            lock_rental_tv.setVisibility(View.VISIBLE);
            lock_bt.setVisibility(View.GONE);
            unlock_bt.setVisibility(View.GONE);
            // In rental mode a zero agreement offers a blue start-rental button with damage
            // reporting hidden. A nonzero one offers a red end-rental button with damage reporting
            // shown.
            if (agreementID == 0) {
                System.out.println("agreementId in rental" + agreementID);
                lock_rental_tv.setText(getResources().getString(R.string.start_rental_txt));
                report_damages_tv.setVisibility(View.GONE);
                lock_rental_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_button_sky_blue));
            } else {
                System.out.println("agreementId in rental else" + agreementID);
                lock_rental_tv.setText(getResources().getString(R.string.end_rental_txt));
                report_damages_tv.setVisibility(View.VISIBLE);
                lock_rental_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_button_red));
            }
        }
    }

    /**
     * Maps the level in sixteenths, "0" to "16", onto progress images, and "0" hides the bar. Any
     * other string leaves the bar image unchanged.
     */
    private void setFuelProgress(String fuelProgress) {
        switch (fuelProgress) {
            // Only the bar image is hidden here. fuel_tv and fuel_iv stay visible, so "0/10" still
            // shows a 0% label.
            case "0":
                fuelbar_iv.setVisibility(View.GONE);
                break;
            case "1":
                fuelbar_iv.setImageResource(R.drawable.progress1);
                break;
            case "2":
                fuelbar_iv.setImageResource(R.drawable.progress2);
                break;
            case "3":
                fuelbar_iv.setImageResource(R.drawable.progress3);
                break;
            case "4":
                fuelbar_iv.setImageResource(R.drawable.progress4);
                break;
            case "5":
                fuelbar_iv.setImageResource(R.drawable.progress5);
                break;
            case "6":
                fuelbar_iv.setImageResource(R.drawable.progress6);
                break;
            case "7":
                fuelbar_iv.setImageResource(R.drawable.progress7);
                break;
            case "8":
                fuelbar_iv.setImageResource(R.drawable.progress8);
                break;
            case "9":
                fuelbar_iv.setImageResource(R.drawable.progress9);
                break;
            case "10":
                fuelbar_iv.setImageResource(R.drawable.progress10);
                break;
            case "11":
                fuelbar_iv.setImageResource(R.drawable.progress11);
                break;
            case "12":
                fuelbar_iv.setImageResource(R.drawable.progress12);
                break;
            case "13":
                fuelbar_iv.setImageResource(R.drawable.progress13);
                break;
            case "14":
                fuelbar_iv.setImageResource(R.drawable.progress14);
                break;
            case "15":
                fuelbar_iv.setImageResource(R.drawable.progress15);
                break;
            case "16":
                fuelbar_iv.setImageResource(R.drawable.progress16);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.slider_iv:
                menuUtil.toggleMenu();
                break;
            // Builds the location screen's data from the vehicle. Null address parts, parking
            // image or parking text become empty strings, while latitude and longitude are passed
            // through as they are.
            case R.id.loc_iv:
                VLocation location = new VLocation();
                location.setvName(vehicle.getMakeName() + " " + vehicle.getModelName());
                // The address is used only when both the location name and the street address are
                // non-null. If either is null, the whole address is empty.
                if (vehicle.getCurrentLocation() != null && vehicle.getCurrentLocationAddress() != null) {
                    location.setvAddress(vehicle.getCurrentLocation() + " " + vehicle.getCurrentLocationAddress());
                } else {
                    location.setvAddress("");
                }
                location.setLatitude(vehicle.getCurrentLocationLatitude());
                location.setLongitude(vehicle.getCurrentLocationLongitude());

                if (vehicle.getParkingImage() != null) {
                    location.setParkingImage(vehicle.getParkingImage());
                } else {
                    location.setParkingImage("");
                }
                if (vehicle.getParkingExplanation() != null) {
                    location.setParkingDescription(vehicle.getParkingExplanation());
                } else {
                    location.setParkingDescription("");
                }
                startActivity(new Intent(LockVehicleActivity.this, ShowLocationActivity.class).putExtra("location", location));
                break;
            case R.id.lock_and_rental_tv:
                String dlg_msg;
                String dlg_title;
                // agreementID is read at click time, so after onStartRental has stored a new id
                // the same button asks to end the rental (flag 1).
                if (agreementID == 0) {
                    dlg_msg = getResources().getString(R.string.start_rental_confirmation_msg);
                    dlg_title = getResources().getString(R.string.message_lbl);
                    confirmationDialog(dlg_msg, dlg_title, 0);
                } else {
                    dlg_msg = getResources().getString(R.string.end_rental_confirmation_msg);
                    dlg_title = getResources().getString(R.string.message_lbl);
                    confirmationDialog(dlg_msg, dlg_title, 1);
                }
                break;
            case R.id.lock_bt:
                if (NetworkUtil.isConnected(LockVehicleActivity.this)) {
                    // The activity is passed twice, as context and as the listener, so a
                    // successful request calls back onLockVehicle.
                    new AsyncLockVehicleUtil(LockVehicleActivity.this, LockVehicleActivity.this, reservation_id).execute();
                } else {
                    Toast.makeText(LockVehicleActivity.this, getResources().getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.report_damages_tv:
                DamageCar damageCar = new DamageCar();
                // Appending "" turns the vehicle id and agreementID into strings, which is the
                // form set on DamageCar.
                damageCar.setVehicleID(vehicle.getVehicleID() + "");
                damageCar.setReservationID(resInfo.getReservationID());
                damageCar.setAgreementID(agreementID + "");

                startActivity(new Intent(LockVehicleActivity.this, DamageReportActivity.class).putExtra("damage_car_ob", damageCar));
                break;
            case R.id.unlock_bt:
                if (NetworkUtil.isConnected(LockVehicleActivity.this)) {
                    new AsyncUnlockVehicleUtil(LockVehicleActivity.this, LockVehicleActivity.this, reservation_id).execute();
                } else {
                    Toast.makeText(LockVehicleActivity.this, getResources().getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the request code and the result code are 1 and the returned data
        // carries an "ID" string. That ID, not reservation_id, is sent with the unlock request.
        if (requestCode == 1 && resultCode == 1) {
            if (data.getStringExtra("ID") != null) {
                String ID = data.getStringExtra("ID");
                if (NetworkUtil.isConnected(LockVehicleActivity.this)) {
                    new AsyncUnlockVehicleUtil(LockVehicleActivity.this, LockVehicleActivity.this, ID).execute();
                } else {
                    String dlg_msg = getResources().getString(R.string.error_no_internet);
                    String dlg_title = getResources().getString(R.string.message_lbl);
                    // Unlike the click handlers, which show a toast, this path reports no
                    // connection with a dialog.
                    InfoDialogs.showInfoDialog(LockVehicleActivity.this, dlg_msg, dlg_title);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to ReserveActivity, and this screen is finished rather than kept on
        // the stack.
        startActivity(new Intent(LockVehicleActivity.this, ReserveActivity.class));
        finish();
        super.onBackPressed();
    }

    /**
     * The parameter shadows the field. onStartRental stores the field first, so both hold the same
     * value when called from there.
     */
    private void showLockingMessageDialog(String msg, final int agreementID) {
        AlertDialog.Builder alert = new AlertDialog.Builder(LockVehicleActivity.this);
        alert.setTitle(getResources().getString(R.string.message_lbl));
        alert.setMessage(msg);
        // Not cancelable, so the user must press OK, and the UI update or navigation below always
        // runs.
        alert.setCancelable(false);
        alert.setPositiveButton(getResources().getString(R.string.ok_lbl), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (prefs.getLockType().equals("LockUnlock")) {
                    // With an agreement the lock buttons are revealed in place. Without one the
                    // user is sent back to ReserveActivity.
                    if (agreementID != 0) {
                        lock_bt.setVisibility(View.VISIBLE);
                        unlock_bt.setVisibility(View.VISIBLE);
                    } else {
                        startActivity(new Intent(LockVehicleActivity.this, ReserveActivity.class));
                        finish();
                    }
                } else {
                    if (agreementID != 0) {
                        // Repeats initialize's end-rental styling, so the screen now looks as it
                        // would if opened with this agreementID.
                        lock_rental_tv.setText(getResources().getString(R.string.end_rental_txt));
                        lock_rental_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_button_red));
                        report_damages_tv.setVisibility(View.VISIBLE);
                    } else {
                        startActivity(new Intent(LockVehicleActivity.this, ReserveActivity.class));
                        finish();
                    }
                }
            }
        });
        alert.show();
    }

    @Override
    public void onUnlockVehicle() {
        String dlg_msg = getResources().getString(R.string.unlock_req_sent_msg);
        String dlg_title = getResources().getString(R.string.message_lbl);
        InfoDialogs.showInfoDialog(LockVehicleActivity.this, dlg_msg, dlg_title);
    }

    @Override
    public void onLockVehicle() {
        String dlg_msg = getResources().getString(R.string.lock_req_sent_msg);
        String dlg_title = getResources().getString(R.string.message_lbl);
        InfoDialogs.showInfoDialog(LockVehicleActivity.this, dlg_msg, dlg_title);
    }

    @Override
    public void onStartRental(int agreementID) {
        this.agreementID = agreementID;
        showLockingMessageDialog(getResources().getString(R.string.rental_started_msg), agreementID);
    }

    /**
     * flag 0 starts a rental and flag 1 ends one. Any other value makes "yes" do nothing.
     */
    public void confirmationDialog(String msg, String title, final int flag) {

        AlertDialog.Builder alert = new AlertDialog.Builder(LockVehicleActivity.this);
        alert.setTitle(title);
        alert.setMessage(msg);
        alert.setCancelable(false);
        alert.setPositiveButton(getResources().getString(R.string.yes_lbl), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (NetworkUtil.isConnected(LockVehicleActivity.this)) {
                    if (flag == 0) {
                        // Only the start-rental task gets this activity as a listener, so only it
                        // reports back through onStartRental. The end-rental task gets just the
                        // context and the agreement id.
                        new AsyncStartRentalUtil(LockVehicleActivity.this, LockVehicleActivity.this, reservation_id).execute();
                    } else if (flag == 1) {
                        new AsyncEndRentalUtil(LockVehicleActivity.this, agreementID).execute();
                    }
                } else {
                    Toast.makeText(LockVehicleActivity.this, getResources().getString(R.string.error_no_internet), Toast.LENGTH_LONG).show();
                }
            }
        });

        // A null listener means "no" only dismisses the dialog.
        alert.setNegativeButton(getResources().getString(R.string.no_lbl), null);
        alert.show();
    }
}
