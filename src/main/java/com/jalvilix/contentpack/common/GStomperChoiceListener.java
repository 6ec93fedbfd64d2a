/*
 * Positive-button handler of VabeastChoiceListener's dialog; a click reaches the activity through
 * that parent and calls showLinkDialog with the package id hard-coded in onClick.
 */
package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

class GStomperChoiceListener implements DialogInterface.OnClickListener {
    final VabeastChoiceListener parent;

    GStomperChoiceListener(VabeastChoiceListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.showLinkDialog("com.jalvilix.gstomper");
    }
}
