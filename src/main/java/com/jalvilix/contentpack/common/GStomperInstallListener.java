/*
 * Button handler holding the activity directly; any click calls showLinkDialog with the package id
 * hard-coded in onClick, the same id the other GStomper listeners pass.
 */
package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

class GStomperInstallListener implements DialogInterface.OnClickListener {
    final ContentPackActivity activity;

    GStomperInstallListener(ContentPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showLinkDialog("com.jalvilix.gstomper");
    }
}
