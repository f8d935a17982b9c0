/*
 * Offers one static method per Android permission. Each checks whether the given Activity already
 * holds that permission and, if not and the device runs API 21 or later, asks the system to
 * request it. Requests are asynchronous: the method returns at once, and the answer arrives later
 * in the Activity's permission-result callback, tagged with the request code the method passed.
 * Codes run from 1 to 13, one per method, so the callback can tell which request it is answering.
 * The methods keep no state and may be called in any order.
 */
package com.lannetec.rentcentric.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Util class that requests permissions at runtime.
 * 
 */
public class RuntimePermissionUtil {

	/**
	 * Get INTERNET permission
	 * 
	 * @param context
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void INTERNET_PERMISSION(Activity context) {

		// Returns PERMISSION_GRANTED or PERMISSION_DENIED for this manifest permission; when it is
		// already granted, the method does nothing further.
		int hasPermission = ContextCompat.checkSelfPermission(context,
				Manifest.permission.INTERNET);
		if (hasPermission != PackageManager.PERMISSION_GRANTED) {
			// Below API 21 no request is made, so the method returns with the permission still not
			// granted.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Request code 1 identifies this INTERNET request when the result comes back.
				ActivityCompat.requestPermissions(context,
						new String[] { Manifest.permission.INTERNET }, 1);
				return;
			}
		}
	}

	/**
	 * Get ACCESS_NETWORK_STATE permission
	 * 
	 * @param context
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void ACCESS_NETWORK_STATE(Activity context) {

		int hasPermission = ContextCompat.checkSelfPermission(context,
				Manifest.permission.ACCESS_NETWORK_STATE);
		if (hasPermission != PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Code 2 marks results for ACCESS_NETWORK_STATE. Each call asks for one permission
				// in a one-element array.
				ActivityCompat
						.requestPermissions(
								context,
								new String[] { Manifest.permission.ACCESS_NETWORK_STATE },
								2);
				return;
			}
		}
	}

	/**
	 * Get CAMERA permission
	 * 
	 * @param context
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void CAMERA(Activity context) {

		int hasPermission = ContextCompat.checkSelfPermission(context,
				Manifest.permission.CAMERA);
		if (hasPermission != PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Code 3. A denial comes back through the same callback, so camera use cannot
				// assume this call succeeded.
				ActivityCompat.requestPermissions(context,
						new String[] { Manifest.permission.CAMERA }, 3);
				return;
			}
		}
	}

	/**
	 * Get READ_EXTERNAL_STORAGE permission
	 * 
	 * @param context
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void READ_EXTERNAL_STORAGE(Activity context) {

		int hasPermission = ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		if (hasPermission != PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Code 4. Reading and writing external storage take two separate calls, and each
				// produces its own result.
				ActivityCompat
						.requestPermissions(
								context,
								new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
								4);
				return;
			}
		}
	}

	/**
	 * Get WRITE_EXTERNAL_STORAGE permission
	 * 
	 * @param context
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void WRITE_EXTERNAL_STORAGE(Activity context) {

		int hasPermission = ContextCompat.checkSelfPermission(context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (hasPermission != PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Code 5 identifies the WRITE_EXTERNAL_STORAGE result.
				ActivityCompat
						.requestPermissions(
								context,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								5);
				return;
			}
		}
	}

	/**
	 * Get ACCESS_WIFI_STATE permission
	 * 
	 * @param context
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void ACCESS_WIFI_STATE(Activity context) {

		int hasPermission = ContextCompat.checkSelfPermission(context,
				Manifest.permission.ACCESS_WIFI_STATE);
		if (hasPermission != PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Code 6 identifies the ACCESS_WIFI_STATE result.
				ActivityCompat.requestPermissions(context,
						new String[] { Manifest.permission.ACCESS_WIFI_STATE },
						6);
				return;
			}
		}
	}

	/**
	 * Get GET_ACCOUNTS permission
	 * 
	 * @param context
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void GET_ACCOUNTS(Activity context) {

		int hasPermission = ContextCompat.checkSelfPermission(context,
				Manifest.permission.GET_ACCOUNTS);
		if (hasPermission != PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Code 7 identifies the GET_ACCOUNTS result.
				ActivityCompat.requestPermissions(context,
						new String[] { Manifest.permission.GET_ACCOUNTS }, 7);
				return;
			}
		}
	}

	/**
	 * Get WAKE_LOCK permission
	 * 
	 * @param context
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void WAKE_LOCK(Activity context) {

		int hasPermission = ContextCompat.checkSelfPermission(context,
				Manifest.permission.WAKE_LOCK);
		if (hasPermission != PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Code 8 identifies the WAKE_LOCK result.
				ActivityCompat.requestPermissions(context,
						new String[] { Manifest.permission.WAKE_LOCK }, 8);
				return;
			}
		}
	}

	/**
	 * Get VIBRATE permission
	 * 
	 * @param context
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void VIBRATE(Activity context) {

		int hasPermission = ContextCompat.checkSelfPermission(context,
				Manifest.permission.VIBRATE);
		if (hasPermission != PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Code 9 identifies the VIBRATE result.
				ActivityCompat.requestPermissions(context,
						new String[] { Manifest.permission.VIBRATE }, 9);
				return;
			}
		}
	}

	/**
	 * Get SEND_SMS permission
	 * 
	 * @param context
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void SEND_SMS(Activity context) {

		int hasPermission = ContextCompat.checkSelfPermission(context,
				Manifest.permission.SEND_SMS);
		if (hasPermission != PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Code 10 identifies the SEND_SMS result; until it is granted, the check above
				// keeps returning denied.
				ActivityCompat.requestPermissions(context,
						new String[] { Manifest.permission.SEND_SMS }, 10);
				return;
			}
		}
	}

	/**
	 * Get READ_CONTACTS permission
	 * 
	 * @param context
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void READ_CONTACTS(Activity context) {

		int hasPermission = ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_CONTACTS);
		if (hasPermission != PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Code 11 identifies the READ_CONTACTS result.
				ActivityCompat.requestPermissions(context,
						new String[] { Manifest.permission.READ_CONTACTS }, 11);
				return;
			}
		}
	}

	/**
	 * Get ACCESS_FINE_LOCATION permission
	 * 
	 * @param context
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void ACCESS_FINE_LOCATION(Activity context) {

		int hasPermission = ContextCompat.checkSelfPermission(context,
				Manifest.permission.ACCESS_FINE_LOCATION);
		if (hasPermission != PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Code 12. Fine and coarse location are requested separately, each with its own
				// code.
				ActivityCompat.requestPermissions(context,
						new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
						12);
				return;
			}
		}
	}

	/**
	 * Get ACCESS_COARSE_LOCATION permission
	 * 
	 * @param context
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static void ACCESS_COARSE_LOCATION(Activity context) {

		int hasPermission = ContextCompat.checkSelfPermission(context,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		if (hasPermission != PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Code 13 is the highest code used here. A new permission method needs a code not
				// already taken by 1 to 13, so that results stay distinguishable.
				ActivityCompat
						.requestPermissions(
								context,
								new String[] { Manifest.permission.ACCESS_COARSE_LOCATION },
								13);
				return;
			}
		}
	}
}
