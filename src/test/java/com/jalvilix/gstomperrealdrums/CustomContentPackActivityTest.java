/*
 * End-to-end Robolectric tests that drive CustomContentPackActivity through its buttons, dialogs
 * and permission callback while the copy runs on its own thread. JUnit creates a new instance for
 * each test, so the controller field gives every test a freshly set-up activity. prepareDevice
 * supplies a host at a qualifying version, the storage permission and mounted storage; without
 * them, install and remove stop at a dialog. The helpers idle the main looper so posted dialogs
 * appear, and awaitExitDialog polls until the copy thread's exit dialog shows. Results are checked
 * on external storage, in the help text, and in the static ad fields.
 */
package com.jalvilix.gstomperrealdrums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalvilix.resource.DataPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.Arrays;

/** The app's jobs, each from the start's activity. */
@RunWith(RobolectricTestRunner.class)
public class CustomContentPackActivityTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * The controller is kept so later lifecycle steps can be driven on the same activity.
     */
    private final ActivityController<CustomContentPackActivity> controller = Robolectric.buildActivity(CustomContentPackActivity.class).setup();
    private final CustomContentPackActivity activity = controller.get();

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Dialogs and results posted to the main looper appear only after it is idled.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails unless the latest alert dialog has this title and is still showing.
     */
    private static AlertDialog shownDialog(String title) {
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * Public and static so ContentPackActivityTest can install hosts through the same shadow
     * package manager.
     */
    public static void installHost(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The device's part: a host app, the storage permission granted, storage mounted. */
    private static void prepareDevice() {
        // com.jalvilix.gstomper at version 100 passes the host check for this pack.
        installHost("com.jalvilix.gstomper", 100);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Runs the main looper until the copy thread's exit dialog shows, and returns it. */
    private static AlertDialog awaitExitDialog() throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds. The copy thread needs real time, so each
        // round idles the looper and then sleeps.
        for (int i = 0; i < 1000; i++) {
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Only a showing dialog with this title counts, so an earlier exit dialog that has
            // been dismissed is skipped.
            if (dialog != null && dialog.isShowing() && "Done. Exit now?".equals(shadowOf(dialog).getTitle().toString())) {
                return dialog;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no exit dialog");
    }

    private static File packDir() {
        // The pack's own folder inside samplepacks on external storage; its parent is shared.
        return new File(Environment.getExternalStorageDirectory(), "gstomper/samplepacks/RealDrums");
    }

    @Test
    public void launchShowsAppNameAndPackDescription() {
        assertEquals("Real Drums Content Pack", text(R.id.appName));
        String description = text(R.id.description);
        // The shipped pack holds only Audio Samples, so either Studio or Rhythm can host it.
        assertTrue(description, description.startsWith("This is a Content-Pack Add-On for G-Stomper Studio (full version) and G-Stomper Rhythm (free)."));
        assertTrue(description, description.contains(" This pack contains: Audio Samples."));
        assertTrue(description, description.contains("G-Stomper Rhythm (free) 1.0 or higher must be installed"));
        // The stub's loadAd marks the ad loaded at once, so the ad loaded at launch is already
        // available here.
        assertTrue(CustomContentPackActivity.interstitialAd.isLoaded());
    }

    @Test
    public void installCopiesTheKitToStorage() throws InterruptedException {
        prepareDevice();
        // The click starts the copy; awaitExitDialog waits for it to finish.
        activity.findViewById(R.id.installButton).performClick();
        awaitExitDialog();
        assertTrue(new File(packDir(), "Kit/kick.wav").length() > 0);
        assertTrue(new File(packDir(), "Kit/snare.wav").length() > 0);
        // .nomedia is written in samplepacks itself, not in the pack folder.
        assertTrue(new File(packDir().getParentFile(), ".nomedia").exists());
        // The help text lists each item, with Kit counted as multiple files, followed by the
        // completion line.
        assertTrue(text(R.id.helpText), text(R.id.helpText).endsWith("Kit (multiple files)\n\nInstallation completed\n"));
        // The first dialog shown is the progress dialog, which stays at 100 after the copy.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals(100, progress.getProgress());
    }

    @Test
    public void removeDeletesWhatTheInstallCopied() throws InterruptedException {
        prepareDevice();
        activity.findViewById(R.id.installButton).performClick();
        // Dismissing the first exit dialog lets awaitExitDialog tell the removal's dialog apart by
        // isShowing.
        awaitExitDialog().dismiss();
        activity.findViewById(R.id.removeButton).performClick();
        awaitExitDialog();
        // Removal deletes the pack folder but keeps the shared samplepacks folder.
        assertFalse(packDir().exists());
        assertTrue(packDir().getParentFile().exists());
        assertTrue(text(R.id.helpText), text(R.id.helpText).endsWith("Un-Installation completed\n"));
    }

    @Test
    public void aMissingHostLeadsToItsStorePage() {
        // No host is installed in this test, so removal stops at the missing host dialog before
        // asking for any permission.
        activity.findViewById(R.id.removeButton).performClick();
        AlertDialog missing = shownDialog("Host app missing");
        assertTrue(shadowOf(missing).getMessage().toString().contains("either G-Stomper Studio 1.0 (full version) or G-Stomper Rhythm (free) 1.0"));
        click(missing, AlertDialog.BUTTON_POSITIVE);
        AlertDialog choice = shownDialog("Which app?");
        // Studio or Rhythm can host the pack, so the choice dialog offers Rhythm on its negative
        // button, while positive continues with Studio.
        assertEquals("Rhythm", choice.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(choice, AlertDialog.BUTTON_POSITIVE);
        AlertDialog link = shownDialog("Open the store page");
        // Yes opens the https store page. Pressing No on the reshown dialog opens the market link
        // instead.
        click(link, AlertDialog.BUTTON_POSITIVE);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.jalvilix.gstomper", browser.getDataString());
        // Pressing a button closed the dialog, so it is shown again before its other button is
        // pressed.
        link.show();
        click(link, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("market://details?id=com.jalvilix.gstomper", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.installButton).performClick();
        // No on the missing host dialog ends the flow: nothing else is shown and storage
        // permission is never requested.
        click(shownDialog("Host app missing"), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void storagePermissionIsRequestedAndItsGrantStartsTheCopy() throws InterruptedException {
        prepareDevice();
        // The permission is denied when the button is clicked, so install requests it with request
        // code 1 instead of copying.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        activity.findViewById(R.id.installButton).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(STORAGE, request.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The grant is fed back by hand, and the copy starts from this callback.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        awaitExitDialog();
        assertTrue(new File(packDir(), "Kit/kick.wav").exists());
    }

    @Test
    public void aDeniedPermissionOrUnwritableStorageShowsThePermissionDialog() {
        prepareDevice();
        String[] storage = {STORAGE};
        // A plain denial shows the dialog without its neutral retry button, and Yes only closes
        // it.
        activity.onRequestPermissionsResult(1, storage, new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog denied = shownDialog("Storage permission");
        assertEquals(View.GONE, denied.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        click(denied, AlertDialog.BUTTON_POSITIVE);
        assertFalse(denied.isShowing());

        // When a rationale should be shown, even an empty result array leads to the dialog, now
        // with a neutral button that requests the permission again with code 1.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        activity.onRequestPermissionsResult(1, storage, new int[0]);
        AlertDialog retry = shownDialog("Storage permission");
        click(retry, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // With the permission granted but storage read-only, install still ends at the permission
        // dialog and nothing is copied.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        activity.findViewById(R.id.installButton).performClick();
        shownDialog("Storage permission");
        assertFalse(packDir().exists());
    }

    @Test
    public void quitFinishesAndKillsTheProcessOnYesOnly() {
        // The start button and the back key both open the quit dialog, and No leaves the activity
        // running.
        activity.findViewById(R.id.startButton).performClick();
        click(shownDialog("Quit?"), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(shownDialog("Quit?"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Destroying the activity clears DataPaths.resourceLoader and kills the process, which
        // ShadowProcess records instead of exiting.
        controller.pause().stop().destroy();
        assertNull(DataPaths.resourceLoader);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theExitDialogShowsAnAdTheFirstAndEveryThirdTime() throws InterruptedException {
        prepareDevice();
        // The counter starts one below the threshold, so the first exit dialog is due for an ad.
        CustomContentPackActivity.adCounter = CustomContentPackActivity.adThreshold - 1;
        // A new ad object starts out not loaded, so the first due showing finds no ad.
        CustomContentPackActivity.interstitialAd = new InterstitialAd(activity);
        int[] counters = new int[5];
        for (int i = 0; i < counters.length; i++) {
            // Even rounds install and odd rounds remove, and each round ends in an exit dialog.
            activity.findViewById(i % 2 == 0 ? R.id.installButton : R.id.removeButton).performClick();
            AlertDialog exit = awaitExitDialog();
            if (i == 0) {
                // Only round 0 leaves by Yes, then loads an ad; the later rounds cancel, which
                // reaches onExitDialogCancel through the cancel listener.
                click(exit, AlertDialog.BUTTON_POSITIVE);
                assertFalse(CustomContentPackActivity.interstitialAd.isLoaded());
                CustomContentPackActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
            } else {
                exit.cancel();
                idle();
            }
            assertFalse(exit.isShowing());
            counters[i] = CustomContentPackActivity.adCounter;
        }
        // None loaded the first time: tried again next time, then every third time.
        assertEquals("[2, 0, 1, 2, 0]", Arrays.toString(counters));
        // The stub's show uses up the ad, so a loaded ad here means another one was requested
        // after the last showing.
        assertTrue(CustomContentPackActivity.interstitialAd.isLoaded());
    }
}
