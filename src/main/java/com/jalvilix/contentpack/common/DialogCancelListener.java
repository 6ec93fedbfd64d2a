package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

	final ContentPackActivity owner;

	DialogCancelListener(ContentPackActivity owner_) {
		owner = owner_;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Every dialog cancellation counts toward the interstitial schedule in onHookReserved.
		owner.onHookReserved();
	}
}
