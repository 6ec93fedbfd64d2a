/*
 * Cancel listener that passes each cancellation of its dialog back to the owning activity,
 * whatever caused the cancellation (button, back key or a direct cancel call).
 */
package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

class ExitDialogCancelListener implements DialogInterface.OnCancelListener {

	final ContentPackActivity owner;

	ExitDialogCancelListener(ContentPackActivity owner_) {
		owner = owner_;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Every dialog cancellation counts toward the interstitial schedule in onExitDialogCancel.
		owner.onExitDialogCancel();
	}
}
