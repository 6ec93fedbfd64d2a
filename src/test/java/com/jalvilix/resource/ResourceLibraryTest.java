/*
 * Robolectric tests of the resource helpers against real files in a temporary folder. They cover
 * copying and deleting trees through ResourceAccess, creating content folders under
 * DataPaths.dataDir through StoragePaths, and the ProgressHelper dialog. The anonymous
 * ResourceAccess throws on every asset name, so each call here goes through filesystem paths.
 * tearDown resets DataPaths so a dataDir set in one test does not carry into the next.
 */
package com.jalvilix.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.ProgressBar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ResourceLibraryTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Serves the filesystem only: no asset names are used here. */
    private final ResourceAccess files = new ResourceAccess() {
        @Override
        protected InputStream openAssetStream(String name) throws IOException {
            throw new IOException(name);
        }

        @Override
        protected String[] listAssets(String dirName) throws IOException {
            throw new IOException(dirName);
        }
    };

    @After
    public void tearDown() {
        DataPaths.reset();
    }

    private File file(File dir, String name, String text) throws IOException {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        // try-with-resources closes the stream even if the write fails; the text is written as
        // UTF-8 bytes.
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes("UTF-8"));
        }
        return f;
    }

    @Test
    public void copiesAFilesystemTreeAndTellsAMissingResource() throws IOException {
        File from = temp.newFolder("from");
        file(from, "a.gsp", "pattern");
        file(from, "Kit/Deep/kick.wav", "kick");
        // The target does not exist yet; copyResource creates it along with the nested Kit/Deep
        // folders.
        File to = new File(temp.getRoot(), "to");
        files.copyResource(from.getPath(), to.getPath());
        assertArrayEquals("kick".getBytes("UTF-8"), Files.readAllBytes(new File(to, "Kit/Deep/kick.wav").toPath()));
        assertArrayEquals("pattern".getBytes("UTF-8"), Files.readAllBytes(new File(to, "a.gsp").toPath()));

        assertFalse(files.isMissing(new File(to, "a.gsp").getPath()));
        assertTrue(files.isMissing(new File(to, "b.gsp").getPath()));
        // A name that is neither an existing file nor a readable asset reads as missing instead of
        // throwing.
        assertTrue(files.isMissing("assets:none"));
        try {
            // copyFile refuses a directory as its source and throws a RuntimeException that says
            // so.
            files.copyFile(from.getPath(), to.getPath());
            fail("copied a folder as a file");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("is a directory"));
        }
    }

    @Test
    public void deletesANonEmptyFolderOnlyRecursively() throws IOException {
        File dir = temp.newFolder("dir");
        file(dir, "sub/a.wav", "a");
        try {
            // Without the recursive flag, deleting a non-empty folder throws and leaves its
            // contents in place.
            files.deleteResource(dir.getPath(), false);
            fail("deleted a non-empty folder");
        } catch (RuntimeException e) {
            assertTrue(new File(dir, "sub/a.wav").exists());
        }
        files.deleteResource(dir.getPath(), true);
        assertFalse(dir.exists());
    }

    @Test
    public void contentFoldersNeedADataDirAndReplaceAFileInTheirPlace() throws IOException {
        try {
            // Before any dataDir is set, asking for a content folder throws instead of creating
            // one.
            StoragePaths.getPatternsDir();
            fail("made a folder without a dataDir");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("dataDir is not defined"));
        }
        // dataDir is a plain file here, and ensureDataDir replaces it with a folder.
        DataPaths.dataDir = file(temp.getRoot(), "data", "not a folder");
        assertTrue(StoragePaths.ensureDataDir().isDirectory());
        // A file named patterns is likewise replaced by a folder, and the sample packs folder gets
        // a .nomedia file.
        file(DataPaths.dataDir, "patterns", "not a folder");
        assertTrue(StoragePaths.getPatternsDir().isDirectory());
        assertTrue(new File(StoragePaths.getSamplePacksDir(), ".nomedia").isFile());
    }

    @Test
    public void progressDialogIsDrawnWithThePacksDrawables() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressHelper helper = new ProgressHelper(activity);
        helper.showProgress(100);
        ProgressBar bar = (ProgressBar) helper.dialog.findViewById(android.R.id.progress);
        assertSame(helper.progressDrawable, bar.getProgressDrawable());
        // Progress never goes down: 30 after 40 leaves the bar at 40.
        helper.updateProgress(40);
        helper.updateProgress(30);
        assertEquals(40, helper.dialog.getProgress());
        // dismiss also clears the dialog field to null.
        helper.dismiss();
        assertNull(helper.dialog);
    }
}
