/*
 * Click handler that builds and shows a fresh two-button dialog on each click, ignoring the
 * incoming button index; title and labels are read from the Resources given at construction, and
 * both button listeners receive this object to reach its activity field.
 */
package com.jalvilix.contentpack.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

/**
 * Like InstallChoiceListener, but the negative button offers a third package; both choices end in
 * showLinkDialog.
 */
class VabeastChoiceListener implements DialogInterface.OnClickListener {
    final ContentPackActivity activity;
    private final Resources resources;

    VabeastChoiceListener(ContentPackActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new AlertDialog.Builder(activity)
                .setTitle(resources.getString(R.string.include_options))
                .setPositiveButton(resources.getString(R.string.install_gstomper),
                        new GStomperChoiceListener(this))
                .setNegativeButton(resources.getString(R.string.install_vabeast),
                        new VabeastConfirmListener(this)
                ).show();
    }
}
