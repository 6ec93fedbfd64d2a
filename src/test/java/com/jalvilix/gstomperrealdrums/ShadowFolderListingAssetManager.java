/*
 * Robolectric shadow that narrows AssetManager listings to one level. It takes the stock
 * nativeList result and keeps each entry's first path segment once, in first-seen order. It
 * applies from SDK 34, extends the shadow for that range, and delegates the raw listing to
 * ShadowArscAssetManager10's static nativeList.
 */
package com.jalvilix.gstomperrealdrums;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The host's fix, registered in robolectric.properties: Robolectric's AssetManager.list answers
 * every file below a folder with its path ("Kit/kick.wav"), where a device answers the folder's
 * own entries ("Kit"). This keeps one entry per first path segment.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowFolderListingAssetManager extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] entries = ShadowArscAssetManager10.nativeList(ptr, path);
        // A null listing is passed on unchanged.
        if (entries == null) {
            return null;
        }
        Set<String> names = new LinkedHashSet<>();
        for (String entry : entries) {
            // split with a limit of 2 keeps the text before the first slash, so "Kit/kick.wav" and
            // "Kit/snare.wav" both become "Kit", which the set keeps once.
            names.add(entry.split("/", 2)[0]);
        }
        return names.toArray(new String[0]);
    }
}
