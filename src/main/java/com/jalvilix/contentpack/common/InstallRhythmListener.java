package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

class InstallRhythmListener implements DialogInterface.OnClickListener {

	final ThreeOptionDialogListener owner;

	InstallRhythmListener(ThreeOptionDialogListener owner_) {
		owner = owner_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Passes the package name of the target app to showLinkDialog through the owner's
		// activity.
		owner.activity.showLinkDialog("com.jalvilix.rhythm");
	}
}
