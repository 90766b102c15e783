package com.jalnetor.filebrowser.browser.stores;

import android.os.Environment;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.filebrowser.adapter.LocalBrowserAdapter;
import com.jalnetor.filebrowser.options.BrowseOptions;
import com.jalnetor.filebrowser.path.PathClickHandler;
import com.jalnetor.filebrowser.preference.BrowserPreferences;
import com.jalnetor.filebrowser.sort.FileListUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Map;

/**
 * The local folder being browsed, its root, and the list position of each folder left for a
 * subfolder, given back on the way up.
 */
public class LocalFileStore implements PathClickHandler {

	private final BrowseOptions mode;
	private final LocalBrowserAdapter adapter;
	private final File root;
	private File dir;
	private final Map<String, Integer> positions = CollectionUtils.newMap();

	/**
	 * Starts in the START_FOLDER extra, else in the folder shown last, else in the external storage.
	 * The root is the external storage when the start folder lies in it, else the file system root.
	 */
	public LocalFileStore(BrowseOptions mode, LocalBrowserAdapter adapter) {
		this.mode = mode;
		this.adapter = adapter;
		File storage = Environment.getExternalStorageDirectory();
		File start = existingDir(mode.startFolder);
		// A missing path, or one that is not a folder, falls through to the next choice.
		if (start == null)
			start = existingDir(BrowserPreferences.getInstance().getLastPath());
		if (start == null)
			start = storage;
		// Made absolute so it compares equal with the absolute storage folder and root.
		dir = start.getAbsoluteFile();
		// A start of /storage/emulated/0/Download with that storage gives the storage as root; a
		// start of /system gives "/".
		root = isWithin(dir, storage.getAbsoluteFile()) ? storage.getAbsoluteFile() : new File("/");
		showPath();
	}

	private static File existingDir(String path) {
		if (path == null)
			return null;
		File file = new File(path);
		return file.isDirectory() ? file : null;
	}

	private static boolean isWithin(File file, File folder) {
		// A folder counts as within itself.
		for (File f = file; f != null; f = f.getParentFile())
			if (f.equals(folder))
				return true;
		return false;
	}

	public File getCurrentDir() {
		return dir;
	}

	public String getPath() {
		return dir.getAbsolutePath();
	}

	public boolean isRoot() {
		return dir.equals(root);
	}

	/**
	 * Folders and the files that pass the filters of the options; an unreadable folder gives none.
	 */
	public File[] listFiles() {
		File[] files = dir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				return FileListUtils.matchesFilter(mode, file.isDirectory(), file.getName());
			}
		});
		// listFiles gives null for an unreadable folder or an I/O error; callers get an empty
		// array instead.
		return files == null ? new File[0] : files;
	}

	/**
	 * Enters folder, keeping the list position of the folder left.
	 */
	public void open(File folder, int position) {
		// Positions are keyed by the absolute path of the folder left.
		positions.put(dir.getAbsolutePath(), position);
		dir = folder.getAbsoluteFile();
		showPath();
	}

	public void goUp() {
		dir = dir.getParentFile();
		showPath();
	}

	/**
	 * The list position kept for the current folder, 0 for a folder not left before.
	 */
	public int getSelection() {
		Integer position = positions.get(dir.getAbsolutePath());
		// Unboxing a missing entry would throw, hence the 0.
		return position == null ? 0 : position;
	}

	/**
	 * Puts this store's path back in the path bar, after another location was shown.
	 */
	public void restoreState() {
		showPath();
		mode.history.update();
	}

	@Override
	public void handlePathClick(int index) {
		// Index 0 is the root: with root /storage/emulated/0 and dir .../0/Music/Rock, index 1
		// opens Music.
		dir = getFolders().get(index);
		showPath();
		// A click on the path does not go through the adapter, so the listing is refreshed here.
		adapter.refreshListing();
	}

	/**
	 * The folders from the root down to the current one.
	 */
	private List<File> getFolders() {
		List<File> folders = CollectionUtils.newList();
		// The walk stops at the root; a dir outside it runs up to the top of the file system.
		for (File f = dir; f != null; f = f.getParentFile()) {
			folders.add(0, f);
			if (f.equals(root))
				break;
		}
		return folders;
	}

	private void showPath() {
		List<String> names = CollectionUtils.newList();
		// The root is shown by its full path, the rest by name: "/storage/emulated/0", "Music".
		for (File f : getFolders())
			names.add(f.equals(root) ? root.getPath() : f.getName());
		mode.history.set(this, names);
	}
}
