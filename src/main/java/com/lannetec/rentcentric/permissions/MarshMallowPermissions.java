/*
 * Hands the activity to RuntimePermissionUtil once for each permission, in a fixed order: fine and
 * coarse location first, then camera, then writing and reading storage.
 */
package com.lannetec.rentcentric.permissions;

import android.app.Activity;

import com.lannetec.rentcentric.util.RuntimePermissionUtil;

/**
 * Asks at run time for the permissions the app's jobs need: location for the current position
 * and the maps, camera and storage for the damage photos.
 */
public class MarshMallowPermissions {

	/**
	 * The screen every request is made from, held for the life of this object.
	 */
	private Activity activity;

	public MarshMallowPermissions(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Each permission already granted is skipped. An activity shows one request at a time, so a
	 * permission still missing after this round is asked for on a later call.
	 */
	public void checkPermission() {
		RuntimePermissionUtil.ACCESS_FINE_LOCATION(activity);
		RuntimePermissionUtil.ACCESS_COARSE_LOCATION(activity);
		RuntimePermissionUtil.CAMERA(activity);
		RuntimePermissionUtil.WRITE_EXTERNAL_STORAGE(activity);
		RuntimePermissionUtil.READ_EXTERNAL_STORAGE(activity);
	}
}
