/*
 * View click handler that forwards every tap to its owning activity's installPack and keeps no
 * state beyond that activity.
 */
package com.jalvilix.contentpack.common;

import android.view.View;

class InstallClickListener implements View.OnClickListener {

	final ContentPackActivity owner;

	InstallClickListener(ContentPackActivity owner_) {
		owner = owner_;
	}

	@Override
	public void onClick(View v) {
		// Any tap on the bound view starts the pack install.
		owner.installPack();
	}
}
