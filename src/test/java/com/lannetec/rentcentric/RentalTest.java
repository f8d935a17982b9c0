/*
 * Drives a rental from start to end through the booking screen's side menu under Robolectric. Most
 * tests call book(), which signs in and waits for AsyncAddReservationUtil to return a reservation
 * number. They then tap a menu row and open the LockVehicleActivity it starts. Every dialog is
 * answered through press(), which clicks the latest AlertDialog's button and then idles the main
 * looper, so the listener has run before the next message is read. The damage test also registers
 * MediaScanner under the media authority, writes the camera's output file itself, and hands each
 * photo back through deliverPhoto(), which waits until the app has written its Base64 image file.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lannetec.rentcentric.preference.CarRentalPrefs;
import com.lannetec.rentcentric.util.asynctask.AsyncAddReservationUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starting and ending a rental, locking and unlocking the car, and reporting damage, from the booking screen's menu. */
public class RentalTest extends AppTestBase {

    /**
     * Positions of rows in the side menu's ListView; tapMenu passes the same number as both
     * position and id.
     */
    private static final int START_RENTAL = 1, LOCK_UNLOCK = 2;

    @Test
    public void startAndEndRental() throws Exception {
        // book() keeps the booking screen's pick-up and drop-off dates, so the expected dates are
        // read back from CarRentalPrefs rather than fixed in the test.
        LockVehicleActivity lock = open(menu(book(), START_RENTAL));
        CarRentalPrefs booked = CarRentalPrefs.getInstance(app);
        assertEquals("Reservation# R2001", text(lock, R.id.reservation_id_tv));
        // startsWith and contains with a trailing space compare only the formatted date; the rest
        // of each part is left unchecked.
        assertTrue(text(lock, R.id.check_in_out_tv).startsWith("Pick-up: " + booked.getFormatedPickDate() + " "));
        assertTrue(text(lock, R.id.check_in_out_tv).contains("Drop-off: " + booked.getDropFormatedDate() + " "));
        assertEquals("75%", text(lock, R.id.fuel_tv));
        assertEquals("RVT-101", text(lock, R.id.license_plate_tv));
        assertEquals("Aster Breeze", text(lock, R.id.make_and_model_name_tv));
        // Report Damages is hidden until the rental starts; the same view is checked again after
        // startRental.
        assertEquals(View.GONE, lock.findViewById(R.id.report_damages_tv).getVisibility());

        startRental(lock);
        assertEquals("End Rental", text(lock, R.id.lock_and_rental_tv));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.report_damages_tv).getVisibility());

        // Once the rental has started, the same button ends it. A confirmation comes first, then a
        // notice, and only the notice's OK routes to ReserveActivity and finishes this screen.
        lock.findViewById(R.id.lock_and_rental_tv).performClick();
        assertEquals("Do you want to end this rental?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Your rental has ended.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ReserveActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void startingARentalAlreadyStartedShowsTheServicesRefusal() throws Exception {
        // One intent opens two screens on the same reservation. The second still offers Start
        // Rental after the first has started it, so its request reaches the service and is
        // refused.
        Intent rental = menu(book(), START_RENTAL);
        LockVehicleActivity first = open(rental);
        LockVehicleActivity second = open(rental);
        startRental(first);

        second.findViewById(R.id.lock_and_rental_tv).performClick();
        assertEquals("Do you want to start this rental?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Rental has already started.", dialogMessage());
        // A refused start leaves the label as it was, unlike a successful one, which turns it into
        // End Rental.
        assertEquals("Start Rental", text(second, R.id.lock_and_rental_tv));
    }

    @Test
    public void lockAndUnlock() throws Exception {
        LockVehicleActivity rental = open(menu(book(), START_RENTAL));
        // Lock buttons appear only for a started rental, so the rental is started first. Backing
        // out then gives the screen whose menu opens the lock screen.
        startRental(rental);
        rental.onBackPressed();
        LockVehicleActivity lock = open(menu(open(nextScreen()), LOCK_UNLOCK));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.lock_bt).getVisibility());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.unlock_bt).getVisibility());

        lock.findViewById(R.id.lock_bt).performClick();
        assertEquals("Lock request sent.", dialogMessage());
        // The lock notice is answered before the unlock tap, so the next message read belongs to
        // the unlock request.
        press(DialogInterface.BUTTON_POSITIVE);
        lock.findViewById(R.id.unlock_bt).performClick();
        assertEquals("Unlock request sent.", dialogMessage());
    }

    @Test
    public void lockUnlockBeforeTheRentalStartsShowsNoButtons() throws Exception {
        LockVehicleActivity lock = open(menu(book(), LOCK_UNLOCK));
        assertEquals("Start your rental before you lock or unlock the vehicle.", text(lock, R.id.lock_msg_tv));
        assertEquals(View.GONE, lock.findViewById(R.id.lock_bt).getVisibility());
        assertEquals(View.GONE, lock.findViewById(R.id.unlock_bt).getVisibility());
    }

    @Test
    public void reportDamageWithCameraAndGalleryPhotos() throws Exception {
        LockVehicleActivity lock = open(menu(book(), START_RENTAL));
        startRental(lock);
        lock.findViewById(R.id.report_damages_tv).performClick();
        DamageReportActivity report = open(nextScreen());
        // Created under MediaStore.AUTHORITY so the app's media calls reach this provider. It must
        // exist before the camera is chosen, because the output Uri comes from it.
        MediaScanner media = Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY).get();

        // Submitting with no photo at all is refused before the description is checked.
        report.findViewById(R.id.submit_tv).performClick();
        assertEquals("Please add at least one photo of the damage.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);

        // Slot 1 from the camera: it writes its 3-megapixel picture into the file the app names, which is
        // shown scaled down.
        choosePhotoSource(report, R.id.img1_iv, 0);
        // peek leaves the request queued; deliverPhoto later takes it off the queue and answers
        // it.
        Intent camera = shadowOf(report).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The EXTRA_OUTPUT Uri is one that MediaScanner.call handed out, so its map gives back the
        // file the camera must write.
        File output = media.files.get(camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        try (FileOutputStream out = new FileOutputStream(output)) {
            // 2048 by 1536 is 3,145,728 pixels, the 3 megapixels named above.
            out.write(png(2048, 1536));
        }
        // A camera that wrote to EXTRA_OUTPUT returns an empty Intent, so the app has to read the
        // file it named.
        deliverPhoto(report, new Intent());
        // 2048 pixels in and 1024 shown: the camera photo is halved in width.
        assertEquals(1024, thumbnailWidth(report, R.id.img_disp1_iv));

        // Slot 3 from the gallery: a content Uri the ContentResolver serves.
        choosePhotoSource(report, R.id.img3_iv, 1);
        Intent pick = shadowOf(report).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The shadow ContentResolver serves these PNG bytes when the app opens the picked Uri.
        shadowOf(report.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(40, 30)));
        deliverPhoto(report, new Intent().setData(picked));
        // 40 pixels in and 40 shown: the small gallery picture keeps its width, unlike the
        // 2048-pixel camera one.
        assertEquals(40, thumbnailWidth(report, R.id.img_disp3_iv));

        report.findViewById(R.id.submit_tv).performClick();
        assertEquals("Please describe the damage.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);

        // the service refuses a description of blanks, and says why
        ((EditText) report.findViewById(R.id.description_et)).setText("   ");
        report.findViewById(R.id.submit_tv).performClick();
        assertEquals("A description of the damage is required.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);

        ((EditText) report.findViewById(R.id.description_et)).setText("Scratch on the rear bumper");
        report.findViewById(R.id.submit_tv).performClick();
        // the service files a report only under the customer whose reservation it is, here the signed-in Anna
        assertEquals("Your damage report has been sent.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(report.isFinishing());
    }

    @Test
    public void noCurrentReservation() throws Exception {
        // Signed in but nothing booked. tapMenu is used instead of menu() because the row shows a
        // notice rather than a screen, and only the notice's OK routes back to ReserveActivity.
        ReserveActivity reserve = open(signIn("anna@example.com", "anna123"));
        tapMenu(reserve, START_RENTAL);
        assertEquals("You have no active reservation.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ReserveActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** Signs in and books vehicle 101 at location 1 for the booking screen's default window; returns that screen. */
    private ReserveActivity book() throws Exception {
        ReserveActivity reserve = open(signIn("anna@example.com", "anna123"));
        CarRentalPrefs prefs = CarRentalPrefs.getInstance(app);
        // A one-slot array lets the callback lambda, which can only capture effectively final
        // locals, hand back the reservation number.
        final String[] resNumber = new String[1];
        new AsyncAddReservationUtil(reserve, r -> resNumber[0] = r, prefs.getPickDate(), prefs.getDropDate(), "1", "101").execute();
        // execute() returns at once; waitFor polls until the callback has stored the number, so
        // the reservation exists before any menu row is tapped.
        waitFor(() -> resNumber[0] != null);
        return reserve;
    }

    /** Taps a row of the side menu the screen holds and returns the screen it opens. */
    private Intent menu(Activity screen, int row) throws Exception {
        tapMenu(screen, row);
        return nextScreen();
    }

    private void tapMenu(Activity screen, int row) {
        ListView rows = (ListView) screen.getWindow().getDecorView().findViewById(R.id.lvMenu);
        // getView with a null convertView builds a fresh row view to pass with the click, as a
        // touch on that row would.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }

    private void startRental(LockVehicleActivity lock) throws Exception {
        // Accepts both dialogs, the confirmation and the started notice. Callers rely on the
        // button then reading End Rental and on Report Damages showing.
        lock.findViewById(R.id.lock_and_rental_tv).performClick();
        assertEquals("Do you want to start this rental?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Your rental has started.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps a photo slot and picks camera (0) or gallery (1) in the app's options dialog. */
    private void choosePhotoSource(DamageReportActivity report, int slot, int source) {
        report.findViewById(slot).performClick();
        // clickOnItem picks the item at that index in the latest dialog's list: 0 for camera and 1
        // for gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
    }

    /**
     * Hands the result back as Android does and waits until the app has compressed the photo: it writes the
     * compressed image's Base64 to a file, which must hold a JPEG.
     */
    private void deliverPhoto(DamageReportActivity report, Intent data) throws Exception {
        File note = new File(new File(report.getExternalFilesDir("imagebytes.txt"), "image"), "imagebytes.txt");
        // Deleted first, so waitFor sees only the file this delivery writes and not one left by an
        // earlier photo.
        note.delete();
        // get, unlike peek, removes the request, so the next choosePhotoSource peeks at its own.
        ShadowActivity.IntentForResult request = shadowOf(report).getNextStartedActivityForResult();
        // Answers the request the app started with RESULT_OK and the given data, as the system
        // would return it.
        shadowOf(report).receiveResult(request.intent, Activity.RESULT_OK, data);
        waitFor(note::exists);
        // The file holds Base64 text. Decoding it gives the image bytes, and decodeByteArray
        // returns null if they are not an image.
        byte[] jpeg = Base64.decode(new String(Files.readAllBytes(note.toPath())), Base64.DEFAULT);
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
    }

    private static int thumbnailWidth(Activity screen, int id) {
        // Reads the bitmap's pixel width, not the view's; the cast fails if the ImageView does not
        // hold a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    private static byte[] png(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        photo.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /** Taps a dialog button; the dialog hands the tap to its listener through the main looper. */
    private void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs what the click posted to the main looper; without it, the next assertion could run
        // before the listener.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Android's media provider, as far as a camera intent with a file output uses it: for an app that targets an
     * SDK before 30, Android files the output file under a media content Uri before the camera gets the intent.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Maps each Uri to its output file; the test reads it directly to find where the camera
         * must write.
         */
        final Map<Uri, File> files = new HashMap<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Ids count up from the map's size: the first call gets .../images/media/1 and the
            // second .../2.
            Uri content = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size() + 1);
            // The call's arg is taken as the output file's path.
            files.put(content, new File(arg));
            Bundle out = new Bundle();
            // The Uri goes back under EXTRA_STREAM in the returned Bundle.
            out.putParcelable(Intent.EXTRA_STREAM, content);
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The other provider methods do nothing and return null or 0; only call is used.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
