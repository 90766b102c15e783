package com.elmelia;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import dalvik.system.DexClassLoader;

/**
 * Loads classes from an apk shipped in the assets. The apk is copied to private storage once per
 * version, since a class loader needs a file.
 */
public class DexLoader {

	public static DexClassLoader load(Context context, String assetApk, int version) throws IOException {
		// The version is in the file name, so a new version gets a fresh copy instead of the old
		// apk.
		File apk = new File(context.getDir("dex", Context.MODE_PRIVATE), version + "-" + assetApk);
		if (!apk.exists()) {
			// Copied under a temporary name and renamed at the end, so an interrupted copy never
			// leaves a file that exists() would take as complete.
			File partial = new File(apk.getPath() + ".tmp");
			InputStream in = context.getAssets().open(assetApk);
			try {
				OutputStream out = new FileOutputStream(partial);
				try {
					byte[] buffer = new byte[8192];
					int count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			if (!partial.renameTo(apk)) {
				throw new IOException("Cannot rename " + partial);
			}
		}
		// The optimized dex output goes to its own private folder.
		File optimized = context.getDir("odex", Context.MODE_PRIVATE);
		return new DexClassLoader(apk.getPath(), optimized.getPath(), null, context.getClassLoader());
	}
}
