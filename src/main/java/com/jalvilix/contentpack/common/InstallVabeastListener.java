/*
 * Dialog button listener that, when clicked, asks the owning dialog's activity to open its link
 * dialog for the vabeast package.
 */
package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

class InstallVabeastListener implements DialogInterface.OnClickListener {

	final ThreeOptionDialogListener owner;

	InstallVabeastListener(ThreeOptionDialogListener owner_) {
		owner = owner_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.showLinkDialog("com.jalvilix.vabeast");
	}
}
