/*
 * Click handler that opens a three-button follow-up dialog; its title and labels are read from the
 * Resources given at construction, and a new dialog is built on each click whatever button index
 * triggered it. The positive button's GStomperOptionListener reaches the activity through this
 * object's activity field.
 */
package com.jalvilix.contentpack.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

class ThreeOptionDialogListener implements DialogInterface.OnClickListener {
    final ContentPackActivity activity;
    private final Resources resources;

    ThreeOptionDialogListener(ContentPackActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive, neutral and negative buttons each open the link dialog for one package; the
        // chosen button also closes this dialog.
        new AlertDialog.Builder(activity)
                .setTitle(resources.getString(R.string.include_options))
                .setPositiveButton(resources.getString(R.string.install_gstomper),
                        new GStomperOptionListener(this))
                .setNeutralButton(resources.getString(R.string.install_rhythm),
                        new InstallRhythmListener(this))
                .setNegativeButton(resources.getString(R.string.install_vabeast),
                        new InstallVabeastListener(this))
                .show();
    }
}
