package com.jalvilix.contentpack.common;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {

	final ContentPackActivity owner;

	ActivityClickListener(ContentPackActivity owner_) {
		owner = owner_;
	}

	@Override
	public void onClick(View v) {
		// Any tap on the bound view starts the pack install.
		owner.installPack();
	}
}
