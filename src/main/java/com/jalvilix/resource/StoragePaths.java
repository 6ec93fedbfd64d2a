package com.jalvilix.resource;

import java.io.File;

/**
 * Provides static access to the content directories below the data directory,
 * creating the directories on demand.
 */
public final class StoragePaths {
	/**
	 * Returns the data directory, creating it if it does not exist yet.
	 *
	 * @return Returns the existing or created directory.
	 * @throws RuntimeException if the data dir is not defined yet or if the dir could not be created.
	 */
	public static final File ensureDataDir() {
		// Throws while dataDir is still null, so DataPaths must be set before any directory getter
		// runs.
		File f = DataPaths.dataDir;
		if (f == null) {
			throw new RuntimeException("Error: The dataDir is not defined!");
		}

		if (!f.exists()) {
			// mkdirs also returns false when the directory appeared meanwhile, so failure is
			// reported only if it is still absent after 200 ms.
			if (!f.mkdirs()) {
				// wait briefly and check again
				ThreadUtils.sleep(200);
				if (!f.exists()) {
					throw new RuntimeException("ERROR: could not create dataDir");
				}
			}
		} else if (!f.isDirectory()) {
			// A plain file holding the directory's name is deleted and creation is retried.
			if (!f.delete()) {
				throw new RuntimeException("Error: There is a file with the dataDirName which cannot be deleted!");
			}
			f = ensureDataDir();
		}
		return f;
	}

	/**
	 * Returns the named sub directory of the data directory, creating it if necessary.
	 *
	 * @param dirName the directory name within the data directory.
	 * @return the directory.
	 */
	private static final File ensureSubDir(String dirName) {
		// Each call runs ensureDataDir again, so a data directory removed in between is recreated.
		File f = new File(ensureDataDir().getAbsolutePath() + "/" + dirName);
		if (!f.exists()) {
			if (!f.mkdirs()) {
				// wait briefly and check again
				ThreadUtils.sleep(200);
				if (!f.exists()) {
					throw new RuntimeException("ERROR: could not create " + dirName);
				}
			}
		} else if (!f.isDirectory()) {
			if (!f.delete()) {
				throw new RuntimeException("Error: There is a file named '" + dirName + "' which cannot be deleted!");
			}
			f = ensureSubDir(dirName);
		}
		return f;
	}

	/**
	 * Creates a '.nomedia' file within the given directory if it does not exist yet.
	 *
	 * @param dir the directory where the .nomedia file should be placed.
	 */
	private static final void createNoMediaFile(File dir) {
		// Failure to create the marker is ignored; the directory is returned either way.
		File f = new File(dir.getAbsolutePath() + "/" + ".nomedia");
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (Exception e) {
				// we can ignore this exception ...
			}
		}
	}

	public static final File getPatternsDir() {
		return ensureSubDir("patterns");
	}

	public static final File getSynthPatternsDir() {
		return ensureSubDir("synthpatterns");
	}

	public static final File getRhythmPatternsDir() {
		return ensureSubDir("rhythmpatterns");
	}

	public static final File getPatternSetsDir() {
		return ensureSubDir("patternsets");
	}

	public static final File getSpSynthPresetsDir() {
		return ensureSubDir("spsynthpresets");
	}

	public static final File getSamplePacksDir() {
		// Only this directory gets a '.nomedia' marker, checked on every call.
		File dir = ensureSubDir("samplepacks");
		createNoMediaFile(dir);
		return dir;
	}

	public static final File getSpSoundSetsDir() {
		return ensureSubDir("spsoundsets");
	}
}
