package com.jalnetor.commons.storage;

import android.content.Context;

import com.jalnetor.commons.dependency.ContextTracker;

import java.io.File;

/**
 * The program's private folders on the device.
 */
public class StorageDirectories {

	public File getDataDir() {
		return new File(getContext().getApplicationInfo().dataDir);
	}

	public String getDatabasesPath() {
		// The folder of a named database's path, which holds all the databases; the file itself
		// need not exist.
		return getContext().getDatabasePath("crypto.plugin.db").getParent();
	}

	private Context getContext() {
		return ContextTracker.get(Context.class);
	}
}
