/*
 * Button handler whose onClick does nothing, leaving the dialog's default dismissal as the only
 * result of pressing it.
 */
package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

class ContinueDialogListener implements DialogInterface.OnClickListener {
    final ContentPackActivity activity;

    ContinueDialogListener(ContentPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
