/*
 * Drives the booking flow end to end under Robolectric: each test starts on the search screen
 * opened after sign-in, clicks views, and opens each screen the app starts from its Intent. For
 * picker screens, the picker's result code and Intent are handed back to the search screen by hand
 * with receiveResult. The search helper presses Find Vehicles and waits until the results list has
 * rows. offered and chooseVehicle then read or tap the vehicle cards nested inside each location
 * row. The shared state is the reserve field, which tests reassign whenever the app starts a fresh
 * search screen, plus the imagesAsked record from the base class.
 */
package com.lannetec.rentcentric;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.lannetec.rentcentric.fragement.FindCarsMakeFragment;
import com.lannetec.rentcentric.fragement.FindCarsTypeFragment;
import com.lannetec.rentcentric.preference.CarRentalPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking: the search screen (ReserveActivity) with its type/make and location pickers and dates, the results as a
 * list and on the map (FindByLocationActivity), booking a vehicle (AddReservationActivity) and the vehicle's
 * location screen. Anna's home location is Central Station (vehicles 101 Aster Breeze, 102 Bramble Meadow).
 */
public class BookingTest extends AppTestBase {

    /**
     * The search screen under test; reassigned after any step that leaves it, so helpers such as
     * pickLocation and search always act on the search screen currently in front.
     */
    private ReserveActivity reserve;

    /**
     * Location permissions are granted before sign-in so they are already held when the search
     * screen starts; the Intent signIn returns is opened as each test's starting screen.
     */
    @Before
    public void signInToBooking() throws Exception {
        // as the user does when the app asks for them
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        reserve = open(signIn("anna@example.com", "anna123"));
    }

    @Test
    public void pickATypeAndSearchByIt() throws Exception {
        // The Type row starts the FindCarsActivity picker; its Intent is kept so the result can be
        // passed back as the answer to that request.
        reserve.findViewById(R.id.type_rellayout).performClick();
        Intent picker = nextScreen();
        FindCarsActivity findCars = open(picker);
        // The list helper waits until the type page has a view before the tap; tapping a row sets
        // the picker's result.
        tapRow(list(findCars, FindCarsTypeFragment.class), "Sedan");

        // The picker's own result code and Intent are passed on unchanged, so the search screen
        // handles exactly what the picker set.
        shadowOf(reserve).receiveResult(picker, shadowOf(findCars).getResultCode(), shadowOf(findCars).getResultIntent());
        assertEquals("Sedan", text(reserve, R.id.type_tv));
        // The type filter leaves a single card out of the home location's two vehicles.
        assertEquals(Arrays.asList("Bramble Meadow"), offered(search()));
    }

    @Test
    public void pickAMakeOnThePickersMakePageAndSearchByIt() throws Exception {
        reserve.findViewById(R.id.type_rellayout).performClick();
        Intent picker = nextScreen();
        FindCarsActivity findCars = open(picker);
        tapRow(list(findCars, FindCarsMakeFragment.class), "Aster Breeze");

        // The make page finishes with result code 2, and that same code is given to the search
        // screen, so both the code and its handling are pinned.
        assertEquals(2, shadowOf(findCars).getResultCode());
        shadowOf(reserve).receiveResult(picker, 2, shadowOf(findCars).getResultIntent());
        // A make choice is shown in the same type_tv field a type choice uses.
        assertEquals("Aster Breeze", text(reserve, R.id.type_tv));
        assertEquals(Arrays.asList("Aster Breeze"), offered(search()));
    }

    @Test
    public void pickAMakeOnTheMakeRowAndSearchByIt() throws Exception {
        // Tapping the make field itself opens the same picker; from there the make page behaves as
        // it does when reached from the Type row.
        reserve.findViewById(R.id.make_tv).performClick();
        Intent picker = nextScreen();
        FindCarsActivity findCars = open(picker);
        tapRow(list(findCars, FindCarsMakeFragment.class), "Bramble Meadow");

        shadowOf(reserve).receiveResult(picker, shadowOf(findCars).getResultCode(), shadowOf(findCars).getResultIntent());
        assertEquals("Bramble Meadow", text(reserve, R.id.type_tv));
        assertEquals(Arrays.asList("Bramble Meadow"), offered(search()));
    }

    @Test
    public void backFromTheResultsKeepsThePickedLocationForThePicker() throws Exception {
        pickLocation("Airport Park");
        // Backing out of the results starts a new search screen rather than resuming the old one,
        // so it is opened from the next Intent and reserve is reassigned.
        search().onBackPressed();
        reserve = open(nextScreen());
        assertEquals("Airport Park", text(reserve, R.id.loc_tv));

        reserve.findViewById(R.id.type_rellayout).performClick();
        // The type list opened afterward is built from the kept location's vehicles, not the home
        // location's.
        ListView types = list(open(nextScreen()), FindCarsTypeFragment.class);
        // Airport Park has an SUV; the Sedan is at Central Station only
        assertTrue(find(types, "SUV") != null);
        assertTrue(find(types, "Sedan") == null);
    }

    @Test
    public void searchShowsTheLocationsAsAListAndAsMapPins() throws Exception {
        // a position fix, as the splash screen stores it: the search then covers every location, nearest first
        CarRentalPrefs.getInstance(app).setCurLatitude("45.5017");
        // Both values are stored as strings, the form the preference setters take; only a search
        // screen started after this reads them.
        CarRentalPrefs.getInstance(app).setCurLongitude("-73.5673");
        // Opened anew because the screen from the setup method started before the fix was stored.
        reserve = open(ReserveActivity.class);
        assertEquals("Current Location", text(reserve, R.id.loc_tv));

        FindByLocationActivity results = search();
        ListView list = (ListView) results.findViewById(R.id.list_lv);
        // Four rows, one per location, because a stored fix widens the search from the home
        // location to every location.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Central Station\n12 Market Street", text(list.getChildAt(0), R.id.address_tv));
        // Nearest first, so the top row carries the smallest distance, shown with one decimal and
        // a km suffix.
        assertEquals("0.0 km", text(list.getChildAt(0), R.id.distance_tv));

        List<String> pins = new ArrayList<String>();
        // Markers are read in the order the map holds them; their titles lead with 1, 3, 2, 4, an
        // order that differs from the list's and is pinned as it stands.
        for (Marker marker : map(results).getMarkers()) {
            pins.add(marker.getTitle());
        }
        assertEquals(Arrays.asList("1\nCentral Station\n12 Market Street", "3\nUniversity Campus\n5 College Lane",
                "2\nHarbour Point\n48 Quay Road", "4\nAirport Park\n1 Terminal Drive"), pins);
    }

    @Test
    public void theLocationsMapShowsBothPinsAndTappingTheLocationsWindowReturnsIt() throws Exception {
        // The fix is simulated on the LocationManager shadow rather than stored in preferences, so
        // the locations picker's map has a live current position to pin.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.5017);
        fix.setLongitude(-73.5673);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        reserve.findViewById(R.id.loc_rel).performClick();
        ListView rows = (ListView) open(nextScreen()).findViewById(R.id.locations_lv);
        // Tapping the row's map icon opens the location's info map instead of picking the row.
        rows.getChildAt(rowShowing(rows, "Harbour Point")).findViewById(R.id.map_iv).performClick();
        LocationsInfoActivity info = open(nextScreen());

        // the current-location pin's one-line window shows, and its tap returns nothing
        Marker here = map(info).getMarkers().get(1);
        assertEquals("Current location", text(map(info).clickInfoWindow(here), R.id.tvInfo));
        assertFalse(info.isFinishing());

        // The location's pin is first in the marker list and the current-location pin second, so
        // these indexes depend on the order the screen adds them.
        Marker pin = map(info).getMarkers().get(0);
        assertEquals("Harbour Point\n48 Quay Road", text(map(info).clickInfoWindow(pin), R.id.tvInfo));
        // Tapping the location's window sets result code 3 and finishes the screen, unlike the
        // current-location window above.
        assertEquals(3, shadowOf(info).getResultCode());
        assertTrue(info.isFinishing());
    }

    @Test
    public void pickingAPickUpInALanguageWithOtherDayHalvesMovesTheDropOffAnHourLater() throws Exception {
        // The default locale is process-wide, so it is saved and restored in finally, keeping
        // later tests on the original locale even when an assertion fails.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.KOREA);
        try {
            // Picks a pick-up one day from now at 10.
            pick(reserve, reserve.findViewById(R.id.pick_up_date_rel), 1, 10);
            // Expected drop-off is one hour after the pick-up: tomorrow at 11:00, minutes zeroed
            // to match the whole-hour pick.
            Calendar dropOff = Calendar.getInstance();
            dropOff.add(Calendar.DAY_OF_MONTH, 1);
            dropOff.set(Calendar.HOUR_OF_DAY, 11);
            dropOff.set(Calendar.MINUTE, 0);
            // The formatter uses the default locale, Korean here, so its day-half markers are that
            // locale's; the shown date and time fields, joined by a space, must equal it exactly.
            assertEquals(new SimpleDateFormat("EEE, MMM dd hh:mm a").format(dropOff.getTime()),
                    text(reserve, R.id.drop_off_date_tv) + " " + text(reserve, R.id.drop_off_time_tv));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void dropOffBeforePickUpIsRefused() throws Exception {
        pick(reserve, reserve.findViewById(R.id.pick_up_date_rel), 1, 10);
        // Picking a pick-up moves the drop-off to one hour later, here 10 to 11.
        assertEquals("11:00 AM", text(reserve, R.id.drop_off_time_tv));
        // A drop-off at 9 on the same day, an hour before the 10:00 pick-up.
        pick(reserve, reserve.findViewById(R.id.drop_off_date_rel), 1, 9);

        // The order is checked when Find Vehicles is pressed, not when the time is picked.
        reserve.findViewById(R.id.find_vehicles_bt).performClick();
        assertEquals("The drop-off time must be later than the pick-up time.", dialogMessage());
    }

    @Test
    public void bookAVehicleAndSeeTheReservationNumber() throws Exception {
        // A search from the home location, then a tap on that vehicle's card in the first row,
        // starts the booking screen.
        AddReservationActivity booking = open(chooseVehicle(search(), "Aster Breeze"));
        assertEquals("Aster Breeze (Compact)", text(booking, R.id.car_name_tv));
        // the card and the booking screen ask for the service's own secure picture address
        waitFor(() -> imagesAsked.contains("https://images.carshare.example/aster-breeze.png"));
        // The doubled-scheme form must never be requested, so an address that already carries a
        // scheme is used as given.
        assertFalse(imagesAsked.contains("http://https://images.carshare.example/aster-breeze.png"));

        booking.findViewById(R.id.confirm_reserve_bt).performClick();
        assertEquals("Your vehicle has been booked.", dialogMessage());
        // The reservation number is carried in the dialog's title, not its message.
        assertEquals("Reservation# R2001", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aBookedVehicleIsNoLongerOfferedForThatWindow() throws Exception {
        AddReservationActivity booking = open(chooseVehicle(search(), "Aster Breeze"));
        booking.findViewById(R.id.confirm_reserve_bt).performClick();
        // The message is not checked here; the call comes before the OK button is pressed on the
        // latest dialog.
        dialogMessage();
        // OK leaves the booking screen, and the search screen it starts is opened next.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        reserve = open(nextScreen());
        // With that window booked, the same search offers only the other vehicle at the location.
        assertEquals(Arrays.asList("Bramble Meadow"), offered(search()));
    }

    @Test
    public void bookingAVehicleTakenMeanwhileShowsTheServicesRefusal() throws Exception {
        // One Intent opened twice gives two booking screens for the same vehicle and window.
        Intent chosen = chooseVehicle(search(), "Aster Breeze");
        AddReservationActivity first = open(chosen);
        AddReservationActivity second = open(chosen);
        // The first confirm succeeds, so the second is refused by the service's answer rather than
        // before the request.
        first.findViewById(R.id.confirm_reserve_bt).performClick();
        dialogMessage();

        second.findViewById(R.id.confirm_reserve_bt).performClick();
        // The refusal comes after the request completes, so the test waits for the latest dialog's
        // message instead of reading it at once.
        waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .equals("The vehicle is already reserved for that time."));
    }

    @Test
    public void vehicleLocationShowsTheVehiclesPinAndParking() throws Exception {
        AddReservationActivity booking = open(chooseVehicle(search(), "Aster Breeze"));
        // The vehicle's location row starts the map screen opened next.
        booking.findViewById(R.id.car_loc_rel).performClick();
        ShowLocationActivity location = open(nextScreen());

        // Markers appear only after the map loads, so the wait comes before the first one is read.
        waitFor(() -> !map(location).getMarkers().isEmpty());
        Marker pin = map(location).getMarkers().get(0);
        assertEquals("Aster Breeze\nCentral Station 12 Market Street", pin.getTitle());
        // vehicle 101's own position, not its location's
        assertEquals(45.5016, pin.getPosition().latitude, 1e-9);
        assertEquals(-73.5671, pin.getPosition().longitude, 1e-9);
        // The location's parking text is shown alongside the pin, and its parking picture is
        // requested too.
        assertEquals("Level -1, bays 10 to 14, entrance from Market Street.", text(location, R.id.parking_desc_tv));
        waitFor(() -> imagesAsked.contains("https://images.carshare.example/parking-central.png"));
    }

    @Test
    public void resetReturnsTheSearchToTheHomeLocation() throws Exception {
        // Moves the search away from the home location first, so the reset has something to undo.
        pickLocation("Harbour Point");
        assertEquals("Harbour Point", text(reserve, R.id.loc_tv));

        // Reset puts the location back to the home one without a picker round trip.
        reserve.findViewById(R.id.reset_loc_bt).performClick();
        assertEquals("Central Station", text(reserve, R.id.loc_tv));
        reserve.findViewById(R.id.type_rellayout).performClick();
        FindCarsActivity findCars = open(nextScreen());
        // Sedan is at Central Station only, Harbour Point has an SUV
        assertTrue(find(list(findCars, FindCarsTypeFragment.class), "Sedan") != null);
        // Both home vehicles are offered again, in card order.
        assertEquals(Arrays.asList("Aster Breeze", "Bramble Meadow"), offered(search()));
    }

    @Test
    public void searchWithoutANetworkSaysSo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; the app reports it when Find Vehicles is
        // pressed.
        shadowOf(cm).setActiveNetworkInfo(null);

        reserve.findViewById(R.id.find_vehicles_bt).performClick();
        assertEquals("No internet connection.", dialogMessage());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the Location row and picks the location of that name on the picker it opens. */
    private void pickLocation(String name) throws Exception {
        // Same request-then-pass-back pattern as the type picker; the caller reads the result from
        // loc_tv.
        reserve.findViewById(R.id.loc_rel).performClick();
        Intent picker = nextScreen();
        LocationsActivity locations = open(picker);
        tapRow((ListView) locations.findViewById(R.id.locations_lv), name);
        shadowOf(reserve).receiveResult(picker, shadowOf(locations).getResultCode(), shadowOf(locations).getResultIntent());
    }

    /** Presses Find Vehicles and opens the results screen the search starts. */
    private FindByLocationActivity search() throws Exception {
        reserve.findViewById(R.id.find_vehicles_bt).performClick();
        Intent results = nextScreen();
        // Checks the started screen is the results screen before opening it, so a different target
        // fails here with a clear message.
        assertEquals(FindByLocationActivity.class.getName(), results.getComponent().getClassName());
        FindByLocationActivity activity = open(results);
        // Results load in the background; the wait ends once the list exists and has at least one
        // row laid out.
        waitFor(() -> activity.findViewById(R.id.list_lv) != null
                && ((ListView) activity.findViewById(R.id.list_lv)).getChildCount() > 0);
        return activity;
    }

    /** The make and model of each vehicle on the results list's cards. */
    private static List<String> offered(FindByLocationActivity results) {
        ListView list = (ListView) results.findViewById(R.id.list_lv);
        List<String> names = new ArrayList<String>();
        // Only laid-out child views are read, not the adapter, so rows outside the visible area
        // are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each location row holds its vehicle cards in vehicle_layout; names are collected row
            // by row in card order.
            ViewGroup vehicles = (ViewGroup) list.getChildAt(i).findViewById(R.id.vehicle_layout);
            for (int j = 0; j < vehicles.getChildCount(); j++) {
                names.add(text(vehicles.getChildAt(j), R.id.make_and_model_name_tv));
            }
        }
        return names;
    }

    /** Taps the vehicle of that name on the results list and returns the booking screen it starts. */
    private Intent chooseVehicle(FindByLocationActivity results, String name) throws Exception {
        ListView list = (ListView) results.findViewById(R.id.list_lv);
        // Only the first location row is searched, so the named vehicle must be at the nearest or
        // only location.
        ViewGroup vehicles = (ViewGroup) list.getChildAt(0).findViewById(R.id.vehicle_layout);
        for (int j = 0; j < vehicles.getChildCount(); j++) {
            if (text(vehicles.getChildAt(j), R.id.make_and_model_name_tv).equals(name)) {
                vehicles.getChildAt(j).performClick();
            }
        }
        return nextScreen();
    }

    private ListView list(FindCarsActivity findCars, Class<? extends Fragment> page) throws Exception {
        // A one-element array lets the lambda hand its result out, since captured locals must be
        // effectively final.
        final Fragment[] fragment = new Fragment[1];
        // The wait ends once a fragment of the given page class has a view; when several match,
        // the last one in the manager's list is used.
        waitFor(() -> {
            for (Fragment f : findCars.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    fragment[0] = f;
                }
            }
            return fragment[0] != null;
        });
        return (ListView) fragment[0].getView().findViewById(R.id.list_lv);
    }

    /** Taps the row of a list that shows the given text. */
    private static void tapRow(ListView list, String shown) {
        int i = rowShowing(list, shown);
        // performItemClick runs the list's item click listener with the row's view, position and
        // id, as a tap would.
        list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
    }

    /** The position of the row of a list that shows the given text. */
    private static int rowShowing(ListView list, String shown) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), shown) != null) {
                return i;
            }
        }
        // Fails the test naming the missing text instead of returning a position that does not
        // exist.
        throw new AssertionError("no row shows " + shown);
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the string; the
     * first match wins, and null means no view shows it.
     */
    private static TextView find(View view, String shown) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(shown)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
