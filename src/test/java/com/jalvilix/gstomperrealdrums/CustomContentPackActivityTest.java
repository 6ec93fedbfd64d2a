package com.jalvilix.gstomperrealdrums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomContentPackActivityTest {

    private CustomContentPackActivity launch() {
        return Robolectric.buildActivity(CustomContentPackActivity.class).setup().get();
    }

    private static String text(CustomContentPackActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launchShowsAppNameAndPackDescription() {
        CustomContentPackActivity activity = launch();
        assertEquals("Real Drums Content Pack", text(activity, R.id.appName));
        String description = text(activity, R.id.description);
        assertTrue(description, description.startsWith("This is a Content-Pack Add-On for G-Stomper Studio (full version) and G-Stomper Rhythm (free)."));
        assertTrue(description, description.contains(" This pack contains: Audio Samples."));
        assertTrue(description, description.contains("G-Stomper Rhythm (free) 1.0 or higher must be installed"));
        assertTrue(CustomContentPackActivity.interstitialAd.isLoaded());
    }

    private static void installHost(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The device's part: a host app, the storage permission granted, storage mounted. */
    private static void prepareDevice() {
        installHost("com.jalvilix.gstomper", 100);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Runs the main looper until the copy thread's exit dialog shows, and returns it. */
    private static AlertDialog awaitExitDialog() throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing() && "Done. Exit now?".equals(shadowOf(dialog).getTitle().toString())) {
                return dialog;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no exit dialog");
    }

    private static File packDir() {
        return new File(Environment.getExternalStorageDirectory(), "gstomper/samplepacks/RealDrums");
    }

    @Test
    public void installCopiesTheKitToStorage() throws InterruptedException {
        prepareDevice();
        CustomContentPackActivity activity = launch();
        activity.findViewById(R.id.installButton).performClick();
        awaitExitDialog();
        assertTrue(new File(packDir(), "Kit/kick.wav").length() > 0);
        assertTrue(new File(packDir(), "Kit/snare.wav").length() > 0);
        assertTrue(new File(packDir().getParentFile(), ".nomedia").exists());
        assertTrue(text(activity, R.id.helpText), text(activity, R.id.helpText).endsWith("Installation completed\n"));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
    }

    @Test
    public void removeDeletesWhatTheInstallCopied() throws InterruptedException {
        prepareDevice();
        CustomContentPackActivity activity = launch();
        activity.findViewById(R.id.installButton).performClick();
        awaitExitDialog().dismiss();
        activity.findViewById(R.id.removeButton).performClick();
        awaitExitDialog();
        assertFalse(packDir().exists());
        assertTrue(packDir().getParentFile().exists());
        assertTrue(text(activity, R.id.helpText), text(activity, R.id.helpText).endsWith("Un-Installation completed\n"));
    }
}
