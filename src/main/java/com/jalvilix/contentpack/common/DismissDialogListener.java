/*
 * Button handler with an empty onClick; the standard AlertDialog dismissal after the click is all
 * that happens.
 */
package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ContentPackActivity activity;

    DismissDialogListener(ContentPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
