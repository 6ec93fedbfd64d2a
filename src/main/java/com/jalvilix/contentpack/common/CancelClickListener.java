/*
 * Dialog button handler that closes the dialog it belongs to by cancelling it, whichever button it
 * is attached to.
 */
package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final ContentPackActivity owner;

	CancelClickListener(ContentPackActivity owner_) {
		owner = owner_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel(), unlike dismiss(), also fires any OnCancelListener, so cancel hooks still run.
		dialog.cancel();
	}
}
