/*
 * Cancel listener whose onCancel takes no action, so cancelling the dialog has only the platform's
 * default effect of closing it.
 */
package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final ContentPackActivity activity;

    CancelDialogListener(ContentPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
