/*
 * Robolectric tests of ContentPackActivity's pack rules, run against asset trees built in
 * temporary folders rather than the shipped assets. setUp starts the activity and points the
 * static DataPaths.dataDir at a fresh data folder. pack then creates empty files, installs
 * FolderAssets over them as the shared DataPaths.resourceLoader, and calls the private
 * buildDescription by reflection. Because the activity reads assets only through that loader, pack
 * has to run before any install, uninstall or host check. The tests cover the description text,
 * per-type install and uninstall, and which host apps the missing-host dialog names.
 */
package com.jalvilix.contentpack.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static com.jalvilix.gstomperrealdrums.CustomContentPackActivityTest.installHost;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.jalvilix.gstomperrealdrums.CustomContentPackActivity;
import com.jalvilix.resource.DataPaths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * The rules that install and remove rest on, for other content than the shipped pack: the
 * pack's assets are read from a temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentPackActivityTest {
    /**
     * The folder is new for each test and deleted afterwards, so every pack and data folder starts
     * empty.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ContentPackActivity activity;
    /**
     * The folder that DataPaths.dataDir points at; install results are checked beneath it.
     */
    private File data;

    /** Reads the pack's assets from a folder instead of the apk. */
    static class FolderAssets extends AssetResourceAccess {
        /**
         * Asset names resolve as relative paths under root, so "samples/Kit/a.wav" opens
         * root/samples/Kit/a.wav.
         */
        final File root;

        FolderAssets(ContentPackActivity activity, File root) {
            super(activity);
            this.root = root;
        }

        @Override
        public InputStream openAssetStream(String name) throws IOException {
            // Files are opened directly, so a name that does not exist fails with
            // FileNotFoundException, which is an IOException.
            return new FileInputStream(new File(root, name));
        }

        @Override
        protected String[] listAssets(String dirName) {
            // File.list gives null for a path that is missing or is not a directory; returning an
            // empty array makes an absent asset folder read as empty.
            String[] names = new File(root, dirName).list();
            return names == null ? new String[0] : names;
        }
    }

    @Before
    public void setUp() throws IOException {
        // setup() takes the activity through create, start and resume before each test.
        activity = Robolectric.buildActivity(CustomContentPackActivity.class).setup().get();
        data = temp.newFolder("data");
        // dataDir is static and shared with the code under test, so each test reassigns it to its
        // own folder.
        DataPaths.dataDir = data;
    }

    /** Gives the activity a pack made of these asset files and returns its description. */
    private String pack(String... files) throws Exception {
        // A new unnamed folder on each call, so successive packs in one test never share files.
        File root = temp.newFolder();
        for (String file : files) {
            File f = new File(root, file);
            // Parent folders come first; createNewFile leaves empty files, since only the names
            // and the folder layout matter here.
            f.getParentFile().mkdirs();
            assertTrue(f.createNewFile());
        }
        // The loader is static, so every later activity call in the test reads this tree until
        // pack runs again.
        DataPaths.resourceLoader = new FolderAssets(activity, root);
        // buildDescription is private and is reached by reflection; renaming it makes this fail at
        // run time with NoSuchMethodException.
        Method describe = ContentPackActivity.class.getDeclaredMethod("buildDescription");
        describe.setAccessible(true);
        return (String) describe.invoke(activity);
    }

    @Test
    public void packTypeAndContentListFollowTheAssetFolders() throws Exception {
        // Each call replaces the pack: patterns alone name only Studio, a synth preset adds
        // VA-Beast, and rhythm plus synth patterns leave Studio out.
        String studioOnly = pack("patterns/a.gsp");
        assertTrue(studioOnly, studioOnly.startsWith("This is a Content-Pack Add-On for G-Stomper Studio (full version). This pack contains: G-Stomper Studio Patterns."));

        String synth = pack("synthpresets/Bank/a.gsy");
        assertTrue(synth, synth.startsWith("This is a Content-Pack Add-On for G-Stomper Studio (full version) and G-Stomper VA-Beast Synthesizer (full version). This pack contains: VA-Beast Presets."));

        String any = pack("rhythmpatterns/a.ryp", "synthpatterns/b.vap");
        assertTrue(any, any.contains("G-Stomper Rhythm (free) and G-Stomper VA-Beast Synthesizer (full version). This pack contains: G-Stomper Rhythm Patterns and G-Stomper VA-Beast Patterns."));

        String studioOrRhythm = pack("samples/Kit/a.wav", "soundsets/a.gsn", "patternsets/a.gss", "samples/notes.txt");
        assertTrue(studioOrRhythm, studioOrRhythm.startsWith("This is a Content-Pack Add-On for G-Stomper Studio (full version) and G-Stomper Rhythm (free). This pack contains: Audio Samples, G-Stomper Sound Sets and G-Stomper Studio Pattern Sets."));
        // One step per content kind listed (samples, sound sets, pattern sets), not one per file,
        // so the loose notes.txt adds no step.
        assertEquals(3, activity.stepCount);
    }

    @Test
    public void aLooseFileInSamplesOrSynthPresetsAbortsTheInstall() throws Exception {
        pack("samples/a.wav", "synthpresets/a.gsy");
        // Both numbered types run against the same pack, and each has to reject its loose file
        // with the sub-folder message instead of copying it.
        for (int type : new int[] {5, 4}) {
            try {
                activity.installFolder(type);
                fail("installed a loose file, type " + type);
            } catch (RuntimeException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("mandatory to place the files into sub-folders"));
            }
        }
    }

    @Test
    public void soundSetsPutLooseFilesInTheSharedFolderAndSubFoldersInThePacks() throws Exception {
        // A loose sound set goes straight into spsoundsets, while a sub-folder is placed under the
        // pack's own RealDrums folder.
        pack("soundsets/a.gsn", "soundsets/Set/b.gsn");
        activity.installFolder(3);
        assertTrue(new File(data, "spsoundsets/a.gsn").isFile());
        assertTrue(new File(data, "spsoundsets/RealDrums/Set/b.gsn").isFile());

        // Uninstall removes the loose file as well as the pack's sub-folder it copied.
        activity.uninstallFolder(3);
        assertFalse(new File(data, "spsoundsets/a.gsn").exists());
        assertFalse(new File(data, "spsoundsets/RealDrums/Set").exists());
    }

    @Test
    public void packFoldersThatAnInstallLeavesEmptyAreRemoved() throws Exception {
        pack("patterns/a.gsp");
        // run() is called directly on the test thread, so its results are complete when it
        // returns.
        new InstallTask(activity, true).run();
        assertTrue(new File(data, "patterns/a.gsp").isFile());
        // Only patterns were in the pack, so the per-pack samples, sound set and synth preset
        // folders would have been empty, and none of them may remain.
        assertFalse(new File(data, "samplepacks/RealDrums").exists());
        assertFalse(new File(data, "spsoundsets/RealDrums").exists());
        assertFalse(new File(data, "spsynthpresets/RealDrums").exists());
    }

    @Test
    public void hostAppsCountUnderTheirAiNameFromTheMinimumVersionCode() {
        // Packages accumulate within the test. Version 99 is below the minimum, so Studio counts
        // only once its .ai package arrives at 100. rhythm.ai does not count as Rhythm, while
        // rhythmpro.ai does.
        installHost("com.jalvilix.gstomper", 99);
        assertFalse(activity.isGStomperStudioInstalled());
        installHost("com.jalvilix.gstomper.ai", 100);
        assertTrue(activity.isGStomperStudioInstalled());
        installHost("com.jalvilix.rhythm.ai", 100);
        assertFalse(activity.isRhythmInstalled());
        installHost("com.jalvilix.rhythmpro.ai", 100);
        assertTrue(activity.isRhythmInstalled());
        installHost("com.jalvilix.vabeast", 101);
        assertTrue(activity.isVABeastInstalled());
    }

    /** Shows the missing host dialog, checks its message, presses Yes and returns the next dialog's title. */
    private String askForHost(String message) {
        // showMissingHostDialog returns true when it shows the dialog and false when a required
        // host is already present.
        assertTrue(activity.showMissingHostDialog());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString(), shadowOf(dialog).getMessage().toString().contains(message));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's follow-up runs from the main looper, so the looper is idled before the next
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void eachPackTypeAsksForItsOwnHostApps() throws Exception {
        pack("patterns/a.gsp");
        // With only Studio possible, Yes leads straight to the store page; when two hosts are
        // possible, it first asks which app.
        assertEquals("Open the store page", askForHost("G-Stomper Studio 1.0 (full version) is required"));

        pack("synthpatterns/a.vap");
        assertEquals("Which app?", askForHost("either G-Stomper Studio 1.0 (full version) or G-Stomper VA-Beast 1.0 (full version)"));
        // The negative button offers the second host named in the message.
        assertEquals("VA-Beast", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        pack("synthpatterns/a.vap", "soundsets/a.gsn");
        assertEquals("Which app?", askForHost("G-Stomper Rhythm (free) 1.0 or G-Stomper VA-Beast 1.0 (full version)"));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Neutral picks Rhythm here, and Yes on the following store dialog starts an activity
        // whose link ends in =com.jalvilix.rhythm.
        choice.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("=com.jalvilix.rhythm"));

        // VA-Beast at version 100 satisfies this pack, so no dialog is shown.
        installHost("com.jalvilix.vabeast", 100);
        assertFalse(activity.showMissingHostDialog());
    }
}
