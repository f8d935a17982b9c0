/*
 * Gives each Robolectric test its own self-service server and points the app at it through system
 * properties, which it clears again after the test. Glide gets a loader that only records each
 * image URL, so no picture is fetched. The helpers drive the app as a user would: open screens,
 * run the main looper while background tasks finish, read dialogs, fill the sign-in form and pick
 * dates. Tests call them from the test thread in the order a user would act.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.lannetec.rentcentric.stubs.SelfServiceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh service stand-in on 127.0.0.1, with the app pointed at it, and lets a test follow
 * the app from screen to screen as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Started in startService and stopped in stopService, once for every test.
     */
    protected SelfServiceServer server;
    protected Application app;
    /** The image addresses the app has asked Glide to fetch, in order; nothing is fetched. */
    protected final List<String> imagesAsked = new ArrayList<String>();

    @Before
    public void startService() {
        // the service's pictures as a host of their own would give them, over https
        System.setProperty("selfservice.image.url", "https://images.carshare.example/");
        // Port 0 is passed and baseUrl is read back, so the app is given whatever address the
        // server reports.
        server = SelfServiceServer.start(0);
        // Set before any screen opens, since ServerConnectUtil reads the property each time a
        // request object is built.
        System.setProperty("rentcentric.service.url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // Registered on the application's Glide for each test, so every GlideUrl load goes through
        // this factory and not the network.
        Glide.get(app).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                // The loader records the URL and returns no fetcher.
                return (url, width, height) -> {
                    imagesAsked.add(url.toStringUrl());
                    return null;
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    @After
    public void stopService() {
        // Clearing the properties keeps one test's server address from reaching the next test.
        System.clearProperty("rentcentric.service.url");
        System.clearProperty("selfservice.image.url");
        server.stop();
    }

    /** Idles the main thread until the condition holds, while the app's background tasks run; fails after 10 s. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms: each round idles the main looper, which runs posted work such as
        // onPostExecute, and then checks the condition, so a task's result is seen only after its
        // main-thread step has run.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Waits for the next screen of the app's own that the app starts, and returns its intent. */
    protected Intent nextScreen() throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents with no component are
        // consumed and skipped while waiting.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** Opens the screen an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the returned screen is
        // fully shown.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected <T extends Activity> T open(Class<T> cls) throws Exception {
        return open(new Intent(app, cls));
    }

    /** Waits for a message dialog and returns its text. */
    protected String dialogMessage() throws Exception {
        // ProgressDialog is a kind of AlertDialog, so wait dialogs are excluded explicitly; a
        // dialog that has already closed does not count.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Signs in on the app's sign-in screen, as a customer would, and returns the screen it opens. */
    protected Intent signIn(String email, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email_et)).setText(email);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        // The click starts the sign-in task; nextScreen then runs the looper until its result
        // opens a screen.
        login.findViewById(R.id.login_bt).performClick();
        Intent next = nextScreen();
        // A sign-in must lead to ReserveActivity; any other screen fails the test.
        assertEquals(ReserveActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps a date row and, in the date-time picker it opens, picks the given day from now at the hour. */
    protected void pick(FragmentActivity host, View row, int days, int hour) throws Exception {
        row.performClick();
        final DialogFragment[] picker = new DialogFragment[1];
        // The picker is found by its fragment tag and must be showing before its views are set.
        waitFor(() -> (picker[0] = (DialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag("slide_date_time_picker")) != null && picker[0].getDialog() != null
                && picker[0].getDialog().isShowing());
        AlertDialog dialog = (AlertDialog) picker[0].getDialog();
        Calendar c = Calendar.getInstance();
        // Example: days 2 and hour 10 pick the day two days from today at 10:00, with the minute
        // set to 0.
        c.add(Calendar.DAY_OF_MONTH, days);
        find(dialog.getWindow().getDecorView(), DatePicker.class)
                .updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        TimePicker time = find(dialog.getWindow().getDecorView(), TimePicker.class);
        time.setHour(hour);
        time.setMinute(0);
        // The test goes on only once the dialog has closed after OK.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /** The first view of the class in the tree, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View view, Class<T> cls) {
        // Depth-first, children in index order, so the first match in layout order wins.
        if (cls.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static GoogleMap map(Activity activity) {
        // The screen must hold a MapFragment under car_locations_map; the map comes from that
        // fragment.
        return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.car_locations_map)).getMap();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View view, int id) {
        // The view under id must be a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
