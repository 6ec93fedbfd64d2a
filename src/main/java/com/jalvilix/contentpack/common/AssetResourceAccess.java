/*
 * Backs ResourceAccess with the activity's AssetManager, fetched once in the constructor;
 * openAssetStream and listAssets receive names the base class has already stripped of the
 * "assets:" prefix and pass them straight through.
 */
package com.jalvilix.contentpack.common;

import android.content.res.AssetManager;

import com.jalvilix.resource.ResourceAccess;

import java.io.IOException;
import java.io.InputStream;

class AssetResourceAccess extends ResourceAccess {
    final ContentPackActivity activity;
    AssetManager assets;

    AssetResourceAccess(ContentPackActivity activity) {
        this.activity = activity;
        assets = activity.getAssets();
    }

    @Override
    public InputStream openAssetStream(String name) throws IOException {
        return assets.open(name);
    }

    @Override
    protected String[] listAssets(String dirName) throws IOException {
        return assets.list(dirName);
    }
}
