/*
 * Presents a content pack's contents and installs or removes them as files in shared storage. On
 * creation it scans the bundled asset folders by content type, derives a pack type and a step
 * count, and shows a generated description. installPack and uninstallPack first check that a
 * suitable host app of at least the configured version code is present; then, on Android 6.0 and
 * later, they obtain write permission on external storage before a background task starts.
 * installFolder and uninstallFolder map a numeric content type to asset and target folders, send
 * progress text through messageHandler and advance progressView across a 100-point scale split by
 * stepCount. Finishing the activity resets the shared paths and kills the process.
 */
package com.jalvilix.contentpack.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.jalvilix.resource.DataPaths;
import com.jalvilix.resource.ProgressHelper;
import com.jalvilix.resource.StorageChecks;
import com.jalvilix.resource.StoragePaths;

import java.io.File;

public class ContentPackActivity extends Activity {

    // ------------------------------------------------------------------------------------------------
    // >> VARIABLES <<
    // ------------------------------------------------------------------------------------------------

    ProgressHelper progressView;
    /**
     * Set by buildDescription to a value from 0 to 3, based on the content types found. Until then
     * it stays -1, and showMissingHostDialog matches no branch for -1, so it reports no missing
     * host.
     */
    private int packType = -1;
    /**
     * Mirrors the samples check made by buildDescription.
     */
    private boolean hasSamples = false;

    /**
     * Receives log text as what=1 messages carrying the line in obj. startCopyThread sends it an
     * empty what=0 message when external storage is not writable.
     */
    Handler messageHandler = new ActivityMessageHandler(this);
    /**
     * Running percentage shared by installFolder and uninstallFolder across all content types.
     * startCopyThread zeroes it before each run, and each type adds 100/stepCount in total.
     */
    float progress = 0;
    /**
     * Number of content types present. buildDescription recounts it, so the initial 7 only holds
     * before onCreate. With two types, each one fills half the bar.
     */
    int stepCount = 7;

    /**
     * Set only by finish(). It lets onDestroy tell a requested finish apart from any other
     * destroy, and only in the first case reset DataPaths and kill the process.
     */
    boolean finishing = false;
    /**
     * Remembers whether the pending run installs or removes. On Android 6.0+ the run resumes from
     * onRequestPermissionsResult after the permission answer, and that callback has no other way
     * to know the mode.
     */
    boolean installMode;
    /**
     * Both version fields are static, so every instance shares the values onCreate reads from
     * resources. They feed the version text in the description and dialogs, and the minimum used
     * by the three host checks.
     */
    private static String requiredVersionName;
    private static int minVersionCode;

    /**
     * Name of the per-pack folder created under the sound set, sample and synth preset targets.
     * onCreate sets it to the package name, so a subclass must call setSubFolder after
     * super.onCreate or its value is overwritten.
     */
    String subFolder;

    // ------------------------------------------------------------------------------------------------
    // >>> HOOKS <<<

    // empty hook for subclasses
    protected void onExitDialogCancel() {
    }

    // ------------------------------------------------------------------------------------------------

    private boolean isPackageInstalled(String package_name, int versionCode_min) {
        // Looks the package up by name, and a NameNotFoundException means not installed. An
        // installed package only counts if its versionCode reaches versionCode_min: installed 120
        // with a minimum of 130 gives false.
        PackageManager pm = getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo = pm.getPackageInfo(package_name, PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return pInfo != null && pInfo.versionCode >= versionCode_min;
    }

    /**
     * Tries the plain package name first. The second lookup only runs when the first one fails
     * either the name or the version test.
     */
    private boolean isPackageOrAddOnInstalled(String package_name, int versionCode_min) {

        if (isPackageInstalled(package_name, versionCode_min)) {
            return true;
        }
        // also accept the '.ai' variant of the package
        return isPackageInstalled(package_name + ".ai", versionCode_min);
    }

    /**
     * Builds the description text and, as side effects, sets hasSamples, stepCount and packType,
     * which the host checks and the progress math depend on. onCreate calls it once, before any
     * install can start. Each hasFilesInFolder call lists one asset folder, so the scan performs
     * seven listings.
     */
    private String buildDescription() {
        boolean hasSamplePacks = hasFilesInFolder(5);
        hasSamples = hasSamplePacks;

        boolean hasSoundFonts = hasFilesInFolder(3);

        boolean hasPatterns = hasFilesInFolder(0);

        boolean hasPatternSets = hasFilesInFolder(2);

        boolean hasSynthPresets = hasFilesInFolder(4);

        boolean hasSynthPatterns = hasFilesInFolder(6);

        boolean hasRhythmPatterns = hasFilesInFolder(7);

        // step count is based only on the content types present in this pack
        stepCount = 0;
        // Example: a pack with samples and synth presets gives stepCount 2, so each of those two
        // types later fills 50 points of the progress bar.
        if (hasSamplePacks) {
            stepCount++;
        }
        if (hasSoundFonts) {
            stepCount++;
        }
        if (hasPatterns) {
            stepCount++;
        }
        if (hasPatternSets) {
            stepCount++;
        }
        if (hasSynthPresets) {
            stepCount++;
        }
        if (hasSynthPatterns) {
            stepCount++;
        }
        if (hasRhythmPatterns) {
            stepCount++;
        }

        // Synth content chooses between 1 and 2, and it becomes 2 when any rhythm, sample or sound
        // set content is also present. Synth presets plus samples give 2; synth presets alone give
        // 1. Studio patterns and pattern sets never change the outcome, so a pack holding only
        // those, or holding nothing, ends up as 3.
        if (hasSynthPresets || hasSynthPatterns) {
            if (hasRhythmPatterns || hasSamplePacks || hasSoundFonts) {
                // rhythm-, sample- and/or Soundfont patterns + synth presets or patterns: either one of Studio, VA-Beast or Rhythm is sufficient
                packType = 2;
            } else {
                // synth presets or patterns: either Studio or VA-Beast need to be installed
                packType = 1;
            }
        } else {
            if (hasRhythmPatterns || hasSamplePacks || hasSoundFonts) {
                // rhythm-, sample- or Soundfont patterns: either Studio or Rhythm need to be installed
                packType = 0;
            } else {
                // no rhythm patterns, samples, sound sets, synth patterns or synth presets: G-Stomper Studio needs to be installed
                packType = 3;
            }
        }

        // collect packs's content
        StringBuffer sb = new StringBuffer(256);

        // The opening sentence names the host apps for the chosen packType. No default branch is
        // needed, because packType is always 0 to 3 at this point.
        switch (packType) {
            case 3:
                sb.append("This is a Content-Pack Add-On for G-Stomper Studio (full version).");
                break;
            case 2:
                sb.append("This is a Content-Pack Add-On for G-Stomper Studio (full version), G-Stomper Rhythm (free) and G-Stomper VA-Beast Synthesizer (full version).");
                break;
            case 1:
                sb.append("This is a Content-Pack Add-On for G-Stomper Studio (full version) and G-Stomper VA-Beast Synthesizer (full version).");
                break;
            case 0:
                sb.append("This is a Content-Pack Add-On for G-Stomper Studio (full version) and G-Stomper Rhythm (free).");
                break;
        }


        sb.append(" This pack contains: ");
        // previousAdded makes every item after the first start with a comma, so the list reads "A,
        // B, C" before the comma fix below.
        boolean previousAdded = false;
        if (hasSamplePacks) {
            sb.append("Audio Samples");
            previousAdded = true;
        }
        if (hasSoundFonts) {
            sb.append((previousAdded ? ", " : "") + "G-Stomper Sound Sets");
            previousAdded = true;
        }
        if (hasPatterns) {
            sb.append((previousAdded ? ", " : "") + "G-Stomper Studio Patterns");
            previousAdded = true;
        }
        if (hasPatternSets) {
            sb.append((previousAdded ? ", " : "") + "G-Stomper Studio Pattern Sets");
            previousAdded = true;
        }
        if (hasRhythmPatterns) {
            sb.append((previousAdded ? ", " : "") + "G-Stomper Rhythm Patterns");
            previousAdded = true;
        }
        if (hasSynthPatterns) {
            sb.append((previousAdded ? ", " : "") + "G-Stomper VA-Beast Patterns");
            previousAdded = true;
        }
        if (hasSynthPresets) {
            sb.append((previousAdded ? ", " : "") + "VA-Beast Presets");
            previousAdded = true;
        }

        // replace last comma by "and"..
        int lastCommaPosition = sb.lastIndexOf(",");
        // "A, B, C" becomes "A, B and C". The packType 2 opening sentence also holds a comma, but
        // type 2 always lists at least two items, so the last comma found is inside the list. With
        // one item there is no comma, lastIndexOf gives -1, and nothing changes.
        if (lastCommaPosition > 0) {
            sb.replace(lastCommaPosition, lastCommaPosition + 1, " and");
        }

        sb.append(".");

        // collect host app requirements text
        switch (packType) {
            case 3:
                sb.append(" For using this Add-On Pack, G-Stomper Studio (full version) " + requiredVersionName + " or higher must be installed on your device.");
                break;
            case 2:
                sb.append(" For using this Add-On Pack, G-Stomper Studio (full version) " + requiredVersionName + ", G-Stomper Rhythm (free) " + requiredVersionName + " or G-Stomper VA-Beast Synthesizer (full version) " + requiredVersionName + " or higher must be installed on your device.");
                break;
            case 1:
                sb.append(" For using this Add-On Pack, G-Stomper VA-Beast Synthesizer (full version) " + requiredVersionName + " or G-Stomper Studio (full version) " + requiredVersionName + " or higher must be installed on your device.");
                break;
            case 0:
                sb.append(" To use this Add-On Pack, G-Stomper Studio (full version) " + requiredVersionName + " or G-Stomper Rhythm (free) " + requiredVersionName + " or higher must be installed on your device.");
        }

        // collect usage info for loading packs content

        if (hasSamplePacks) {
            sb.append(" To load a Sample, long click on one of the T[..] buttons on the G-Stomper main screen (in Play/Menu mode) and choose 'Load'/'Factory Sample'.");
        }
        if (hasSoundFonts) {
            sb.append(" To load a Sound Set, open the 'Main Menu' and choose 'Load'/'Factory Sound Set'.");
        }
        // A single pattern hint covers Studio, synth and rhythm patterns, so it is added once even
        // when several pattern kinds are present.
        if (hasPatterns || hasSynthPatterns || hasRhythmPatterns) {
            sb.append(" To load a Pattern, open the 'Main Menu' and choose 'Load'/'Pattern'.");
        }
        if (hasPatternSets) {
            sb.append(" To load a G-Stomper Studio Pattern Set, open the 'Main Menu' and choose 'Load'/'Pattern Set'.");
        }
        if (hasSynthPresets) {
            sb.append(" To load a VA-Beast Preset, long click on one of the VT[..] buttons on any VA-Beast related screen and choose 'Load'/'VA Factory Preset'.");
        }

        return sb.toString();
    }

    /**
     * Swallows any Throwable, so a failure here cannot stop onDestroy from reaching the process
     * kill that follows.
     */
    private void finalizeOnExit() {
        try {
            System.runFinalizersOnExit(true);
        } catch (Throwable e) {
        }
    }

    /**
     * Shown when Back is pressed. Yes is wired to FinishClickListener and No to
     * DismissDialogListener.
     */
    void showQuitDialog() {
        Resources resources = getResources();
        new AlertDialog.Builder(this).
                setTitle("Quit?").
                setPositiveButton(resources.getString(R.string.yes), new FinishClickListener(this)).
                setNegativeButton(resources.getString(R.string.no), new DismissDialogListener(this)).
                show();
    }

    protected void setSubFolder(String folderName) {
        this.subFolder = folderName;
    }

    /**
     * Below Android 6.0 storage access comes with the install, so the copy thread starts at once.
     * From 6.0 the mode is parked in installMode, and checkStoragePermission starts the thread
     * either directly or through the permission callback.
     */
    void startInstall(boolean install) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // starting with Android version 6.0: this call is not permitted until the storage permissions were obtained:
            installMode = install;
            checkStoragePermission();
        } else {
            startCopyThread(install);
        }
    }

    /**
     * Maps a content type (0, 2, 3, 4, 5, 6 or 7) to its asset folder under the "assets:" prefix
     * the resource loader takes. It reports whether that folder holds anything installable: a file
     * with the type's extension, or an entry for which the loader's isMissing returns true, which
     * installFolder copies whole with copyResource. Any other type, 1 included, throws.
     */
    final boolean hasFilesInFolder(int type) {
        String suffix = null;
        switch (type) {
            case 5:
                suffix = "samples";
                break;

            case 3:
                suffix = "soundsets";
                break;

            case 0:
                suffix = "patterns";
                break;

            case 2:
                suffix = "patternsets";
                break;

            case 4:
                suffix = "synthpresets";
                break;

            case 6:
                suffix = "synthpatterns";
                break;

            case 7:
                suffix = "rhythmpatterns";
                break;

            default:
                throw new RuntimeException("ERROR: Unsupported folder type: " + type);
        }

        String srcDir = "assets:" + suffix;

        // Needs resourceLoader to be set, which onCreate does before buildDescription. The loop
        // stops at the first qualifying entry, and an empty listing gives false.
        String[] srcFiles = DataPaths.resourceLoader.listResources(srcDir);

        for (int i = 0; i < srcFiles.length; i++) {
            if(isFileOfType(srcFiles[i], type) || DataPaths.resourceLoader.isMissing(srcDir + "/" + srcFiles[i]))
                return true;
        }

        return false;
    }

    /**
     * Compares the ending of the lower-cased name, so "Kick.WAV" matches type 5 while
     * "kick.wav.bak" does not. The type numbers follow the same mapping as hasFilesInFolder, and
     * unknown types throw the same way.
     */
    final boolean isFileOfType(String fileName, int type) {
        boolean match = false;
        switch (type) {
            case 5:
                match = fileName.toLowerCase().endsWith(".wav") || fileName.toLowerCase().endsWith(".aif") || fileName.toLowerCase().endsWith(".aiff");
                break;
            case 3:
                match = fileName.toLowerCase().endsWith(".gsn") || fileName.toLowerCase().endsWith(".gsne");
                break;
            case 0:
                match = fileName.toLowerCase().endsWith(".gsp") || fileName.toLowerCase().endsWith(".gspe");
                break;
            case 2:
                match = fileName.toLowerCase().endsWith(".gss") || fileName.toLowerCase().endsWith(".gsse");
                break;
            case 4:
                match = fileName.toLowerCase().endsWith(".gsy");
                break;
            case 6:
                match = fileName.toLowerCase().endsWith(".vap");
                break;
            case 7:
                match = fileName.toLowerCase().endsWith(".ryp") || fileName.toLowerCase().endsWith(".rype");
                break;
            default:
                // unsupported type!
                throw new RuntimeException("ERROR: Unsupported folder type: " + type);
        }
        return match;
    }

    /**
     * Shown after a denied storage request. The Continue button always appears, Retry is added
     * only when the system reports that a rationale should be shown, and cancelling the dialog
     * goes to CancelDialogListener.
     */
    protected void showPermissionDialog() {

        // permissions have been denied...
        Resources resources = getResources();

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setIcon(R.drawable.alert_icon)
                .setTitle(resources.getString(R.string.permission_title))
                .setMessage(resources.getString(R.string.permission_message))
                .setPositiveButton(resources.getString(R.string.permission_continue),
                new ContinueDialogListener(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowPermissionRationale()) {
            // starting with Android version 6.0 (known as Marshmallow): the user was already asked for permissions, but he did not select "Do not ask again", so we can show retry button
            builder.setNeutralButton(resources.getString(R.string.permission_retry),
                    new RetryClickListener(this));
        }

        final Dialog errMsg = builder.create();

        errMsg.setOnCancelListener(new CancelDialogListener(this));

        errMsg.show();
    }

    /**
     * Copies one content type from the bundled assets into its target under shared storage. Loose
     * files with the type's extension go to dstDir through copyFile. Entries for which the
     * loader's isMissing returns true go to dstSubDir through copyResource and are logged as
     * multiple files. Other entries are skipped but still advance the progress bar.
     */
    final void installFolder(int type) {
        String dstRoot = null;
        String srcRoot = null;
        String srcMsg = null;
        // target for files placed directly into the assets folder
        String dstDir = null;
        // target for sub-folders of the assets folder
        String dstSubDir = null;
        // Cleared for types 4 and 5, whose assets must be grouped in sub-folders. A loose matching
        // file in those folders then throws instead of being copied.
        boolean singleSubFolder = true;
        switch (type) {
            case 6:
                dstDir = StoragePaths.getSynthPatternsDir().getAbsolutePath();
                dstSubDir = dstDir;
                srcRoot = "synthpatterns";
                srcMsg = "G-Stomper VA-Beast Patterns";
                break;
            // Sound sets split their targets: loose files go straight into the sound set root,
            // while folders go into the per-pack folder named by subFolder, created here if
            // absent.
            case 3: {
                dstDir = StoragePaths.getSpSoundSetsDir().getAbsolutePath();
                File subDir = new File(dstDir + "/" + subFolder);
                subDir.mkdirs();
                dstSubDir = subDir.getAbsolutePath();
                srcRoot = "soundsets";
                srcMsg = "G-Stomper SoundSets";
                break;
            }
            // For samples, both targets are the per-pack folder under the sample root.
            case 5: {
                dstRoot = StoragePaths.getSamplePacksDir().getAbsolutePath();
                File subDir = new File(dstRoot + "/" + subFolder);
                subDir.mkdirs();
                dstDir = subDir.getAbsolutePath();
                dstSubDir = dstDir;
                singleSubFolder = false;
                srcRoot = "samples";
                srcMsg = "Samples";
                break;
            }
            case 0:
                dstDir = StoragePaths.getPatternsDir().getAbsolutePath();
                dstSubDir = dstDir;
                srcRoot = "patterns";
                srcMsg = "G-Stomper Studio Patterns";
                break;
            case 2:
                dstDir = StoragePaths.getPatternSetsDir().getAbsolutePath();
                dstSubDir = dstDir;
                srcRoot = "patternsets";
                srcMsg = "G-Stomper Studio Pattern Sets";
                break;
            case 4: {
                dstRoot = StoragePaths.getSpSynthPresetsDir().getAbsolutePath();
                File subDir = new File(dstRoot + "/" + subFolder);
                subDir.mkdirs();
                dstDir = subDir.getAbsolutePath();
                dstSubDir = dstDir;
                singleSubFolder = false;
                srcRoot = "synthpresets";
                srcMsg = "VA-Beast Presets";
                break;
            }
            case 7:
                dstDir = StoragePaths.getRhythmPatternsDir().getAbsolutePath();
                dstSubDir = dstDir;
                srcRoot = "rhythmpatterns";
                srcMsg = "G-Stomper Rhythm Patterns";
                break;
            default:
                // unsupported type!
                throw new RuntimeException("ERROR: Unsupported folder type: " + type);
        }

        // A type with no installable entries is skipped entirely. This also keeps stepCount and
        // the listing length above zero for the divisions below.
        if (hasFilesInFolder(type)) {

            Message msg = new Message();
            msg.obj = "------------------------------------\nInstalling '" + srcMsg + "'...\n" + "------------------------------------\n";
            msg.what = 1;
            messageHandler.sendMessage(msg);

            String srcDir = "assets:" + srcRoot;

            String[] srcFiles = DataPaths.resourceLoader.listResources(srcDir);
            // Each type gets an equal share of 100 points, split evenly over every listed entry.
            // Example: stepCount 3 with 4 entries gives a share of about 33.3 and a step of about
            // 8.3, so after this type the progress is near 33 and the bar shows the truncated int.
            float typeShare = 100f / stepCount;
            float stepSize = typeShare / srcFiles.length;

            for (int i = 0; i < srcFiles.length; i++) {
                String file = srcFiles[i];

                if(isFileOfType(file, type)) {
                    if(!singleSubFolder)
                        throw new RuntimeException("ERROR: In 'assets/"+srcRoot+"' it's mandatory to place the files into sub-folders, rather than placing the files directly into  'assets/"+srcRoot+"'.");

                    String srcPath = srcDir + "/" + file;

                    String dstPath = dstDir + "/" + file;

                    Message msg2 = new Message();
                    msg2.obj = file + "\n";
                    msg2.what = 1;
                    messageHandler.sendMessage(msg2);

                    DataPaths.resourceLoader.copyFile(srcPath, dstPath);
                }
                else if(DataPaths.resourceLoader.isMissing(srcDir + "/" + file)) {
                    String srcPath = srcDir + "/" + file;

                    String dstPath = dstSubDir + "/" + file;

                    Message msg2 = new Message();
                    msg2.obj = file + " (multiple files)" + "\n";
                    msg2.what = 1;
                    messageHandler.sendMessage(msg2);

                    DataPaths.resourceLoader.copyResource(srcPath, dstPath);
                }
                // Advanced for every listed entry, whether copied or not, so each type always adds
                // its full share.
                progress += stepSize;
                progressView.updateProgress((int) progress);
            }

            // A blank line separates this type's log from the next one.
            Message msg2 = new Message();
            msg2.obj = "\n";
            msg2.what = 1;
            messageHandler.sendMessage(msg2);
        }
    }

    /**
     * Both buttons act on packageName: the positive one through OpenUrlListener, the negative one
     * through OpenMarketUrlListener.
     */
    void showLinkDialog(String packageName) {
        Resources resources = getResources();
        new AlertDialog.Builder(this).
                setTitle(resources.getString(R.string.link_title)).
                setPositiveButton(resources.getString(R.string.link_positive),
                        new OpenUrlListener(this, resources, packageName)).
                setNegativeButton(resources.getString(R.string.link_negative),
                        new OpenMarketUrlListener(this, resources, packageName)).
                show();
    }

    /**
     * When external storage is not writable, it sends a what=0 message and stops, so no paths are
     * set and no thread starts. Otherwise it points the DataPaths roots at external storage,
     * restarts progress at 0 on a bar of 100, and runs InstallTask on a new thread with the
     * install flag.
     */
    void startCopyThread(boolean install) {

        Resources resources = getResources();

        if (!StorageChecks.isExternalStorageWritable(this)) {
            messageHandler.sendEmptyMessage(0);
            return;
        }

        // The chained assignment sets DataPaths.tempDir as well as storageRoot. Both paths are set
        // before the install thread starts.
        File storageRoot = DataPaths.tempDir = Environment.getExternalStorageDirectory();
        // dataDir is the storage root plus the folder string from resources, joined without a
        // separator: root "/x" and folder "/y" give "/x/y".
        DataPaths.dataDir = new File(storageRoot.getAbsolutePath() + resources.getString(R.string.data_folder));

        progress = 0;
        progressView.showProgress(100);

        new Thread(new InstallTask(this, install)).start();
    }

    /**
     * Mirrors installFolder's folder mapping, so it targets the same paths an install of that type
     * writes: each matching loose file under dstDir and each sub-folder entry under dstSubDir.
     * Progress and log text follow the same scheme as installing, and loose files in the sample
     * and synth preset assets throw here too.
     */
    final void uninstallFolder(int type) {
        String dstRoot = null;
        String srcRoot = null;
        String srcMsg = null;
        // target for files placed directly into the assets folder
        String dstDir = null;
        // target for sub-folders of the assets folder
        String dstSubDir = null;
        boolean singleSubFolder = true;
        switch (type) {
            case 6:
                dstDir = StoragePaths.getSynthPatternsDir().getAbsolutePath();
                dstSubDir = dstDir;
                srcRoot = "synthpatterns";
                srcMsg = "G-Stomper VA-Beast Patterns";
                break;
            case 3: {
                dstDir = StoragePaths.getSpSoundSetsDir().getAbsolutePath();
                File subDir = new File(dstDir + "/" + subFolder);
                subDir.mkdirs();
                dstSubDir = subDir.getAbsolutePath();
                srcRoot = "soundsets";
                srcMsg = "G-Stomper SoundSets";
                break;
            }
            case 5: {
                dstRoot = StoragePaths.getSamplePacksDir().getAbsolutePath();
                File subDir = new File(dstRoot + "/" + subFolder);
                subDir.mkdirs();
                dstDir = subDir.getAbsolutePath();
                dstSubDir = dstDir;
                singleSubFolder = false;
                srcRoot = "samples";
                srcMsg = "Samples";
                break;
            }
            case 0:
                dstDir = StoragePaths.getPatternsDir().getAbsolutePath();
                dstSubDir = dstDir;
                srcRoot = "patterns";
                srcMsg = "G-Stomper Studio Patterns";
                break;
            case 2:
                dstDir = StoragePaths.getPatternSetsDir().getAbsolutePath();
                dstSubDir = dstDir;
                srcRoot = "patternsets";
                srcMsg = "G-Stomper Studio Pattern Sets";
                break;
            case 4: {
                dstRoot = StoragePaths.getSpSynthPresetsDir().getAbsolutePath();
                File subDir = new File(dstRoot + "/" + subFolder);
                subDir.mkdirs();
                dstDir = subDir.getAbsolutePath();
                dstSubDir = dstDir;
                singleSubFolder = false;
                srcRoot = "synthpresets";
                srcMsg = "VA-Beast Presets";
                break;
            }
            case 7:
                dstDir = StoragePaths.getRhythmPatternsDir().getAbsolutePath();
                dstSubDir = dstDir;
                srcRoot = "rhythmpatterns";
                srcMsg = "G-Stomper Rhythm Patterns";
                break;
            default:
                // unsupported type!
                throw new RuntimeException("ERROR: Unsupported folder type: " + type);
        }

        if (hasFilesInFolder(type)) {

            Message msg = new Message();
            msg.obj = "------------------------------------\nUn-Installing '" + srcMsg + "'...\n" + "------------------------------------\n";
            msg.what = 1;
            messageHandler.sendMessage(msg);

            String srcDir = "assets:" + srcRoot;

            String[] srcFiles = DataPaths.resourceLoader.listResources(srcDir);
            float typeShare = 100f / stepCount;
            float stepSize = typeShare / srcFiles.length;

            for (int i = 0; i < srcFiles.length; i++) {
                String file = srcFiles[i];

                if(isFileOfType(file, type)) {
                    if(!singleSubFolder)
                        throw new RuntimeException("ERROR: In 'assets/"+srcRoot+"' it's mandatory to place the files into sub-folders, rather than placing the files directly into  'assets/"+srcRoot+"'.");

                    String dstPath = dstDir + "/" + file;

                    Message msg2 = new Message();
                    msg2.obj = file + "\n";
                    msg2.what = 1;
                    messageHandler.sendMessage(msg2);

                    File targetFile = new File(dstPath);
                    // Targets that are absent are skipped, so removing a pack that was never
                    // installed, or was already removed, goes through quietly.
                    if(targetFile.exists()) {
                        DataPaths.resourceLoader.deleteResource(targetFile.getAbsolutePath(), true);
                    }
                }
                else if(DataPaths.resourceLoader.isMissing(srcDir + "/" + file)) {
                    String dstPath = dstSubDir + "/" + file;

                    Message msg2 = new Message();
                    msg2.obj = file + " (multiple files)" + "\n";
                    msg2.what = 1;
                    messageHandler.sendMessage(msg2);

                    File targetDir = new File(dstPath);
                    if(targetDir.exists()) {
                        DataPaths.resourceLoader.deleteResource(targetDir.getAbsolutePath(), true);
                    }
                }
                progress += stepSize;
                progressView.updateProgress((int) progress);
            }

            Message msg2 = new Message();
            msg2.obj = "\n";
            msg2.what = 1;
            messageHandler.sendMessage(msg2);
        }
    }

    /**
     * Wraps the API 23 rationale check. showPermissionDialog only calls it on Android 6.0+.
     */
    boolean shouldShowPermissionRationale() {
        return shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Uses API 23 permission calls, which is why startInstall reaches it only on Android 6.0+.
     * Request code 1 here must match the case handled in onRequestPermissionsResult, which resumes
     * with installMode.
     */
    protected void checkStoragePermission() {
        // Check if the storage permissions have been granted
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // the required permission has been granted:
            startCopyThread(installMode);
        } else {
            // permission is missing and must be requested...
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Counts when the package or its ".ai" variant meets minVersionCode.
     */
    boolean isGStomperStudioInstalled() {
        return isPackageOrAddOnInstalled("com.jalvilix.gstomper", minVersionCode);
    }

    /**
     * The first package is checked without a ".ai" variant. If it fails, the pro package or its
     * ".ai" variant is accepted, each held to minVersionCode.
     */
    boolean isRhythmInstalled() {
        boolean rhythmInstalled = isPackageInstalled("com.jalvilix.rhythm", minVersionCode);
        if (!rhythmInstalled) {
            rhythmInstalled = isPackageOrAddOnInstalled("com.jalvilix.rhythmpro", minVersionCode);
        }
        return rhythmInstalled;
    }

    @Override
    public void finish() {
        // Must be set before super.finish(), so the flag is in place by the time onDestroy runs.
        finishing = true;

        super.finish();
    }

    boolean isVABeastInstalled() {
        return isPackageOrAddOnInstalled("com.jalvilix.vabeast", minVersionCode);
    }

    /**
     * Checks only the host apps that can open this packType, and shows the matching install dialog
     * when none of them is present. It returns true in that case, so installPack and uninstallPack
     * stop. For packType 1, either isVABeastInstalled or isGStomperStudioInstalled passing is
     * enough.
     */
    boolean showMissingHostDialog() {
        boolean missingHostApp = false;
        // determine if any of the host apps need to be installed:
        if (packType == 2) {
            if (!isVABeastInstalled() && !isGStomperStudioInstalled() && !isRhythmInstalled()) {
                // either one of Studio, VA-Beast or Rhythm is sufficient
                missingHostApp = true;
                Dialog requirementsDialog = createAnyHostDialog();
                requirementsDialog.show();
            }
        } else if (packType == 1) {
            if (!isVABeastInstalled() && !isGStomperStudioInstalled()) {
                missingHostApp = true;
                // either Studio or VA-Beast need to be installed
                Dialog requirementsDialog = createStudioOrVABeastDialog();
                requirementsDialog.show();
            }
        } else if (packType == 0) {
            if (!isGStomperStudioInstalled() && !isRhythmInstalled()) {
                missingHostApp = true;
                // either Studio or Rhythm need to be installed
                Dialog requirementsDialog = createStudioOrRhythmDialog();
                requirementsDialog.show();
            }
        } else if (packType == 3) {
            if (!isGStomperStudioInstalled()) {
                missingHostApp = true;
                // Studio need to be installed
                Dialog requirementsDialog = createStudioRequiredDialog();
                requirementsDialog.show();
            }
        }

        return missingHostApp;
    }

    /**
     * The copy only starts when the host check showed no dialog.
     */
    void installPack() {
        if (!showMissingHostDialog()) {
            startInstall(true);
        }
    }

    /**
     * Removal is held to the same host requirement as installing.
     */
    void uninstallPack() {
        if (!showMissingHostDialog()) {
            startInstall(false);
        }
    }

    /**
     * The caller shows the returned dialog. Yes goes to GStomperInstallListener and No to
     * CloseDialogListener.
     */
    Dialog createStudioRequiredDialog() {
        Resources localeResources = getResources();

        return new AlertDialog.Builder(this)
                .setTitle(localeResources.getString(R.string.host_missing_title))
                .setMessage("For using this G-Stomper Add-On Pack, G-Stomper Studio " + requiredVersionName + " (full version) is required. Do you want to install it now?")
                .setPositiveButton(localeResources.getString(R.string.yes),
                        new GStomperInstallListener(this))
                .setNegativeButton(localeResources.getString(R.string.no),
                        new CloseDialogListener(this)).create();
    }

    /**
     * Yes goes to InstallChoiceListener, which also gets the resources. No goes to
     * CloseDialogListener.
     */
    Dialog createStudioOrRhythmDialog() {
        Resources localeResources = getResources();

        return new AlertDialog.Builder(this)
                .setTitle(localeResources.getString(R.string.host_missing_title))
                .setMessage("For using this G-Stomper Add-On Pack, either G-Stomper Studio " + requiredVersionName + " (full version) or G-Stomper Rhythm (free) " + requiredVersionName + " is required. Do you want to install one of them now?")
                .setPositiveButton(localeResources.getString(R.string.yes),
                        new InstallChoiceListener(this, localeResources))
                .setNegativeButton(localeResources.getString(R.string.no),
                        new CloseDialogListener(this)).create();
    }

    /**
     * Same shape for the synth-only pack type, except that No is wired to NegativeDialogListener.
     */
    Dialog createStudioOrVABeastDialog() {
        Resources localeResources = getResources();

        return new AlertDialog.Builder(this)
                .setTitle(localeResources.getString(R.string.host_missing_title))
                .setMessage("For using this G-Stomper Add-On Pack, either G-Stomper Studio " + requiredVersionName + " (full version) or G-Stomper VA-Beast " + requiredVersionName + " (full version) is required. Do you want to install one of them now?")
                .setPositiveButton(localeResources.getString(R.string.yes),
                        new VabeastChoiceListener(this, localeResources))
                .setNegativeButton(localeResources.getString(R.string.no),
                        new NegativeDialogListener(this)).create();
    }

    /**
     * Variant for three host apps: Yes goes to ThreeOptionDialogListener, No to NoOpClickListener.
     */
    Dialog createAnyHostDialog() {
        Resources localeResources = getResources();

        return new AlertDialog.Builder(this)
                .setTitle(localeResources.getString(R.string.host_missing_title))
                .setMessage("For using this G-Stomper Add-On Pack, either G-Stomper Studio " + requiredVersionName + " (full version), G-Stomper Rhythm (free) " + requiredVersionName + " or G-Stomper VA-Beast " + requiredVersionName + " (full version) is required. Do you want to install one of them now?")
                .setPositiveButton(localeResources.getString(R.string.yes),
                        new ThreeOptionDialogListener(this, localeResources))
                .setNegativeButton(localeResources.getString(R.string.no),
                        new NoOpClickListener(this)).create();
    }

    /**
     * Only a Yes button is set; cancelling the dialog goes to ExitDialogCancelListener.
     */
    void showExitDialog() {
        Resources resources = getResources();
        new AlertDialog.Builder(this).
                setTitle(resources.getString(R.string.exit_title)).
                setPositiveButton(resources.getString(R.string.yes), new CancelClickListener(this))
                .setOnCancelListener(new ExitDialogCancelListener(this)).show();
    }

    /**
     * Order matters here. DataPaths is reset and resourceLoader installed before buildDescription,
     * whose folder scans go through the loader. The version resources are read before any host
     * check can run. host_min_version_code must parse as an int, or onCreate throws
     * NumberFormatException.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(LayoutResIds.layoutId);
        DataPaths.reset();

        Resources localeResources = getResources();

        DataPaths.resourceLoader = new AssetResourceAccess(this);

        progressView = new ProgressHelper(this);

        String versionCodeMin = localeResources.getString(R.string.host_min_version_code);
        minVersionCode = Integer.parseInt(versionCodeMin);
        requiredVersionName = localeResources.getString(R.string.host_version_name);

        CharSequence appName = null;
        String appPackageName = getPackageName();
        ApplicationInfo appInfo = getApplicationInfo();
        // The app name view is only filled when a label was found.
        if (appInfo != null)
            appName = getPackageManager().getApplicationLabel(appInfo);

        if (appName != null) {
            TextView appNameView = findViewById(R.id.appName);
            appNameView.setText(appName);
        }

        String desc = buildDescription();
        TextView descView = findViewById(R.id.description);
        descView.setText(desc);

        subFolder = appPackageName;

            // Each button gets a listener object that holds this activity.
            Button removeButton = findViewById(R.id.removeButton);
            removeButton.setOnClickListener(new RemoveClickListener(this));

        Button installButton = findViewById(R.id.installButton);
        installButton.setOnClickListener(new InstallClickListener(this));

        Button exitButton = findViewById(R.id.startButton);
        exitButton.setOnClickListener(new QuitClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // DataPaths is reset only on a requested finish, so a destroy without finish() leaves the
        // shared paths as they are.
        if (finishing) {
            DataPaths.reset();
        }
        if (progressView != null) {
            progressView.dismiss();
        }

        // The kill comes after super.onDestroy, ending the process only once the activity's own
        // teardown has run.
        super.onDestroy();

        if (finishing) {
            finalizeOnExit();
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and replaced by the quit dialog; every other key gets the
        // default handling.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handled = true;
            showQuitDialog();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // callback when a permission request is processed...
        switch (requestCode) {
            case 1:
                // An empty grantResults, as when the request is interrupted, counts as a denial
                // and leads to the permission dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted!!!
                    // start copy process...
                    startCopyThread(installMode);
                } else {
                    // permission has been denied...
                    showPermissionDialog();
                }
                break;
        }
    }
}
