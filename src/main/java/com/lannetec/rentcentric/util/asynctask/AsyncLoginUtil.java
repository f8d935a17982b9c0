/*
 * Runs sign-in as a three-step AsyncTask: onPreExecute shows a wait dialog on the main thread,
 * doInBackground posts the credentials through ServerConnectUtil off the main thread and keeps the
 * raw reply in response, and onPostExecute parses it back on the main thread. Only the main-thread
 * steps touch the activity and the listener, and response is the only state passed between the
 * threads. As with any AsyncTask, an instance can be executed only once.
 */
package com.lannetec.rentcentric.util.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lannetec.rentcentric.R;
import com.lannetec.rentcentric.constants.Constants;
import com.lannetec.rentcentric.listener.OnLoginListener;
import com.lannetec.rentcentric.util.InfoDialogs;
import com.lannetec.rentcentric.util.network.ServerConnectUtil;

import org.json.JSONObject;

/**
 * Sends a CustomerLogin request with the given e-mail and password, then passes the returned
 * CustomerInfo to the listener or shows a message dialog.
 */
public class AsyncLoginUtil extends AsyncTask<Void, Void, Void> {
    /**
     * The screen that hosts the wait dialog and the message dialogs and supplies their text
     * resources.
     */
    private Activity activity;
    /**
     * response stays null until the background step stores the server's text; null means the
     * request failed.
     */
    private String response, email = "", password = "";
    private ProgressDialog pDialog;
    private OnLoginListener listener;

    public AsyncLoginUtil(Activity activity, OnLoginListener listener, String email, String password) {
        this.activity = activity;
        this.listener = listener;
        this.email = email;
        this.password = password;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown before the request starts; the cancel in onPostExecute is the only place it is
        // closed.
        pDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.msg_please_wait));
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Any failure while building or sending the request leaves response null, which
        // onPostExecute reports as a connection error.
        try {
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("Email", email);
            jsonObj.put("Password", password);

            // Method code 1 makes ServerConnectUtil send a POST with the JSON body.
            ServerConnectUtil server_con = new ServerConnectUtil(Constants.BASE_URL + "CustomerLogin", jsonObj, 1);
            // getResponse returns null for a failed request or a non-2xx status, which then takes
            // the same connection-error path as a thrown exception.
            response = server_con.getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Closed first so that no outcome below leaves the wait dialog on screen.
        pDialog.cancel();
        System.out.println("get login response  " + response);
        if (response != null) {
            try {

                // A reply without StatusInfo ends here silently, with no listener call and no
                // dialog.
                JSONObject obj = new JSONObject(response);
                // check server status info
                if (!obj.isNull("StatusInfo")) {
                    // Success needs both fields to match as text, case included: Description
                    // exactly "Success" and StatusCode "0". Any other pair counts as a refusal,
                    // and its Description is shown.
                    if (obj.getJSONObject("StatusInfo").getString("Description").equals("Success") && obj.getJSONObject("StatusInfo").getString("StatusCode").equals("0")) {
                        if (!obj.isNull("CustomerInfo")) {
                            // The listener is called on the main thread with CustomerInfo as
                            // returned; this task stores nothing itself.
                            listener.onLogin(obj.getJSONObject("CustomerInfo"));
                        } else {
                            // A success reply without CustomerInfo shows the server Description
                            // and the listener is not called.
                            String dlg_msg = obj.getJSONObject("StatusInfo").getString("Description");
                            String dlg_title = activity.getResources().getString(R.string.message_lbl);
                            InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
                        }

                    } else {
                        // A refused sign-in, e.g. a wrong password, shows the server Description.
                        String dlg_msg = obj.getJSONObject("StatusInfo").getString("Description");
                        String dlg_title = activity.getResources().getString(R.string.message_lbl);
                        InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
                    }
                }
            } catch (Exception e) {
                // Malformed JSON or a missing field inside StatusInfo lands here and shows the
                // generic connection error.
                e.printStackTrace();
                String dlg_msg = activity.getResources().getString(R.string.error_server_connection);
                String dlg_title = activity.getResources().getString(R.string.message_lbl);
                InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
            }

        } else {
            // Reached when getResponse returned null or building the request threw.
            String dlg_msg = activity.getResources().getString(R.string.error_server_connection);
            String dlg_title = activity.getResources().getString(R.string.message_lbl);
            InfoDialogs.showInfoDialog(activity, dlg_msg, dlg_title);
        }
    }

}
