/*
 * View click handler that delegates to showQuitDialog, leaving finishing the activity to that
 * dialog's own buttons.
 */
package com.jalvilix.contentpack.common;

import android.view.View;

/**
 * Button listener that only opens the activity's quit dialog.
 */
class QuitClickListener implements View.OnClickListener {
    final ContentPackActivity activity;

    QuitClickListener(ContentPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showQuitDialog();
    }
}
