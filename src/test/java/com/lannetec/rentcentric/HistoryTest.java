/*
 * Covers the history screens: bookings and rentals are created straight through the app's async
 * tasks on a plain host Activity, then HistoryActivity is opened and the rows of its pager pages
 * are read or tapped. Dates are built relative to today. at formats the string sent to the booking
 * task and day formats the date as the screens show it, so expectations hold on any day the tests
 * run. The list helper waits until a page's fragment has a view and a loaded adapter. row and tap
 * build a row through the adapter's getView, so a position need not be on screen. Each test signs
 * in before booking.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lannetec.rentcentric.util.asynctask.AsyncAddReservationUtil;
import com.lannetec.rentcentric.util.asynctask.AsyncStartRentalUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My bookings and my trips (HistoryActivity), a reservation's and an agreement's details, changing a reservation's
 * dates and cancelling it. Bookings and rentals are set up through the app's own tasks (AsyncAddReservationUtil,
 * AsyncStartRentalUtil), as the booking and rental screens run them.
 */
public class HistoryTest extends AppTestBase {

    /**
     * The form handed to the booking task: month first, 12-hour clock, fixed to US English so the
     * AM/PM markers do not follow the default locale.
     */
    private static final SimpleDateFormat SENT = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
    /**
     * Date form of the screens' Pick-up and Drop-off lines: weekday, month and two-digit day.
     */
    private static final SimpleDateFormat SHOWN = new SimpleDateFormat("EEE, MMM dd", Locale.US);

    @Test
    public void bookingShowsOnMyBookingsAndOpensItsDetails() throws Exception {
        signIn("anna@example.com", "anna123");
        // Books tomorrow from 9 to 11, the only reservation, so it is row 0.
        book(1, 9, 11);

        HistoryActivity history = open(HistoryActivity.class);
        assertEquals("Reservation# R2001",
                text(row(history, MyReservationsActivity.class, 0), R.id.reservation_id_tv));
        // Clearing the record first means the wait below proves the details screen itself asked
        // for the picture, not an earlier screen.
        imagesAsked.clear();
        ReservationDetailsActivity details = tap(history, MyReservationsActivity.class, 0);
        assertEquals("Aster Breeze (Compact)", text(details, R.id.car_name_tv));
        waitFor(() -> imagesAsked.contains("https://images.carshare.example/aster-breeze.png"));
        // The details line shows the hour without a leading zero, unlike the change dialog's 02:00
        // PM fields.
        assertEquals("Pick-up: " + day(1) + " 9:00 AM\nDrop-off: " + day(1) + " 11:00 AM",
                text(details, R.id.check_in_out_tv));
        assertVehiclePin(details);

        details.onBackPressed();
        history = open(nextScreen());
        // Back from the details starts History again on page 0, the bookings page.
        assertEquals(0, ((ViewPager) history.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void changeDatesOfABooking() throws Exception {
        signIn("anna@example.com", "anna123");
        book(1, 9, 11);
        ReservationDetailsActivity details = openBooking(0);

        details.findViewById(R.id.change_reserve_bt).performClick();
        // The change form is a plain Dialog, taken as the latest dialog shown.
        Dialog change = ShadowDialog.getLatestDialog();
        // The details screen hosts the pickers, while the tapped view sits inside the dialog; this
        // picks day 3 at 10.
        pick(details, change.findViewById(R.id.pick_up_date_rel), 3, 10);
        assertEquals("10:00 AM", text(change.getWindow().getDecorView(), R.id.pick_up_time_tv));
        // The drop-off follows the new pick-up by one hour.
        assertEquals("11:00 AM", text(change.getWindow().getDecorView(), R.id.drop_off_time_tv));
        change.findViewById(R.id.change_reservation_bt).performClick();

        assertEquals("Your reservation has been updated.", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HistoryActivity history = open(nextScreen());
        // After OK, the details screen finishes and History is started in its place.
        assertTrue(details.isFinishing());
        assertEquals("Pick-up: " + day(3) + " 10:00 AM\nDrop-off: " + day(3) + " 11:00 AM",
                text(row(history, MyReservationsActivity.class, 0), R.id.check_in_out_tv));
    }

    @Test
    public void changingOnlyTheDropOffKeepsTheBookedPickUp() throws Exception {
        signIn("anna@example.com", "anna123");
        book(2, 14, 16);
        ReservationDetailsActivity details = openBooking(0);

        details.findViewById(R.id.change_reserve_bt).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        // The dialog starts from the booked times, shown zero-padded on the 12-hour clock.
        assertEquals(day(2), text(change.getWindow().getDecorView(), R.id.pick_up_date_tv));
        assertEquals("02:00 PM", text(change.getWindow().getDecorView(), R.id.pick_up_time_tv));
        assertEquals("04:00 PM", text(change.getWindow().getDecorView(), R.id.drop_off_time_tv));
        // the shown time itself opens the picker too
        pick(details, change.findViewById(R.id.drop_off_time_tv), 2, 18);
        // Only the drop-off changed, so the booked 2 PM pick-up is sent as it was.
        change.findViewById(R.id.change_reservation_bt).performClick();

        assertEquals("Your reservation has been updated.", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Pick-up: " + day(2) + " 2:00 PM\nDrop-off: " + day(2) + " 6:00 PM",
                text(row(open(nextScreen()), MyReservationsActivity.class, 0), R.id.check_in_out_tv));
    }

    @Test
    public void changeRefusesADropOffBeforeThePickUpAndATakenTime() throws Exception {
        signIn("anna@example.com", "anna123");
        book(1, 9, 11);
        // A second booking of the same vehicle on day 3 from 10 to 12 makes that slot taken.
        book(3, 10, 12);
        // Position 0 is the day-1 booking, the first one made.
        ReservationDetailsActivity details = openBooking(0);
        details.findViewById(R.id.change_reserve_bt).performClick();
        Dialog change = ShadowDialog.getLatestDialog();

        pick(details, change.findViewById(R.id.pick_up_date_rel), 3, 10);
        // A drop-off on day 2 at 10 lies before the day-3 pick-up, so the change is refused before
        // any request.
        pick(details, change.findViewById(R.id.drop_off_date_rel), 2, 10);
        change.findViewById(R.id.change_reservation_bt).performClick();
        assertEquals("The drop-off time must be later than the pick-up time.", dialogMessage());
        // Dismissing the refusal leaves the change dialog open with its picked values.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Re-picking the pick-up moves the drop-off to 11 on day 3, so 10 to 11 overlaps the other
        // booking's 10 to 12.
        pick(details, change.findViewById(R.id.pick_up_date_rel), 3, 10);
        change.findViewById(R.id.change_reservation_bt).performClick();
        assertEquals("The vehicle is already reserved for that time.", dialogMessage());
    }

    @Test
    public void cancelABookingAfterAskingForAReason() throws Exception {
        signIn("anna@example.com", "anna123");
        book(1, 9, 11);
        book(2, 9, 11);
        ReservationDetailsActivity details = openBooking(0);

        details.findViewById(R.id.cancel_reserve_bt).performClick();
        // Confirming the prompt with the reason still empty is refused with a request for one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Please enter a reason for the cancellation.", dialogMessage());
        // OK on the refusal closes it; the prompt is then opened afresh.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        details.findViewById(R.id.cancel_reserve_bt).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) prompt.findViewById(R.id.cancel_reason_et)).setText("Plans changed");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Your reservation has been cancelled.", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        HistoryActivity history = open(nextScreen());
        // Cancelling row 0 removes the day-1 booking, leaving only the day-2 one.
        assertEquals(1, list(history, MyReservationsActivity.class).getCount());
        assertEquals("Pick-up: " + day(2) + " 9:00 AM\nDrop-off: " + day(2) + " 11:00 AM",
                text(row(history, MyReservationsActivity.class, 0), R.id.check_in_out_tv));
    }

    @Test
    public void startedRentalShowsOnMyTripsAndOpensItsDetails() throws Exception {
        signIn("anna@example.com", "anna123");
        book(1, 9, 11);
        // The task's callback writes the agreement id here; zero means not yet set, so the wait
        // ends once a nonzero id arrives.
        final int[] agreementID = new int[1];
        // Starts a rental for reservation 2001, the number the booking above received.
        new AsyncStartRentalUtil(open(new Intent(app, Activity.class)), id -> agreementID[0] = id, "2001").execute();
        waitFor(() -> agreementID[0] != 0);

        HistoryActivity history = open(HistoryActivity.class);
        // The tab strip's first child holds the tab views; tapping the second moves the pager to
        // the trips page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) history.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // The rental number is the agreement id prefixed with A.
        assertEquals("Rental# A" + agreementID[0],
                text(row(history, MyAgreementsActivity.class, 0), R.id.agreement_id_tv));
        AgreementDetailsActivity details = tap(history, MyAgreementsActivity.class, 0);
        assertEquals("Aster Breeze (Compact)", text(details, R.id.car_name_tv));
        assertEquals("Pick-up: " + day(1) + " 9:00 AM\nDrop-off: " + day(1) + " 11:00 AM",
                text(details, R.id.check_in_out_tv));
        assertVehiclePin(details);

        details.onBackPressed();
        history = open(nextScreen());
        // Back from the agreement details starts History on page 1, the trips page it came from.
        assertEquals(1, ((ViewPager) history.findViewById(R.id.pager)).getCurrentItem());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the details screen's location row: the map, in a session that opened no other vehicle, pins vehicle 101. */
    private void assertVehiclePin(Activity details) throws Exception {
        // Every booking here uses vehicle 101, so the pin must sit at that vehicle's own position.
        details.findViewById(R.id.car_loc_rel).performClick();
        ShowLocationActivity location = open(nextScreen());
        waitFor(() -> !map(location).getMarkers().isEmpty());
        assertEquals(45.5016, map(location).getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(-73.5671, map(location).getMarkers().get(0).getPosition().longitude, 1e-9);
    }

    /** Books vehicle 101 at location 1 the given day from now, between the given hours. */
    private void book(int days, int fromHour, int toHour) throws Exception {
        // A plain Activity is enough to host the task.
        Activity host = open(new Intent(app, Activity.class));
        final String[] resNum = new String[1];
        // Location 1 and vehicle 101 are passed as strings, and the times in SENT form.
        new AsyncAddReservationUtil(host, r -> resNum[0] = r, at(days, fromHour), at(days, toHour), "1", "101")
                .execute();
        // The task reports the reservation number through its callback; the wait ends when it
        // arrives.
        waitFor(() -> resNum[0] != null);
    }

    /**
     * The given whole hour on the day that many days ahead, in SENT form; at(1, 9) gives tomorrow
     * at 09:00 AM.
     */
    private static String at(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return SENT.format(c.getTime());
    }

    /**
     * Only the date is formatted, so the current time of day left in the calendar does not affect
     * the output.
     */
    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return SHOWN.format(c.getTime());
    }

    /** Opens History as the slider menu does and taps the booking at the position. */
    private ReservationDetailsActivity openBooking(int position) throws Exception {
        return tap(open(HistoryActivity.class), MyReservationsActivity.class, position);
    }

    /** Taps the row of a History page at the position and opens the screen it starts. */
    private <T extends Activity> T tap(HistoryActivity history, Class<? extends Fragment> page, int position)
            throws Exception {
        ListView list = list(history, page);
        // The row view is built through the adapter rather than taken from the list's children, so
        // the position need not be laid out; the position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return open(nextScreen());
    }

    private View row(HistoryActivity history, Class<? extends Fragment> page, int position) throws Exception {
        ListView list = list(history, page);
        // A freshly built row view for the position, detached from the list, used only to read its
        // fields.
        return list.getAdapter().getView(position, null, list);
    }

    /** The list of a History page, once its rows are loaded. */
    private ListView list(HistoryActivity history, Class<? extends Fragment> page) throws Exception {
        final ListView[] list = new ListView[1];
        // The wait ends only when the page's fragment has a view and its adapter holds at least
        // one row, so rows loaded in the background are present; an empty page never meets it.
        waitFor(() -> {
            for (Fragment f : history.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    list[0] = (ListView) f.getView().findViewById(R.id.list_lv);
                }
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        });
        return list[0];
    }
}
