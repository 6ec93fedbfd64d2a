/*
 * Click handler that opens a follow-up choice dialog; its title and button labels come from the
 * Resources passed in, and both button listeners are given this object so they reach the activity
 * through its activity field.
 */
package com.jalvilix.contentpack.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

/**
 * Opens a second dialog; the positive and negative buttons each call showLinkDialog with a
 * different package name.
 */
class InstallChoiceListener implements DialogInterface.OnClickListener {
    final ContentPackActivity activity;
    private final Resources resources;

    InstallChoiceListener(ContentPackActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new dialog is built and shown on every click, and the which index of the triggering
        // click is ignored.
        new AlertDialog.Builder(activity)
                .setTitle(resources.getString(R.string.include_options))
                .setPositiveButton(resources.getString(R.string.install_gstomper),
                        new GStomperConfirmListener(this))
                .setNegativeButton(resources.getString(R.string.install_rhythm),
                        new RhythmConfirmListener(this)).show();
    }
}
