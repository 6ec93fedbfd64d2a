/*
 * Negative-button handler of VabeastChoiceListener's dialog; a click calls showLinkDialog on the
 * parent's activity with the package id hard-coded in onClick.
 */
package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

class VabeastConfirmListener implements DialogInterface.OnClickListener {
    final VabeastChoiceListener parent;

    VabeastConfirmListener(VabeastChoiceListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.showLinkDialog("com.jalvilix.vabeast");
    }
}
