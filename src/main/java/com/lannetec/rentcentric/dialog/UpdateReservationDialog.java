/*
 * Dialog that lets the user move the pick-up and drop-off of an existing reservation and then
 * submits the change through AsyncUpdateReservationUtil. Each time it starts, it parses the two
 * booked date strings, fills the date and time labels, and sets two kinds of state: sd/ed hold the
 * date parts and cin_date/cout_date the full date-times. Tapping a pick-up or drop-off view opens
 * a SlideDateTimePicker that rewrites that state and the labels, and choosing a pick-up also moves
 * drop-off to one hour later. The change button checks for a network, joins sd/ed with the shown
 * times, requires drop-off strictly after pick-up, and only then starts the update. The success
 * callback shows a confirmation that opens the history screen.
 */
package com.lannetec.rentcentric.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lannetec.rentcentric.HistoryActivity;
import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.listener.OnUpdateReservationListener;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.asynctask.AsyncUpdateReservationUtil;
import com.lannetec.rentcentric.util.network.NetworkUtil;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import hirondelle.date4j.DateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UpdateReservationDialog extends Dialog implements View.OnClickListener, OnUpdateReservationListener {


    /**
     * change_reservation_bt is a TextView that acts as the submit button through onClick.
     */
    private TextView start_date_tv, end_date_tv, start_time_tv, end_time_tv, change_reservation_bt;
    private RelativeLayout pick_up_date_rel, drop_off_date_rel;

    private String selected_date;
    /**
     * Today's date, set by pickDate as the date picker's starting selection.
     */
    private int year, month, day;
    /**
     * Date parts in MM/dd/yyyy form; the change button appends the shown time labels to them to
     * build the two dates it sends.
     */
    private String sd = "", ed = "";
    /**
     * Last date chosen in pickDate.
     */
    private DateTime dt;
    private String in_date, out_date, in_time, out_time;
    private String resNum = "";
    private String reservationID = "";
    private Context context;

    /**
     * Date-time strings in "MM/dd/yyyy hh:mm a" form, read by bookedDateTime, setSDate and
     * setEDate on each start; the change button overwrites them with cin_date and cout_date, so a
     * later onStart shows those values.
     */
    private String checkInDate;
    private String checkOutDate;
    /**
     * Replaced on every pick-up or drop-off tap with a listener for that side.
     */
    private SlideDateTimeListener dt_listener;
    /**
     * Full date-times of the current pick-up and drop-off choice; sDate and eDate hold the strings
     * built for the update request.
     */
    private String cin_date="", cout_date="",sDate,eDate;
    /**
     * Hosts the SlideDateTimePicker fragments.
     */
    FragmentManager fm;

    public UpdateReservationDialog(Context context, String checkInDate, String checkOutDate, String reservationID, String resNum) {
        super(context);
        this.context = context;
        this.checkInDate = checkOutDate;
        this.checkOutDate = checkInDate;
        this.reservationID = reservationID;
        this.resNum = resNum;
        // The cast needs the context to be a FragmentActivity; any other context throws
        // ClassCastException here.
        fm=((FragmentActivity)context).getSupportFragmentManager();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_change_reservation);
        // Stretches the dialog to the full window width while its height follows the content.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the shown times reset to the booked ones each time the dialog is
        // shown again.
        initialize();
    }

    private void initialize() {
        setCancelable(true);
        // findViewById works here because onCreate has already set the content view, and onCreate
        // runs before the first onStart.
        pick_up_date_rel = (RelativeLayout) findViewById(R.id.pick_up_date_rel);
        drop_off_date_rel = (RelativeLayout) findViewById(R.id.drop_off_date_rel);

        start_date_tv = (TextView) findViewById(R.id.pick_up_date_tv);
        end_date_tv = (TextView) findViewById(R.id.drop_off_date_tv);
        start_time_tv = (TextView) findViewById(R.id.pick_up_time_tv);
        end_time_tv = (TextView) findViewById(R.id.drop_off_time_tv);

        change_reservation_bt = (TextView) findViewById(R.id.change_reservation_bt);

        // sd and ed are filled before the listeners are attached, so the change button has date
        // parts even if the user picks nothing.
        setSDate();
        setEDate();
        setDefaultDateTime();
        setListener();
    }

    /**
     * Shows the booking's own pick-up and drop-off, and sets cin_date/cout_date to match in
     * "MM/DD/YYYY hh12:mm a" form.
     */
    private void setDefaultDateTime()
    {
        // Despite its name, now holds the booked pick-up, not the current time.
        DateTime now=bookedDateTime(checkInDate);
        // date4j pattern: WWW and MMM are the abbreviated weekday and month names, DD the
        // two-digit day; hh12 below is the 12-hour hour.
        String selected_date = now.format("WWW, MMM DD", Locale.getDefault());
        cin_date=now.format("MM/DD/YYYY hh12:mm a", Locale.getDefault());

        System.out.println("CIN DATE: "+ cin_date);
        start_date_tv.setText("" + selected_date);

        String selected_time=now.format("hh12:mm a", Locale.getDefault());
        start_time_tv.setText("" + selected_time);

        now=bookedDateTime(checkOutDate);
        selected_date = now.format("WWW, MMM DD", Locale.getDefault());
        cout_date=now.format("MM/DD/YYYY hh12:mm a", Locale.getDefault());

        System.out.println("COUT DATE: "+ cout_date);
        end_date_tv.setText("" + selected_date);

        selected_time=now.format("hh12:mm a", Locale.getDefault());
        end_time_tv.setText("" + selected_time);
    }

    /** A booked date as the service writes it, "MM/dd/yyyy hh:mm a". */
    private static DateTime bookedDateTime(String date) {
        try {
            // Parses with the default locale and time zone and converts the instant back in that
            // same zone, so the wall-clock time is kept. Text that does not match throws
            // IllegalArgumentException carrying that text, which propagates out of onStart.
            return DateTime.forInstant(new SimpleDateFormat("MM/dd/yyyy hh:mm a").parse(date).getTime(), TimeZone.getDefault());
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    private void setEDate() {
        // For "MM/dd/yyyy hh:mm a" input the first space-separated token is the date, so ed ends
        // up equal to it; a date part with fewer than two slashes throws
        // ArrayIndexOutOfBoundsException.
        String d_out_ar[] = checkOutDate.split(" ");
        String out_ar[] = d_out_ar[0].split("/");

        ed = out_ar[0] + "/" + out_ar[1] + "/" + out_ar[2];
        System.out.println("new e date:" + ed);

    }

    /**
     * Same steps as setEDate, applied to the pick-up string.
     */
    private void setSDate() {
        String d_in_ar[] = checkInDate.split(" ");
        String in_ar[] = d_in_ar[0].split("/");

        sd = in_ar[0] + "/" + in_ar[1] + "/" + in_ar[2];
        System.out.println("new s date:" + sd);
    }

    private void setListener() {
        // Every date and time label, both rows and the submit button route to onClick below.
        start_date_tv.setOnClickListener(this);
        end_date_tv.setOnClickListener(this);
        start_time_tv.setOnClickListener(this);
        end_time_tv.setOnClickListener(this);
        change_reservation_bt.setOnClickListener(this);

        pick_up_date_rel.setOnClickListener(this);
        drop_off_date_rel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.pick_up_date_tv:
            case R.id.pick_up_time_tv:
            case R.id.pick_up_date_rel:
                // Pick-up choice: updates the pick-up state and labels, then pushes drop-off to
                // one hour later.
                dt_listener = new SlideDateTimeListener()
                {
                    @Override
                    public void onDateTimeSet(Date date) {
                        cin_date = new SimpleDateFormat("MM/dd/yyyy hh:mm a").format(date);
                        System.out.println("CIN NEW DATE:"+ cin_date);
                        start_date_tv.setText(new SimpleDateFormat("EEE, MMM dd").format(date));
                        start_time_tv.setText(new SimpleDateFormat("hh:mm a").format(date));
                        // sd changes with the picker so the change button joins the new date with
                        // the new time label.
                        sd = new SimpleDateFormat("MM/dd/yyyy").format(date);

                        String temp_s;

                        //setting dropdown date to 1 hour later than selected check in date
                        try {
                            Date date_cin_temp = new SimpleDateFormat("MM/dd/yyyy hh:mm a").parse(cin_date);
                            Calendar calendar_temp = Calendar.getInstance();
                            calendar_temp.setTime(date_cin_temp);
                            // Calendar.add rolls over the day, month and year: a pick-up of 10:15
                            // AM gives 11:15 AM on the same day, while 11:15 PM gives 12:15 AM on
                            // the next day.
                            calendar_temp.add(Calendar.HOUR, 1);

                            String am_pm;

                            if(calendar_temp.get(Calendar.AM_PM)==Calendar.PM)
                                am_pm="PM";

                            else
                                am_pm="AM";

                            // Builds "MM/dd/yyyy hh:mm" plus English AM/PM from the calendar
                            // fields; Calendar.HOUR is the 12-hour field and runs from 0 to 11.
                            temp_s=(String.format("%02d",calendar_temp.get(Calendar.MONTH)+1))+"/"+String.format("%02d",calendar_temp.get(Calendar.DAY_OF_MONTH))+"/"+String.format("%02d",calendar_temp.get(Calendar.YEAR))+" "+String.format("%02d",calendar_temp.get(Calendar.HOUR))+":"+String.format("%02d", calendar_temp.get(Calendar.MINUTE))+" "+am_pm;


                            System.out.println("S:" + temp_s);

                            // am_pm is English, so temp_s is parsed in an English locale.
                            Date d = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).parse(temp_s);

                            // cout_date and ed are rewritten in the same forms as cin_date and sd,
                            // so a new pick-up replaces any earlier drop-off choice.
                            cout_date = new SimpleDateFormat("MM/dd/yyyy hh:mm a").format(d);
                            System.out.println("new d:" + d);
                            System.out.println("COUT NEW DATE:" + cout_date);

                            end_date_tv.setText(new SimpleDateFormat("EEE, MMM dd").format(d));
                            end_time_tv.setText(new SimpleDateFormat("hh:mm a").format(d));
                            ed = new SimpleDateFormat("MM/dd/yyyy").format(d);
                        }

                        catch (ParseException e)
                        {
                            // On a parse failure only the trace is printed, and the drop-off
                            // fields keep their previous values.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onDateTimeCancel() {
                        // Cancelling leaves every field and label as it was.
                        super.onDateTimeCancel();
                    }
                };

                // The picker opens at the current moment and cannot go earlier, so a past pick-up
                // cannot be chosen.
                new SlideDateTimePicker.Builder(fm)
                        .setListener(dt_listener)
                        .setInitialDate(new Date())
                        .setMinDate(new Date())
                        .build()
                        .show();
                break;


            case R.id.drop_off_date_tv:
            case R.id.drop_off_time_tv:
            case R.id.drop_off_date_rel:

                // Drop-off choice changes only the drop-off fields; whether it falls after the
                // pick-up is checked only when the change button is pressed.
                dt_listener = new SlideDateTimeListener()
                {
                    @Override
                    public void onDateTimeSet(Date date) {
                        cout_date = new SimpleDateFormat("MM/dd/yyyy hh:mm a").format(date);
                        System.out.println("COUT NEW DATE:"+ cout_date);
                        end_date_tv.setText(new SimpleDateFormat("EEE, MMM dd").format(date));
                        end_time_tv.setText(new SimpleDateFormat("hh:mm a").format(date));
                        ed = new SimpleDateFormat("MM/dd/yyyy").format(date);

                    }

                    @Override
                    public void onDateTimeCancel() {
                        super.onDateTimeCancel();
                    }
                };

                //computing one hour after the check in date; the result is only logged
                Date d=null;
                try {
                    Date date_cin = new SimpleDateFormat("MM/dd/yyyy hh:mm a").parse(cin_date);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date_cin);
                    calendar.add(Calendar.HOUR, 1);

                    String am_pm;

                    if(calendar.get(Calendar.AM_PM)==Calendar.PM)
                        am_pm="PM";

                    else
                        am_pm="AM";

                    String s=(String.format("%02d",calendar.get(Calendar.MONTH)+1))+"/"+String.format("%02d",calendar.get(Calendar.DAY_OF_MONTH))+"/"+String.format("%02d",calendar.get(Calendar.YEAR))+" "+String.format("%02d",calendar.get(Calendar.HOUR))+":"+String.format("%02d", calendar.get(Calendar.MINUTE))+" "+am_pm;
                    System.out.println("S:"+s);
                    d = new SimpleDateFormat("MM/dd/yyyy hh:mm a").parse(s);
                    System.out.println("new d:"+d);

                }
                catch (ParseException e) {
                    e.printStackTrace();
                }

                System.out.println("CD:"+d);

                // Same bounds as the pick-up picker: it starts at now and allows nothing earlier.
                new SlideDateTimePicker.Builder(fm)
                        .setListener(dt_listener)
                        .setInitialDate(new Date())
                        .setMinDate(new Date())
                        .build()
                        .show();
                break;




            case R.id.change_reservation_bt:
                // Offline, a message dialog is shown and nothing is sent.
                if (NetworkUtil.isConnected(getContext())) {

                    // These are overwritten before validation, so even a rejected choice is what
                    // the next onStart shows.
                    checkInDate=cin_date;
                    checkOutDate=cout_date;

                    //sending formatted dates to asynctask
                    sDate=sd+" "+start_time_tv.getText().toString();
                    eDate=ed+" "+end_time_tv.getText().toString();



                    //checking if dropdown date is not less than checkin date as formatted dates are being passed
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
                    try {
                        // Both strings must match the pattern; any parse failure lands in the
                        // catch below, which only prints it, so nothing is sent and no message
                        // appears.
                        Date date1 = sdf.parse(sDate);
                        Date date2 = sdf.parse(eDate);
                        // Formatting and reparsing the current time drops its seconds; cur_date1
                        // feeds only the two log lines.
                        String date_new = sdf.format(new Date());
                        Date cur_date1 = sdf.parse(date_new);

                        System.out.println("COMPARISON1: " + date1.after(cur_date1));
                        System.out.println("Comparison2: " + cur_date1.equals(date1));

                        // The check is strict: a drop-off equal to the pick-up, such as both at
                        // 10:00 AM on the same day, gets the validation dialog.
                        if (date1.before(date2)) {

                            // This dialog passes itself as the OnUpdateReservationListener; the
                            // context must be an Activity for the cast.
                            new AsyncUpdateReservationUtil((Activity) context, this, sDate, eDate, reservationID, resNum).execute();
                            System.out.println("SENDING DATES");
                            System.out.println(sDate + "\n" + eDate);
                        }

                        else {
                            showValidationDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    String dlg_msg = getContext().getResources().getString(R.string.error_no_internet);
                    String dlg_title = getContext().getResources().getString(R.string.message_lbl);
                    InfoDialogs.showInfoDialog((Activity) getContext(), dlg_msg, dlg_title);
                }
                break;
        }
    }

    /**
     * Non-cancelable notice whose OK button has no listener, so pressing it only closes the alert.
     */
    private void showCurDateValidationDialog() {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getContext());
        alert.setTitle(getContext().getResources().getString(R.string.message_lbl));
        alert.setMessage(getContext().getResources().getString(R.string.msg_curdate_validation));
        alert.setCancelable(false);
        alert.setPositiveButton(getContext().getResources().getString(R.string.ok_lbl), null);
        alert.show();
    }

    /**
     * Opens the platform date picker at today. flag 1 updates sd and the pick-up label, flag 2
     * updates ed and the drop-off label; any other flag changes only dt and selected_date.
     */
    public void pickDate(View view, final int flag) {
        // Process to get Current Date
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = new DatePickerDialog(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                // monthOfYear is zero-based, so +1 gives calendar months: 0 becomes "01", giving a
                // "YYYY-MM-DD" string for date4j.
                String d = year + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + String.format("%02d", dayOfMonth);
                dt = new DateTime(d);
                selected_date = dt.format("WWW, MMM DD", Locale.getDefault());

                if (flag == 1) {
                    sd = dt.format("MM/DD/YYYY", Locale.getDefault());
                    start_date_tv.setText(selected_date);
                } else if (flag == 2) {
                    ed = dt.format("MM/DD/YYYY", Locale.getDefault());
                    end_date_tv.setText(selected_date);
                }


            }
        }, year, month, day);

        // The minimum is one second before now, so today itself stays selectable.
        dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        dpd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dpd.show();
    }

    /**
     * Opens a 24-hour time picker at the current time; flag works as in pickDate, and only the
     * time label changes, not sd, ed or cin_date/cout_date.
     */
    public void pickTime(View v, final int flag) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hr, int mn) {

                String d = String.format("%02d", hr) + ":" + String.format("%02d", mn);
                // date4j reads "HH:mm" as a time with no date; for example 14 and 5 give "14:05",
                // shown as "02:05 PM" in English so the AM/PM matches the submit pattern.
                DateTime dt = new DateTime(d);

                if (flag == 1) {
                    start_time_tv.setText(dt.format("hh12:mm a", Locale.ENGLISH));
                } else if (flag == 2) {
                    end_time_tv.setText(dt.format("hh12:mm a", Locale.ENGLISH));
                }
            }
        }, hour, minute, true);


        mTimePicker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTimePicker.show();
    }

    @Override
    public void onUpdateReservation(String reservationNumber) {
        // Callback of OnUpdateReservationListener, which this dialog registers when it starts the
        // update.
        showInformationDialog(reservationNumber);
    }

    private void showInformationDialog(String reservationNumber) {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getContext());
        alert.setTitle(getContext().getResources().getString(R.string.reservation_txt) + "# " + reservationNumber);
        alert.setMessage(getContext().getResources().getString(R.string.msg_vehicle_updated_success));
        alert.setCancelable(false);
        alert.setPositiveButton(getContext().getResources().getString(R.string.ok_lbl), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the history screen, closes this dialog and then finishes the host
                // activity, so the host activity is no longer on the back stack.
                getContext().startActivity(new Intent(getContext(), HistoryActivity.class));
                dismiss();
                ((Activity) context).finish();
            }
        });
        alert.show();
    }

    /**
     * Shown when the drop-off is not after the pick-up; the only way to close it is OK.
     */
    private void showValidationDialog() {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getContext());
        alert.setTitle(getContext().getResources().getString(R.string.message_lbl));
        alert.setMessage(getContext().getResources().getString(R.string.msg_date_validation));
        alert.setCancelable(false);
        alert.setPositiveButton(getContext().getResources().getString(R.string.ok_lbl), null);
        alert.show();
    }


}
