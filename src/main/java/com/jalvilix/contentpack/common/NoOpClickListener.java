/*
 * Dialog click listener with an empty onClick, so a click runs no code of its own.
 */
package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

	final ContentPackActivity owner;

	NoOpClickListener(ContentPackActivity owner_) {
		owner = owner_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
