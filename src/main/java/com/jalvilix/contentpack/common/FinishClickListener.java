/*
 * Button handler that finishes the activity on any click, whichever button index arrives in which.
 */
package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final ContentPackActivity activity;

    FinishClickListener(ContentPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
