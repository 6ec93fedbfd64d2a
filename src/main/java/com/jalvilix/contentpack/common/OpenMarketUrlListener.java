/*
 * Dialog button handler that opens a package's store page, first as a market link and, when no
 * activity accepts that intent, through OpenUrlListener built from the same activity, resources
 * and package name.
 */
package com.jalvilix.contentpack.common;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

class OpenMarketUrlListener implements DialogInterface.OnClickListener {
    final ContentPackActivity activity;
    private final Resources resources;
    private final String packageName;

    OpenMarketUrlListener(ContentPackActivity activity, Resources resources, String packageName) {
        this.activity = activity;
        this.resources = resources;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Same as OpenUrlListener but built on market_url; when no installed app handles the link,
        // the store page opens in the browser instead.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(resources.getString(R.string.market_url) + packageName));
        // packageName is appended to market_url unchanged, so that resource has to end exactly
        // where the package id belongs.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only a missing handler falls back, reusing this click's dialog and button; any other
            // exception from startActivity reaches the caller.
            new OpenUrlListener(activity, resources, packageName).onClick(dialog, which);
        }
    }
}
