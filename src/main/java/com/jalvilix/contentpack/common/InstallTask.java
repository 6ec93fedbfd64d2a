/*
 * Performs an install or uninstall pass for the activity's content, chosen by the flag given at
 * construction, and reports through the activity's messageHandler. Both branches first send 99 to
 * clear the help text, then call installFolder or uninstallFolder with the same seven codes in the
 * same order, handling the subFolder directories under sample packs, sound sets and synth presets
 * in between. Each branch ends with a status line sent as code 1, then code 1000 for the exit
 * dialog and the closing of progressView.
 */
package com.jalvilix.contentpack.common;

import android.os.Message;

import com.jalvilix.resource.DataPaths;
import com.jalvilix.resource.StoragePaths;

import java.io.File;

class InstallTask implements Runnable {
    final ContentPackActivity activity;
    private final boolean install;

    InstallTask(ContentPackActivity activity, boolean install) {
        this.activity = activity;
        this.install = install;
    }

    @Override
    public void run() {
        activity.messageHandler.sendEmptyMessage(99);

        if (install) {
            activity.installFolder(5);

            // The StoragePaths getter creates its parent directory if missing, and the
            // sample-packs getter also adds a .nomedia file there, so this lookup can write to
            // storage before any check runs.
            String samplePackPath = StoragePaths.getSamplePacksDir().getAbsolutePath() + "/" + activity.subFolder;
            File samplePackFolder = new File(samplePackPath);
            if (samplePackFolder.exists()) {
                String[] content = samplePackFolder.list();
                // A folder left with no entries after installing is removed, and a null from
                // list() counts as empty; zero entries deletes the folder while one file keeps it.
                if ((content == null) || (content.length == 0)) {
                    DataPaths.resourceLoader.deleteResource(samplePackFolder.getAbsolutePath(), true);
                }
            }

            activity.installFolder(3);
            String soundSetPath = StoragePaths.getSpSoundSetsDir().getAbsolutePath() + "/" + activity.subFolder;
            File soundSetFolder = new File(soundSetPath);
            if (soundSetFolder.exists()) {
                String[] content = soundSetFolder.list();
                if ((content == null) || (content.length == 0)) {
                    DataPaths.resourceLoader.deleteResource(soundSetFolder.getAbsolutePath(), true);
                }
            }

            activity.installFolder(0);
            activity.installFolder(2);
            activity.installFolder(7);
            activity.installFolder(6);
            activity.installFolder(4);

            String synthPresetPath = StoragePaths.getSpSynthPresetsDir().getAbsolutePath() + "/" + activity.subFolder;
            File synthPresetFolder = new File(synthPresetPath);
            if (synthPresetFolder.exists()) {
                String[] content = synthPresetFolder.list();
                if ((content == null) || (content.length == 0)) {
                    DataPaths.resourceLoader.deleteResource(synthPresetFolder.getAbsolutePath(), true);
                }
            }

            Message msg = new Message();
            msg.obj = "Installation completed\n";
            msg.what = 1;

            activity.messageHandler.sendMessage(msg);
        } else {
            // Uninstall deletes each subFolder directory recursively whether or not it still holds
            // files, unlike the install branch, which removes only empty ones.
            activity.uninstallFolder(5);

            String samplePackPath = StoragePaths.getSamplePacksDir().getAbsolutePath() + "/" + activity.subFolder;
            File samplePackFolder = new File(samplePackPath);
            if (samplePackFolder.exists()) {
                DataPaths.resourceLoader.deleteResource(samplePackFolder.getAbsolutePath(), true);
            }

            activity.uninstallFolder(3);

            String soundSetPath = StoragePaths.getSpSoundSetsDir().getAbsolutePath() + "/" + activity.subFolder;
            File soundSetFolder = new File(soundSetPath);
            if (soundSetFolder.exists()) {
                DataPaths.resourceLoader.deleteResource(soundSetFolder.getAbsolutePath(), true);
            }

            activity.uninstallFolder(0);
            activity.uninstallFolder(2);
            activity.uninstallFolder(7);
            activity.uninstallFolder(6);
            activity.uninstallFolder(4);

            String synthPresetPath = StoragePaths.getSpSynthPresetsDir().getAbsolutePath() + "/" + activity.subFolder;
            File synthPresetFolder = new File(synthPresetPath);
            if (synthPresetFolder.exists()) {
                DataPaths.resourceLoader.deleteResource(synthPresetFolder.getAbsolutePath(), true);
            }

            Message msg = new Message();
            msg.obj = "Un-Installation completed\n";
            msg.what = 1;

            activity.messageHandler.sendMessage(msg);
        }

        // Both final steps run after the status message is queued; the exit dialog appears only
        // when the handler later processes code 1000.
        activity.messageHandler.sendEmptyMessage(1000);
        activity.progressView.dismiss();
    }
}
