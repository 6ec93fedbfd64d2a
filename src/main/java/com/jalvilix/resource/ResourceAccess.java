package com.jalvilix.resource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Provides access to resource files, which may be plain files in the
 * filesystem or assets (names prefixed with "assets:").
 */
public abstract class ResourceAccess {
	/**
	 * Open an output stream for a given filename.
	 *
	 * @param filename   the file to write
	 * @param appendMode whether to append at the end instead of overwrite
	 * @return the data output stream
	 */
	public static DataOutputStream openOutputStream(String filename, boolean appendMode) {
		// appendMode false truncates an existing file. The stream is buffered, so data reaches the
		// file only after a flush or close.
		File file = new File(filename);
		FileOutputStream fileOutStream;
		try {
			fileOutStream = new FileOutputStream(file, appendMode);
		} catch (FileNotFoundException e) {
			throw new RuntimeException("Unable to create/access file for writing: '" + filename + "'.");
		}
		BufferedOutputStream bufOutStream = new BufferedOutputStream(fileOutStream);
		return new DataOutputStream(bufOutStream);
	}

	/**
	 * Returns the InputStream for a given file.
	 *
	 * @param filename the name of the file to load
	 * @return an non-buffered stream.
	 * @throws java.io.FileNotFoundException if the file does not exist.
	 */
	protected static InputStream openFileInputStream(String filename) throws FileNotFoundException {
		File realFile = new File(filename);
		return new FileInputStream(realFile);
	}

	/**
	 * Returns all entries contained in the named filesystem directory.
	 *
	 * @param directoryName the name of the directory
	 * @return an unsorted string array of all contained files, null if the
	 * directory does not exist.
	 */
	protected static String[] listDirectory(String directoryName) {
		File directory = new File(directoryName);
		// File.list returns null when the path is not a directory or cannot be read.
		return directory.list();
	}

	/**
	 * Returns a stream for reading all data from a resource.
	 * This might be a physical file or an asset.
	 *
	 * @param name the name (and relative path) under which the object
	 *             was stored.
	 * @return the DataInputStream instance.
	 */
	public DataInputStream openInputStream(String name) {
		try {
			// Subclasses may map the name first; the 'assets:' prefix is checked on the mapped
			// name.
			name = resolvePath(name);
			InputStream in;
			if (name.startsWith("assets:")) {
				// The prefix is stripped, e.g. 'assets:a/b.wav' opens asset 'a/b.wav'.
				in = openAssetStream(name.substring("assets:".length()));
			} else {
				in = openFileInputStream(name);
			}
			BufferedInputStream bufIn = new BufferedInputStream(in);
			return new DataInputStream(bufIn);
		} catch (IOException e) {
			// Open failures become a RuntimeException wrapping the IOException; isMissing catches
			// it.
			throw new RuntimeException(e);
		}
	}

	public void copyFile(String fromName, String toName) {
		// An asset that cannot be opened as a stream is treated as a directory.
		boolean isDirectory = fromName.startsWith("assets:") ? isMissing(fromName) : (new File(fromName)).isDirectory();
		if (isDirectory) {
			throw new RuntimeException("ERROR: '" + fromName + "' is a directory! Use copyResource instead!");
		}

		InputStream in = openInputStream(fromName);
		DataOutputStream out = null;
		try {
			out = openOutputStream(toName, false);
			// Copies in 16384-byte chunks until read returns -1.
			byte[] buf = new byte[16384];
			while (true) {
				int len = in.read(buf);
				if (len <= 0) {
					break;
				}
				out.write(buf, 0, len);
			}

			// close flushes the buffered output, so the target is complete only after it.
			in.close();
			out.close();
		} catch (IOException e) {
			throw new RuntimeException("ERROR: Could not copy FileResource '" + fromName + "' to '" + toName + "'!", e);
		} finally {
			// On an error both streams are still open; closing them again after success is harmless.
			try {
				in.close();
			} catch (IOException e) {
				// the copy's own error is the one reported
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// the copy's own error is the one reported
				}
			}
		}
	}

	/**
	 * Identity by default; subclasses override it to map names before the 'assets:' check.
	 */
	protected String resolvePath(String path) {
		return path;
	}

	public void copyResource(String fromFile, String toDir) {
		// check for both: files and resources ...
		boolean isDirectory;

		if (fromFile.startsWith("assets:")) {
			// Same rule as copyFile: an asset that cannot be opened is handled as a directory.
			isDirectory = isMissing(fromFile);
		} else {
			isDirectory = (new File(fromFile)).isDirectory();
		}

		if (isDirectory) {
			File dir = new File(toDir);
			if (!dir.exists()) {
				// mkdir creates one level only, so toDir's parent must exist; the recursion
				// creates each level before its children.
				if (!dir.mkdir()) {
					throw new RuntimeException("ERROR: Could not copy Resource '" +
							fromFile + "' to '" + toDir + "'!");
				}
			}
			// Each child is copied to the same name below toDir, recursing into subdirectories.
			String[] children = listResources(fromFile);
			for (int i = 0; i < children.length; i++) {
				String newFromFile = fromFile + "/" + children[i];
				String newToDir = toDir + "/" + children[i];
				copyResource(newFromFile, newToDir);
			}
		} else {
			copyFile(fromFile, toDir);
		}
	}

	public void deleteResource(String fixedName, boolean recursive) {
		File f = new File(fixedName);
		// Children go first because File.delete fails on a non-empty directory. Without recursive,
		// the first child throws before anything is removed.
		if (f.isDirectory()) {
			String[] children = f.list();
			for (int i = 0; i < children.length; i++) {
				if (recursive) {
					deleteResource(f + "/" + children[i], recursive);
				} else {
					throw new RuntimeException("ERROR: The directory is not empty! Use the recursive flag to delete recursively!");
				}
			}
		}
		if (!f.delete()) {
			throw new RuntimeException("ERROR: Could not delete resource '" + fixedName + "'!");
		}
	}

	protected abstract InputStream openAssetStream(String name) throws IOException;

	/**
	 * Checks whether a given resource can be opened for reading.
	 *
	 * @param name the name (and relative path) under which the object
	 *             was stored.
	 * @return true when the resource could not be opened.
	 */
	public boolean isMissing(String name) {
		// Any exception while opening counts as missing, not only IOException.
		InputStream entryIn = null;
		try {
			entryIn = openInputStream(name);
		} catch (Exception e) {
			// the resource could not be opened
		} finally {
			if (entryIn != null) {
				try {
					entryIn.close();
				} catch (Exception e1) {
					// ignore ...
				}
			}
		}
		// Null means opening failed; an opened stream has already been closed.
		return entryIn == null;
	}

	/**
	 * Returns all entries contained in the named resource directory.
	 *
	 * @param fixedName the name of the directory
	 * @return an unsorted array of all contained entries.
	 */
	public String[] listResources(String fixedName) {
		try {
			// Uses the same 'assets:' convention as openInputStream; the filesystem branch can
			// return null.
			String name = resolvePath(fixedName);
			if (name.startsWith("assets:")) {
				return listAssets(name.substring("assets:".length()));
			} else {
				return listDirectory(name);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	protected abstract String[] listAssets(String dirName) throws IOException;
}
