package com.jalvilix.contentpack.common;

import android.view.View;

/**
 * Button listener that only opens the activity's quit dialog.
 */
class StartClickListener implements View.OnClickListener {
    final ContentPackActivity activity;

    StartClickListener(ContentPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showQuitDialog();
    }
}
