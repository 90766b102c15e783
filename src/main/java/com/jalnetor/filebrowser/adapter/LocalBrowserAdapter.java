/*
 * Lists a local directory through a LocalFileStore and keeps a File array as the rows.
 * refreshListing reloads entries from the store, sorts and counts them, redraws, and restores the
 * store's saved list position. Opening a folder or going up changes the store's directory and then
 * calls refreshListing. A single FileOperationRunner is shared through FileBrowserServices. File
 * events from it are posted back to the UI thread to redraw the list.
 */
package com.jalnetor.filebrowser.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnetor.ViewIds;
import com.jalnetor.FileTypeIds;
import com.jalnetor.clouds.model.descriptor.CloudDescriptor;
import com.jalnetor.errors.activity.ErrorActivity;
import com.jalnetor.filebrowser.BrowserLog;
import com.jalnetor.filebrowser.operations.FileOperationRunner;
import com.jalnetor.filebrowser.operations.model.FileEvent;
import com.jalnetor.filebrowser.operations.model.FileOperation;
import com.jalnetor.filebrowser.operations.listeners.FileEventListener;
import com.jalnetor.filebrowser.browser.stores.LocalFileStore;
import com.jalnetor.filebrowser.services.FileBrowserServices;
import com.jalnetor.filebrowser.display.FileDisplayHelper;
import com.jalnetor.filebrowser.utils.DensityUtils;
import com.jalnetor.filebrowser.preference.BrowserPreferences;
import com.jalnetor.filebrowser.sort.FileListUtils;
import com.jalnetor.filebrowser.views.ItemViewHolder;

import java.io.File;
import java.util.Arrays;

public class LocalBrowserAdapter extends AbstractBrowserAdapter implements FileEventListener {

	private File[] entries;
	private LocalFileStore store;
	private String currentPath;
	private FileDisplayHelper display = FileBrowserServices.displayHelper;

	@Override
	protected Object getItemForView(View view) {
		return getFileForView(view);
	}

	public LocalBrowserAdapter(ActionBarActivity activity, ListView list, CloudDescriptor descr) {
		super(activity, list, descr);

		// Any failure while building the store or the runner is shown through ErrorActivity, and
		// the adapter is still constructed.
		try {

			store = new LocalFileStore(mode, this);
			currentPath = store.getCurrentDir().getAbsolutePath();

			// The runner is created and started only once and then reused by later adapters.
			if (FileBrowserServices.operationRunner == null) {
				FileBrowserServices.operationRunner = new FileOperationRunner();
				FileBrowserServices.operationRunner.start();
			}

			View.OnClickListener clickListener = new RefreshClickListener(this);
			DensityUtils.setClickListener(screen.activity, ViewIds.button_refresh, null, clickListener);
		} catch (Exception e) {
			ErrorActivity.show(activity, e);
		}
	}

	@Override
	public void showScreen() {
		super.showScreen();
		// The listing is loaded before the store restores its state, and the content is shown
		// last.
		refreshListing();
		store.restoreState();
		screen.setContentVisible(true);
	}

	public void savePath() {
		BrowserPreferences.getInstance().setLastPath(currentPath);
	}

	public void hideRootPath() {
		screen.rootPathText.setVisibility(View.GONE);
	}

	@Override
	public void reload() {
		refreshListing();
	}

	@Override
	public Object getCurrentFolder() {
		return store.getCurrentDir();
	}

	public void onFileEvent(FileEvent event) {
		// The redraw is posted with runOnUiThread, so the list is changed only on the UI thread.
		screen.activity.runOnUiThread(new NotifyDataRunnable(this));
	}

	public void resetSource() {
		// Submits a new FileOperation to the shared runner and disables the display helper until
		// the next refreshListing enables it again.
		FileBrowserServices.operationRunner.submit(new FileOperation());
		display.setEnabled(false);
	}

	@Override
	public boolean navigateUp() {
		// Returns false at the store's root, so the caller can handle the back action itself.
		if (store.isRoot())
			return false;

		store.goUp();
		refreshListing();
		return true;
	}

	@Override
	public int getCount() {
		return entries == null ? 0 : entries.length;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null, which openItem ignores.
		return entries.length <= position ? null : entries[position];
	}

	public View getView(int position, View row, ViewGroup parent) {
		File item = (File) getItem(position);

		row = bindRow(position, row, parent, item.isDirectory(), item);
		ItemViewHolder holder = (ItemViewHolder) row.getTag();

		// Set name to view
		holder.nameView.setText(item.getName());
		holder.nameView.setTextSize(BrowserPreferences.getInstance().getNameTextSize());

		/*
		 * Set file size or hide if it`s not a file (and if enabled show long
		 * name)
		 */
		display.setFile(item);
		// The helper is pointed at this row's file first; the size, time, date and icon calls that
		// follow read from it.
		String size = display.getSize();
		int width = -2;
		// Same layout rule as the cloud rows: viewMode 1 hides the date block, and sizeless rows
		// widen the submenu area.
		if (viewMode == 1) {
			holder.dateLayout.setVisibility(View.GONE);
			if (size == null)
				width = mode.history.getItemWidth();
		} else {
			holder.dateLayout.setVisibility(View.VISIBLE);
			/** Set date and time */
			holder.timeView.setText(display.getTime());
			holder.timeView.setTextSize(BrowserPreferences.getInstance().getInfoTextSize());
			holder.timeView.setTag(position);

			holder.dateView.setText(display.getDate());
			holder.dateView.setTextSize(BrowserPreferences.getInstance().getInfoTextSize());
		}
		/** Set size */
		if (size == null) {
			holder.sizeView.setVisibility(View.GONE);
		} else {
			holder.sizeView.setVisibility(View.VISIBLE);
			holder.sizeView.setText(size);
			holder.sizeView.setTag(position);
			holder.sizeView.setTextSize(BrowserPreferences.getInstance().getInfoTextSize());
			holder.sizeView.setClickable(size != null && AbstractBrowserAdapter.viewMode == 1);
		}
		holder.submenuLayout.getLayoutParams().width = width;
		holder.submenuLayout.setTag(position);

		// Set file icon
		int iconId = display.getIconId();
		// With thumbnails on, iconId 0 draws the helper's bitmap, -1 becomes the image type icon,
		// and the image type icon also starts loadThumbnail with this adapter.
		if (BrowserPreferences.getInstance().isShowThumbnails()) {

			if (iconId == 0) {

				Bitmap image = display.getThumbnail();
				holder.typeIcon.setImageBitmap(image);

			} else {

				if (iconId == -1) {

					iconId = FileTypeIds.fbrowse_type_image;

				} else if (iconId == (FileTypeIds.fbrowse_type_image)) {

					display.loadThumbnail(this);
				}
				holder.typeIcon.setImageResource(iconId);
			}
		} else
			holder.typeIcon.setImageResource(iconId);

		return row;
	}

	@Override
	public void applySelection(int key) {
		// Only regular files are affected. Key 1 adds the unselected ones, and any other key
		// removes the selected ones.
		for (File i : entries) {

			if (!i.isFile())
				continue;

			final int index = selectedItems.indexOf(i);

			if (key == 1) {
				if (index == -1) {
					selectedItems.add(i);
					++selectedCount;
				}

			} else {

				if (index != -1) {
					selectedItems.remove(index);
					--selectedCount;
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public String[] getSelectedPaths() {
		// In plain browsing mode the current directory becomes the single result, and only if this
		// adapter owns the screen.
		if (isBrowsing()) {
			selectedItems.clear();
			if (isScreenOwner())
				selectedItems.add(store.getCurrentDir());
		}
		String dirs[] = new String[selectedItems.size()];
		for (int i = 0; i < dirs.length; ++i)
			dirs[i] = Uri.fromFile((File) selectedItems.get(i)).toString();
		return dirs;
	}

	@Override
	protected void openItem(Object data) {
		File f = (File) data;
		// A file is handed to openFile. A directory is entered through the store with the first
		// visible position, and then the listing is refreshed.
		if (f != null) {

			if (f.isFile()) {
				openFile(f);
			} else {
				store.open(f, screen.listView.getFirstVisiblePosition());
				refreshListing();
			}
		}
	}

	protected File getFileForView(View v) {
		return (File) super.getItemForView(v);
	}

	/**
	 * Refresh dir listing and update adapter
	 */
	public void refreshListing() {
		// Order matters: the entries must be loaded before the redraw, and the saved selection
		// index is applied after the adapter has changed.
		loadEntries();
		mode.history.update();
		notifyDataSetChanged();
		display.setEnabled(true);

		int selectIndex = store.getSelection();
		screen.listView.setSelection(selectIndex);
	}

	private void loadEntries() {
		// currentPath is taken from the store here, so savePath stores the directory that was last
		// listed.
		currentPath = store.getCurrentDir().getAbsolutePath();

		BrowserLog.log("Open folder: %s", store.getPath());
		// Sorting, when enabled, reorders the fresh array; files and folders are then counted for
		// the header.
		entries = store.listFiles();
		if (BrowserPreferences.getInstance().isSortEnabled())
			Arrays.sort(entries, FileListUtils.getComparator());

		int folders = 0;
		int files = 0;

		for (File file : entries) {
			if (file.isDirectory())
				folders++;
			else
				files++;
		}

		updateCounts(store.isRoot(), store.getPath(), folders, files);
	}
}
