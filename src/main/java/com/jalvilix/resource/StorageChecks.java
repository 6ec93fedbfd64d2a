package com.jalvilix.resource;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

/**
 * Checks whether external storage can be written.
 */
public final class StorageChecks {

	/**
	 * Checks if external storage is available for read and write.
	 */
	public static boolean isExternalStorageWritable(Context context) {
		boolean granted = true;
		// From API 23 the write permission is granted at runtime, so a missing grant returns false
		// without reading the media state.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Android 6.+ need to manually check for permissions
			int permissionCheck = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				granted = false;
			}
		}

		if (granted) {
			String state = Environment.getExternalStorageState();
			boolean mExternalStorageAvailable;
			boolean mExternalStorageWriteable;
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				// We can read and write the media
				mExternalStorageAvailable = mExternalStorageWriteable = true;
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				// We can only read the media
				mExternalStorageAvailable = true;
				mExternalStorageWriteable = false;
			} else {
				// Any other state: we can neither read nor write
				mExternalStorageAvailable = mExternalStorageWriteable = false;
			}
			// True only for MEDIA_MOUNTED; read-only and all other states give false.
			return mExternalStorageAvailable && mExternalStorageWriteable;
		} else {
			return false;
		}
	}
}
