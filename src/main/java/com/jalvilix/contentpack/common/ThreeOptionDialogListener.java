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
        // Positive, neutral and negative buttons each open a replace dialog for one package; the
        // chosen button also closes this dialog.
        new AlertDialog.Builder(activity)
                .setTitle(resources.getString(StringIds.includeOptions))
                .setPositiveButton(resources.getString(StringIds.installGStomper),
                        new GStomperOptionListener(this))
                .setNeutralButton(resources.getString(StringIds.installRhythm),
                        new InstallRhythmListener(this))
                .setNegativeButton(resources.getString(StringIds.installVabeast),
                        new InstallVabeastListener(this))
                .show();
    }
}
