/*
 * View click handler for the remove button; the host checks, permission handling and the actual
 * removal all happen inside the activity's uninstallPack.
 */
package com.jalvilix.contentpack.common;

import android.view.View;

/**
 * Button listener that starts uninstalling the pack through the activity.
 */
class RemoveClickListener implements View.OnClickListener {
    final ContentPackActivity activity;

    RemoveClickListener(ContentPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uninstallPack();
    }
}
