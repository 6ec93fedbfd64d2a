/*
 * Button handler that reruns the activity's checkStoragePermission on each click, so the storage
 * permission check can be retried.
 */
package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final ContentPackActivity activity;

    RetryClickListener(ContentPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.checkStoragePermission();
    }
}
