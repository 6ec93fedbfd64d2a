package com.jalvilix.contentpack.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

class OpenUrlListener implements DialogInterface.OnClickListener {
    final ContentPackActivity activity;
    private final Resources resources;
    private final String packageName;

    OpenUrlListener(ContentPackActivity activity, Resources resources, String packageName) {
        this.activity = activity;
        this.resources = resources;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package name is appended directly to the store_url string, so that string must end
        // where the package id belongs.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(resources.getString(R.string.store_url) + packageName));
        activity.startActivity(intent);
    }
}
