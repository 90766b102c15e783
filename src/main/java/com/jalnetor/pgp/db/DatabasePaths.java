/*
 * Builds file paths for the plugin's databases and data files from the StorageDirectories instance
 * that ContextTracker holds.
 */
package com.jalnetor.pgp.db;

import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.storage.StorageDirectories;
import com.jalnetor.commons.utils.CollectionUtils;

import java.io.File;

public class DatabasePaths {

    public static String getMainDatabasePath() {
        return getDatabasePath("crypto.plugin.db");
    }

    public static String getDatabaseFolder() {
        return getStorage().getDatabasesPath();
    }

    public static String getDatabasePath(String filename) {
        // Joins folder and file name with a slash. String.valueOf turns a null folder into the
        // text null rather than throwing.
        return new StringBuilder(String.valueOf(getDatabaseFolder())).append("/").append(filename).toString();
    }

    private static StorageDirectories getStorage() {
        return ContextTracker.get(StorageDirectories.class);
    }

    /**
     * Resolves the name under the files directory, not the databases folder, and creates parent
     * directories before returning.
     */
    public static File getDatabaseFile(String filename) {
        File file = new File(getFilesDir(), filename);
        CollectionUtils.makeParentDirs(file);
        return file;
    }

    private static File filesDir;

    private static File getFilesDir() {
        // The files directory is computed on first use and then cached in the static field.
        if (filesDir == null) {
            filesDir = new File(getStorage().getDataDir(), "files");
        }
        return filesDir;
    }
}
