package com.jalvilix.contentpack.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalvilix.gstomperrealdrums.CustomContentPackActivity;
import com.jalvilix.resource.DataPaths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ContentPackActivity activity;
    private File data;

    /** Reads the pack's assets from a folder instead of the apk. */
    static class FolderAssets extends AssetResourceAccess {
        final File root;

        FolderAssets(ContentPackActivity activity, File root) {
            super(activity);
            this.root = root;
        }

        @Override
        public InputStream openAssetStream(String name) throws IOException {
            return new FileInputStream(new File(root, name));
        }

        @Override
        protected String[] listAssets(String dirName) {
            String[] names = new File(root, dirName).list();
            return names == null ? new String[0] : names;
        }
    }

    @Before
    public void setUp() throws IOException {
        activity = Robolectric.buildActivity(CustomContentPackActivity.class).setup().get();
        data = temp.newFolder("data");
        DataPaths.dataDir = data;
    }

    /** Gives the activity a pack made of these asset files and returns its description. */
    private String pack(String... files) throws Exception {
        File root = temp.newFolder();
        for (String file : files) {
            File f = new File(root, file);
            f.getParentFile().mkdirs();
            assertTrue(f.createNewFile());
        }
        DataPaths.resourceLoader = new FolderAssets(activity, root);
        Method describe = ContentPackActivity.class.getDeclaredMethod("buildDescription");
        describe.setAccessible(true);
        return (String) describe.invoke(activity);
    }

    @Test
    public void packTypeAndContentListFollowTheAssetFolders() throws Exception {
        String studioOnly = pack("patterns/a.gsp");
        assertTrue(studioOnly, studioOnly.startsWith("This is a Content-Pack Add-On for G-Stomper Studio (full version). This pack contains: G-Stomper Studio Patterns."));

        String synth = pack("synthpresets/Bank/a.gsy");
        assertTrue(synth, synth.startsWith("This is a Content-Pack Add-On for G-Stomper Studio (full version) and G-Stomper VA-Beast Synthesizer (full version). This pack contains: VA-Beast Presets."));

        String any = pack("rhythmpatterns/a.ryp", "synthpatterns/b.vap");
        assertTrue(any, any.contains("G-Stomper Rhythm (free) and G-Stomper VA-Beast Synthesizer (full version). This pack contains: G-Stomper Rhythm Patterns and G-Stomper VA-Beast Patterns."));

        String studioOrRhythm = pack("samples/Kit/a.wav", "soundsets/a.gsn", "patternsets/a.gss", "samples/notes.txt");
        assertTrue(studioOrRhythm, studioOrRhythm.startsWith("This is a Content-Pack Add-On for G-Stomper Studio (full version) and G-Stomper Rhythm (free). This pack contains: Audio Samples, G-Stomper Sound Sets and G-Stomper Studio Pattern Sets."));
        assertEquals(3, activity.stepCount);
    }

    @Test
    public void aLooseFileInSamplesOrSynthPresetsAbortsTheInstall() throws Exception {
        pack("samples/a.wav", "synthpresets/a.gsy");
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
        pack("soundsets/a.gsn", "soundsets/Set/b.gsn");
        activity.installFolder(3);
        assertTrue(new File(data, "spsoundsets/a.gsn").isFile());
        assertTrue(new File(data, "spsoundsets/RealDrums/Set/b.gsn").isFile());

        activity.uninstallFolder(3);
        assertFalse(new File(data, "spsoundsets/a.gsn").exists());
        assertFalse(new File(data, "spsoundsets/RealDrums/Set").exists());
    }

    @Test
    public void packFoldersThatAnInstallLeavesEmptyAreRemoved() throws Exception {
        pack("patterns/a.gsp");
        new InstallTask(activity, true).run();
        assertTrue(new File(data, "patterns/a.gsp").isFile());
        assertFalse(new File(data, "samplepacks/RealDrums").exists());
        assertFalse(new File(data, "spsoundsets/RealDrums").exists());
        assertFalse(new File(data, "spsynthpresets/RealDrums").exists());
    }
}
