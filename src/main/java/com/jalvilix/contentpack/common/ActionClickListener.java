package com.jalvilix.contentpack.common;

import android.view.View;

/**
 * Button listener that starts uninstalling the pack through the activity.
 */
class ActionClickListener implements View.OnClickListener {
    final ContentPackActivity activity;

    ActionClickListener(ContentPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uninstallPack();
    }
}
