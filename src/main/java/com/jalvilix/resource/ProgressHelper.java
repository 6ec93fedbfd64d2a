/*
 * Manages at most one horizontal ProgressDialog for a Context: showProgress replaces any open
 * dialog with a new non-cancelable one sized to total, updateProgress only moves its bar forward,
 * and dismiss closes it and clears the field. A layered progress drawable is built once in the
 * constructor and reused for every dialog.
 */
package com.jalvilix.resource;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.jalvilix.contentpack.common.R;

public class ProgressHelper {

	ProgressDialog dialog;
	Context context;
	Drawable progressDrawable;
	private static int sdkVersion = Build.VERSION.SDK_INT;

	public ProgressHelper(Context context) {
		this.context = context;
		this.progressDrawable = buildProgressDrawable(context.getResources());
	}

	/**
	 * API 21 and later use the overload that takes a theme, passed here as null; older releases
	 * use the single-argument form.
	 */
	public static Drawable getCompatDrawable(Resources resources, int drawableId) {
		if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			return resources.getDrawable(drawableId, null);
		} else {
			return resources.getDrawable(drawableId);
		}
	}

	Drawable buildProgressDrawable(Resources resources) {
		// Both bars are wrapped in ClipDrawables clipped from the left, so a bar's level shows
		// only the filled width; the cast below requires progress_horizontal to be a layer list
		// carrying these ids.
		ClipDrawable progressClip = new ClipDrawable(getCompatDrawable(resources, R.drawable.progress_horizontal_progress), Gravity.LEFT, ClipDrawable.HORIZONTAL);
		ClipDrawable secondaryClip = new ClipDrawable(getCompatDrawable(resources, R.drawable.progress_horizontal_secondary), Gravity.LEFT, ClipDrawable.HORIZONTAL);
		LayerDrawable progressDrawable = (LayerDrawable) getCompatDrawable(resources, R.drawable.progress_horizontal);
		progressDrawable.setDrawableByLayerId(android.R.id.background, getCompatDrawable(resources, R.drawable.progress_horizontal_background));
		progressDrawable.setDrawableByLayerId(android.R.id.progress, progressClip);
		progressDrawable.setDrawableByLayerId(android.R.id.secondaryProgress, secondaryClip);
		return progressDrawable;
	}

	public void dismiss() {
		if (dialog != null) {
			try {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					dialog.setProgress(0);
				}
				dialog.dismiss();
			} catch (Exception e) {
				// ignore, could not finish progress-dialog properly
			} finally {
				// The field is cleared in finally, so a failed dismiss still lets showProgress
				// start fresh.
				dialog = null;
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void showProgress(int total) {
		if (dialog != null) {
			dismiss();
		}
		dialog = new ProgressDialog(context);
		dialog.setMessage("Please wait ...");
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMax(total);
		dialog.setProgress(0);
		dialog.setCancelable(false);
		dialog.show();

		try {
			// The bar is looked up after show() because the dialog's content view exists only
			// then; a missing view or any other failure leaves the default drawable in place.
			ProgressBar progressBar = dialog.findViewById(android.R.id.progress);
			if (progressDrawable != null) {
				progressBar.setProgressDrawable(this.progressDrawable);
			}
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				progressBar.postInvalidate();
			}
		} catch (Exception e) {
			// ignore ...
		}
	}

	public void updateProgress(int progress) {
		if (dialog != null && !dialog.isIndeterminate()) {
			// Only forward moves apply: with the bar at 40, a value of 30 is ignored and 55 is
			// set.
			if (progress > dialog.getProgress()) {
				dialog.setProgress(progress);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					try {
						ProgressBar progressBar = dialog.findViewById(android.R.id.progress);
						progressBar.postInvalidate();
					} catch (Exception e) {
						// ignore ...
					}
				}
			}
		}
	}
}
