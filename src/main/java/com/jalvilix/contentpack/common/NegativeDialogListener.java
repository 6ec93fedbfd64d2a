/*
 * An AlertDialog dismisses itself after a button's listener returns, so this button closes the
 * dialog without cancelling it, and no OnCancelListener runs.
 */
package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

/**
 * Empty handler for the negative button; the dialog just closes.
 */
class NegativeDialogListener implements DialogInterface.OnClickListener {
    final ContentPackActivity activity;

    NegativeDialogListener(ContentPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
