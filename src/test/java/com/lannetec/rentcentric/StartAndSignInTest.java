/*
 * Checks what the launcher screen opens, and how sign-in, the side menu's Call Us and Log Out
 * rows, and the Join button behave. Each test runs under Robolectric against the app's own
 * screens. The GPS provider state, the location permission and a simulated fix are set on the
 * shadows before start() opens the launch intent. The screen the app routes to is then read from
 * the next started activity. Sign-in results are checked in CarRentalPrefs, and menu rows are
 * tapped by position in the list that menu() finds after clicking the menu icon.
 */
package com.lannetec.rentcentric;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannetec.rentcentric.preference.CarRentalPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndSignInTest extends AppTestBase {

    @Test
    public void startWithGpsOnWaitsForThePositionThenOpensMainWhenSignedOut() throws Exception {
        gps(true);
        // With both the permission and a fix in place, the stored position is the fix's.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.5017);
        fix.setLongitude(-73.5673);
        shadowOf(locationManager()).simulateLocation(fix);

        start();
        Intent next = nextScreen();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        CarRentalPrefs prefs = CarRentalPrefs.getInstance(app);
        // The coordinates are stored as strings: "45.5017" and "-73.5673".
        assertEquals("45.5017", prefs.getCurLatitude());
        assertEquals("-73.5673", prefs.getCurLongitude());
    }

    @Test
    public void startWithGpsOnButNoPermissionOrNoPositionStillOpensMain() throws Exception {
        gps(true);
        // The first start has no location permission; the second has it but no simulated fix. Both
        // still reach MainActivity.
        start();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        // With no fix, the stored latitude stays "0".
        assertEquals("0", CarRentalPrefs.getInstance(app).getCurLatitude());
    }

    @Test
    public void startWithGpsOffShowsTheToastAndOpensBookingWithTheCustomerInTheMenu() throws Exception {
        signIn("anna@example.com", "anna123");
        gps(false);

        start();
        Intent next = shadowOf(app).getNextStartedActivity(); // routed at once, no waiting

        assertEquals(app.getString(R.string.location_service_turn_on_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(ReserveActivity.class.getName(), next.getComponent().getClassName());
        Activity reserve = open(next);
        // Read through the decor view because the menu header lies outside the activity's content
        // view. It shows the name of the customer signed in above.
        assertEquals("Anna Berg", ((TextView) reserve.getWindow().getDecorView()
                .findViewById(R.id.username_tv)).getText().toString());
    }

    @Test
    public void signInStoresTheCustomerAndOpensBooking() throws Exception {
        signIn("anna@example.com", "anna123");

        CarRentalPrefs prefs = CarRentalPrefs.getInstance(app);
        assertTrue(prefs.isLogin());
        // Values the service returned for this account, kept in CarRentalPrefs.
        assertEquals("1001", prefs.getCustomerID());
        assertEquals("1", prefs.getLocID());
        assertEquals("555-0101", prefs.getPhoneNumber());
    }

    @Test
    public void signInWithAWrongPasswordShowsTheServiceDescription() throws Exception {
        LoginActivity login = fillIn("anna@example.com", "wrong");
        login.findViewById(R.id.login_bt).performClick();

        assertEquals("Invalid e-mail or password.", dialogMessage());
        assertFalse(CarRentalPrefs.getInstance(app).isLogin());
    }

    @Test
    public void signInWithAnEmptyFieldOrNoConnectionShowsAMessageAndSendsNothing() throws Exception {
        fillIn("", "anna123").findViewById(R.id.login_bt).performClick();
        assertEquals(app.getString(R.string.msg_enter_email), dialogMessage());

        fillIn("anna@example.com", "").findViewById(R.id.login_bt).performClick();
        assertEquals(app.getString(R.string.msg_enter_password), dialogMessage());

        // A null active network makes the app see no connection, so it stops before sending.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        fillIn("anna@example.com", "anna123").findViewById(R.id.login_bt).performClick();
        assertEquals(app.getString(R.string.error_no_internet), dialogMessage());

        // A ProgressDialog among the shown dialogs would mean a request was started; none of the
        // three cases may open one.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog);
        }
        assertFalse(CarRentalPrefs.getInstance(app).isLogin());
    }

    @Test
    public void joinOpensTheRegistrationPage() throws Exception {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.join_bt).performClick();

        Intent browse = started(Intent.ACTION_VIEW);
        assertTrue(browse.getData().toString().endsWith("/Register.aspx"));
    }

    @Test
    public void callUsOpensTheDialerWithTheStoredNumber() throws Exception {
        ListView menu = menu(open(signIn("anna@example.com", "anna123")));
        // Row 4 of the menu is Call Us; no row view is passed with the click.
        menu.performItemClick(null, 4, 4);

        assertEquals("tel:555-0101", started(Intent.ACTION_DIAL).getData().toString());

        // a device with no dialer: the tap is passed over and the menu stays
        shadowOf(app).checkActivities(true);
        menu.performItemClick(null, 4, 4);
        assertTrue(menu.isShown());
    }

    @Test
    public void logOutAsksClearsTheCustomerAndOpensSignInAndANewStartOpensMain() throws Exception {
        ListView menu = menu(open(signIn("anna@example.com", "anna123")));
        menu.performItemClick(null, 5, 5);

        assertEquals(app.getString(R.string.msg_logout), dialogMessage());
        // The positive button is clicked without idling the looper, and the app then opens
        // LoginActivity and empties the stored customer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertFalse(CarRentalPrefs.getInstance(app).isLogin());
        assertEquals("", CarRentalPrefs.getInstance(app).getCustomerID());
        gps(false);
        // Once signed out, a new start with GPS off opens MainActivity rather than the booking
        // screen.
        start();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private void gps(boolean on) {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** Starts the app as the launcher would. */
    private void start() throws Exception {
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private LoginActivity fillIn(String email, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email_et)).setText(email);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        return login;
    }

    /** Opens the booking screen's side menu, as its menu icon does, and returns the menu's list. */
    private ListView menu(Activity reserve) {
        reserve.findViewById(R.id.slider_iv).performClick();
        return (ListView) reserve.getWindow().getDecorView().findViewById(R.id.lvMenu);
    }

    /** The next intent the app started with the given action, passing over others (the permission request). */
    private Intent started(String action) {
        Intent intent;
        // Drains the started-activity queue, dropping every intent whose action does not match, so
        // a later call cannot see them.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        // Reached when the queue runs out with no match.
        throw new AssertionError("nothing started for " + action);
    }
}
