/*
 * Checks two rules under Robolectric. The booking screen, opened again with the back extra set to
 * "1", shows the same pick-up date as a plain open. A sign-in while the service is stopped shows
 * the app's connection-error message.
 */
package com.lannetec.rentcentric;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rules of the app's own shared classes that the jobs rest on. */
public class SharedRulesTest extends AppTestBase {

    @Test
    public void backToBookingRestoresThePickUpDateStoredUnderTheOtherName() throws Exception {
        ReserveActivity first = open(ReserveActivity.class);
        String pickUp = ((TextView) first.findViewById(R.id.pick_up_date_tv)).getText().toString();
        // A non-empty date is required first, so the comparison below cannot pass on two empty
        // fields.
        assertTrue(pickUp.length() > 0);

        ReserveActivity back = open(new Intent(app, ReserveActivity.class).putExtra("back", "1"));
        assertEquals(pickUp, ((TextView) back.findViewById(R.id.pick_up_date_tv)).getText().toString());
    }

    @Test
    public void aServiceThatDoesNotAnswerGivesTheConnectionError() throws Exception {
        // Stopped before the tap, so the sign-in request gets no answer.
        server.stop();
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email_et)).setText("anna@example.com");
        ((EditText) login.findViewById(R.id.password_et)).setText("anna123");
        login.findViewById(R.id.login_bt).performClick();
        assertEquals(app.getString(R.string.error_server_connection), dialogMessage());
    }
}
