/*
 * Button handler whose onClick takes no action, so the button's default dismissal of the dialog is
 * the whole effect of a click.
 */
package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final ContentPackActivity activity;

    CloseDialogListener(ContentPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
