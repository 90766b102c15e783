/*
 * Provides uniquely named paths under a tmp folder in the app's files directory, and can delete
 * that folder. The folder path is resolved once from the tracked Context and cached in a static
 * field.
 */
package com.jalnetor.commons.dialogs;

import android.content.Context;

import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.utils.CollectionUtils;

import java.io.File;

public class TempFiles {

	private static File tempDir;
	
	public static void clearTemp() {
		CollectionUtils.deleteRecursively(getTempDir());
	}

	public static File newTempFile() {
		File tempDir = getTempDir();
		File file = new File(tempDir, CollectionUtils.uniqueName());
		// Only the parent folder is ensured; the returned file itself is not created here.
		CollectionUtils.ensureParentDir(file);
		return file;
	}

	private static File getTempDir() {
		if (tempDir == null) {
			tempDir = new File(getContext().getFilesDir(), "tmp");
		}
		return tempDir;
	}

	private static Context getContext() {
		return ContextTracker.get(Context.class);
	}

}
