/*
 * Builds every message dialog through one private method; the three public forms differ only in
 * what OK does: close the dialog, open another screen, or finish the current one.
 */
package com.lannetec.rentcentric.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lannetec.rentcentric.R;

/**
 * Message dialogs with a single OK button. The dialogs cannot be cancelled, so OK is the only
 * way out and its action always runs.
 */
public class InfoDialogs {

	/**
	 * OK only closes the dialog.
	 */
	public static void showInfoDialog(Activity activity, String message, String title) {
		// The cast picks the listener overload; a bare null would match both the Class and the
		// listener forms and would not compile.
		showInfoDialog(activity, message, title, (DialogInterface.OnClickListener) null);
	}

	/**
	 * OK opens the given screen and finishes the current one.
	 */
	public static void showInfoDialog(final Activity activity, String message, String title,
			final Class<?> cls) {
		showInfoDialog(activity, message, title, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The next screen is started before this one finishes, and the finished screen
				// leaves the back stack.
				activity.startActivity(new Intent(activity, cls));
				activity.finish();
			}
		});
	}

	/**
	 * OK finishes the current screen when finish is true; otherwise it only closes the dialog.
	 */
	public static void showInfoDialog(final Activity activity, String message, String title,
			final boolean finish) {
		showInfoDialog(activity, message, title, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (finish) {
					activity.finish();
				}
			}
		});
	}

	private static void showInfoDialog(Activity activity, String message, String title,
			DialogInterface.OnClickListener onOk) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setCancelable(false);
		// A null onOk still gives a working OK button, since AlertDialog closes itself on any
		// button press.
		alert.setPositiveButton(activity.getResources().getString(R.string.ok_lbl), onOk);
		alert.show();
	}
}
