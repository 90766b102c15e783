package com.jalnetor.filebrowser.tasks;

import com.jalnetor.activity.MyActivity;
import com.jalnetor.filebrowser.callbacks.BrowserAction;
import com.jalnetor.filebrowser.operations.FileOperation;
import com.jalnetor.filebrowser.sort.FormatUtils;
import com.jalnetor.filebrowser.tasks.results.FileInfoResult;
import com.jalnetor.filebrowser.tasks.results.base.BrowserResult;

import java.io.File;
import java.util.Date;

/**
 * Counts the files and subfolders of a local folder, all levels down, and adds up their sizes.
 */
public class FileInfoTask extends BrowserTask {

	private final File file;

	public FileInfoTask(File file, FileOperation operation, MyActivity activity, BrowserAction action) {
		super(activity, action);
		this.file = file;
	}

	@Override
	protected BrowserResult run() {
		FileInfoResult info = new FileInfoResult();
		info.name = file.getName();
		// lastModified() gives 0 for a missing file, which shows as the start of the epoch.
		Date modified = new Date(file.lastModified());
		info.modified = FormatUtils.formatDate(modified) + " " + FormatUtils.formatTime(modified);
		// The starting file itself is not counted; for a plain file only its size is added.
		add(info, file);
		return info;
	}

	private void add(FileInfoResult info, File f) {
		if (!f.isDirectory()) {
			info.size += f.length();
			return;
		}
		File[] children = f.listFiles();
		// listFiles() gives null on an I/O error or without permission; such a folder adds
		// nothing.
		if (children == null)
			return;
		for (File child : children) {
			// Each child is counted before descending: a folder holding a.txt and sub/b.txt gives
			// 1 subfolder and 2 files.
			if (child.isDirectory())
				info.subfolderCount++;
			else
				info.fileCount++;
			add(info, child);
		}
	}
}
