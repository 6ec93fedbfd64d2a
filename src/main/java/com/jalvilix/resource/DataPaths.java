package com.jalvilix.resource;

import java.io.File;

/**
 * Provides static access to the directories and the resource loader shared by the app.
 */
public final class DataPaths {
	/**
	 * The base directory for all stored data.
	 */
	public static File dataDir;
	public static File tempDir;
	/**
	 * The static resource loader for all the filesystem and asset accesses.
	 */
	public static ResourceAccess resourceLoader;

	/**
	 * Clears all three shared references; StoragePaths.ensureDataDir throws until dataDir is set
	 * again.
	 */
	public static void reset() {
		dataDir = null;
		tempDir = null;
		resourceLoader = null;
	}
}
