package com.jalnetor.filebrowser.display;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnetor.FileTypeIds;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.filebrowser.cloud.CloudUtils;
import com.jalnetor.filebrowser.format.FileSizeFormatter;
import com.jalnetor.filebrowser.operations.listeners.FileEventListener;
import com.jalnetor.filebrowser.operations.model.FileOperation;
import com.jalnetor.filebrowser.services.FileBrowserServices;
import com.jalnetor.filebrowser.sort.FormatUtils;

import java.io.File;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Texts and icon of a local list row, set with setFile, and the thumbnails of images, made on the
 * worker thread and kept by path.
 */
public class FileDisplayHelper {

	/**
	 * Thumbnails are made at most this many pixels wide and high, roughly.
	 */
	private static final int THUMBNAIL_SIZE = 64;

	private File file;
	private boolean enabled = true;
	/**
	 * Written on the worker thread and read on the UI thread, so it is touched only under this
	 * object's lock.
	 */
	private final Map<String, Bitmap> thumbnails = CollectionUtils.newHashMap();
	/**
	 * Images asked for, whose thumbnail is not made or could not be.
	 */
	private final Set<String> requested = CollectionUtils.newHashSet();

	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * While disabled no thumbnail is asked for.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Null for a folder.
	 */
	public String getSize() {
		return file.isDirectory() ? null : FileSizeFormatter.DEFAULT.format(file.length());
	}

	public String getDate() {
		return FormatUtils.formatDate(new Date(file.lastModified()));
	}

	public String getTime() {
		return FormatUtils.formatTime(new Date(file.lastModified()));
	}

	/**
	 * The type icon; for an image 0 when its thumbnail is made, -1 while it is being made or could
	 * not be, and the image icon when it is still to be asked for.
	 */
	public synchronized int getIconId() {
		int iconId = CloudUtils.getFileTypeId(file.isDirectory(), file.getName());
		if (iconId != FileTypeIds.fbrowse_type_image)
			return iconId;
		String path = file.getAbsolutePath();
		// 0 tells the row to draw the thumbnail instead of an icon.
		if (thumbnails.containsKey(path))
			return 0;
		// -1 leaves the row without an icon; while disabled nothing new is asked for.
		if (requested.contains(path) || !enabled)
			return -1;
		return iconId;
	}

	public synchronized Bitmap getThumbnail() {
		return thumbnails.get(file.getAbsolutePath());
	}

	/**
	 * Asks the worker thread for the thumbnail of the current file; listener hears when it is made.
	 */
	public synchronized void loadThumbnail(FileEventListener listener) {
		// Marked before it is submitted, so the next getIconId gives -1 and the image is not asked
		// for twice.
		requested.add(file.getAbsolutePath());
		FileBrowserServices.operationRunner.submit(new FileOperation(file, listener));
	}

	/**
	 * Runs on the worker thread.
	 */
	public void makeThumbnail(File image) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// This first decode reads only the size, not the pixels.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(image.getAbsolutePath(), bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// Halves while the next halving still leaves both sides at 64 or more: 1000x800 stops at
		// 8, giving 125x100. An unreadable image leaves it at 1.
		while (bounds.outWidth / (options.inSampleSize * 2) >= THUMBNAIL_SIZE && bounds.outHeight / (options.inSampleSize * 2) >= THUMBNAIL_SIZE)
			options.inSampleSize *= 2;
		Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), options);
		// An image that cannot be decoded stays in requested, so it keeps -1 and is not asked for
		// again.
		if (bitmap == null)
			return;
		// Only the put is locked; the decoding runs outside the lock.
		synchronized (this) {
			thumbnails.put(image.getAbsolutePath(), bitmap);
		}
	}
}
