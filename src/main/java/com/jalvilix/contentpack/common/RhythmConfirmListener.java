/*
 * Negative-button handler of InstallChoiceListener's dialog; a click calls showLinkDialog on the
 * parent's activity with the package id hard-coded in onClick.
 */
package com.jalvilix.contentpack.common;

import android.content.DialogInterface;

class RhythmConfirmListener implements DialogInterface.OnClickListener {
    final InstallChoiceListener parent;

    RhythmConfirmListener(InstallChoiceListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.showLinkDialog("com.jalvilix.rhythm");
    }
}
