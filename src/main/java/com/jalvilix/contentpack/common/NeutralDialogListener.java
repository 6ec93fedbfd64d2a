package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

/**
 * Empty handler for the neutral button; the dialog just closes.
 */
class NeutralDialogListener implements DialogInterface.OnClickListener {
    final ContentPackActivity activity;

    NeutralDialogListener(ContentPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
