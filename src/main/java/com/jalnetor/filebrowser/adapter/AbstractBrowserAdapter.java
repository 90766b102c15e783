/*
 * Base list adapter for a file browser screen that both the local and the cloud variants extend.
 * All instances share one static screen holder and one set of browse options, and the first
 * constructor creates them. A subclass calls showScreen to take over the list view: the view's tag
 * then points at that adapter, and the single item click listener reads the tag to route clicks.
 * Rows are bound through bindRow. Selection lives in selectedItems, and notifyDataSetChanged
 * refreshes the list, the history and the selected-count label together.
 */
package com.jalnetor.filebrowser.adapter;

import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnetor.LayoutIds;
import com.jalnetor.ViewIds;
import com.jalnetor.FileTypeIds;
import com.jalnetor.StringIds;
import com.jalnetor.clouds.model.descriptor.CloudDescriptor;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.filebrowser.cloud.FileBrowserController;
import com.jalnetor.filebrowser.menu.popup.SubmenuController;
import com.jalnetor.filebrowser.utils.DensityUtils;
import com.jalnetor.filebrowser.utils.FileOpener;
import com.jalnetor.filebrowser.utils.Notifier;
import com.jalnetor.filebrowser.utils.ScreenUtils;
import com.jalnetor.filebrowser.options.BrowseOptions;
import com.jalnetor.filebrowser.views.BrowserViewHolder;
import com.jalnetor.filebrowser.views.ItemViewHolder;

import java.io.File;
import java.util.List;

public abstract class AbstractBrowserAdapter extends BaseAdapter {

	/**
	 * Static, so it outlives any single adapter; release() nulls it so the next constructor builds
	 * a fresh holder and fresh options.
	 */
	protected static BrowserViewHolder screen;
	protected static BrowseOptions mode;

	/**
	 * The list holds the selected objects; selectedCount is adjusted by hand beside it, while the
	 * on-screen count is taken from the list size.
	 */
	protected List<Object> selectedItems = CollectionUtils.newList();
	protected int selectedCount = 0;
	private View.OnClickListener menuClickListener = new SubmenuClickListener(this);
	private View.OnClickListener selectClickListener = new SelectClickListener(this);
	protected final CloudDescriptor location;
	final SubmenuController submenuController;
	/**
	 * Created once and shared by all adapters, because it resolves its target from the list view's
	 * tag rather than from the adapter it was built with.
	 */
	private static AdapterView.OnItemClickListener itemClickListener;
	public static int viewMode;

	/**
	 * Clears both shared references, so the next adapter constructed builds a new
	 * BrowserViewHolder and BrowseOptions and attaches a new listener.
	 */
	public static void release() {
		screen = null;
		itemClickListener = null;
	}

	public static BrowseOptions getMode() {
		return mode;
	}

	/**
	 * Each construction blanks the path labels and zeroes the counts on the shared screen, and
	 * reads the current view mode.
	 */
	public AbstractBrowserAdapter(ActionBarActivity activity, ListView list, CloudDescriptor descr) {
		location = descr;
		submenuController = new SubmenuController(activity, this);

		if (screen == null) {
			screen = new BrowserViewHolder(activity, list);
			mode = new BrowseOptions(screen.activity.getIntent(), screen.pathText);
		}
		screen.pathText.setText(null);
		screen.rootPathText.setText(null);
		updateCounts(true, null, 0, 0);
		viewMode = ScreenUtils.getViewMode();
	}

	/**
	 * Tagging the list view with this adapter makes it the screen owner, so the shared click
	 * listener routes to it. The path row is shown only when a location descriptor exists.
	 */
	public void showScreen() {
		attachItemListener();
		screen.listView.setTag(this);
		boolean isInternal = location != null;
		DensityUtils.setVisible(screen.pathLayout, isInternal);
		if (isInternal)
			screen.rootPathText.setText(location.name);
	}

	/**
	 * True only when neither folder selection, file selection nor multi-select is enabled.
	 */
	protected boolean isBrowsing() {
		return !mode.selectFolders && !mode.selectFiles && !mode.multiSelect;
	}

	/**
	 * Compared by identity against the tag that showScreen sets, so only the adapter that last
	 * showed the screen counts as owner.
	 */
	protected boolean isScreenOwner() {
		return screen.listView.getTag() == this;
	}

	public int getIconType() {
		return location == null ? FileBrowserController.ROOT_INDEX : location.id;
	}

	protected void updateCounts(boolean isRoot, String path, int folders, int files) {
		screen.filesText.setText(Integer.toString(files));
		screen.dirsText.setText(Integer.toString(folders));
	}

	protected void openFile(File file) {
		if (!FileOpener.open(screen.activity, file))
			Notifier.show(screen.activity, StringIds.fbrowse_open_file_failed);
	}

	/**
	 * The clicked view's tag must be a row position; bindRow sets it on the checkbox, and getView
	 * sets it on the time, size and submenu views.
	 */
	protected Object getItemForView(View view) {
		Integer position = (Integer) view.getTag();
		return getItem(position);
	}

	/**
	 * Recycles the row: a new row gets its holder and click listeners once, and a reused row takes
	 * its holder back from the tag.
	 */
	protected View bindRow(int position, View row, ViewGroup parent, boolean isFolder, Object item) {

		ItemViewHolder holder;
		if (row == null) {

			row = screen.inflater.inflate(LayoutIds.fbrowse_listview_item, null);
			holder = new ItemViewHolder(row, selectClickListener);
			holder.timeView.setOnClickListener(menuClickListener);
			holder.sizeView.setOnClickListener(menuClickListener);
			holder.submenuLayout.setOnClickListener(menuClickListener);
			row.setTag(holder);

		} else {
			holder = (ItemViewHolder) row.getTag();
		}

		// A folder row gets a checkbox only under selectFolders and a file row only under
		// selectFiles; otherwise the checkbox stays INVISIBLE, so it still takes its space.
		if ((isFolder ? mode.selectFolders : mode.selectFiles)) {
			holder.checkbox.setVisibility(View.VISIBLE);
			setCheckIcon(holder.checkbox, item);
		} else {
			holder.checkbox.setVisibility(View.INVISIBLE);
		}
		holder.checkbox.setTag(position);

		return row;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		// The list is redrawn first, and then history, the selected-items label and the
		// onSelectionChanged hook follow, so any data change also refreshes selection state.
		super.notifyDataSetChanged();
		mode.history.update();
		TextView selectedText = (TextView) screen.activity.findViewById(ViewIds.fbrowse_textview_tasks);
		selectedText.setText(Integer.toString(selectedItems.size()));
		onSelectionChanged();
	}

	public void onSelectionChanged() {

	}

	final void setCheckIcon(final ImageView img, final Object item) {
		if (selectedItems.indexOf(item) == -1)
			img.setImageResource(FileTypeIds.fbrowse_check_off);
		else
			img.setImageResource(FileTypeIds.fbrowse_check_on);
	}

	public abstract void applySelection(int key);

	public abstract void resetSource();

	public abstract String[] getSelectedPaths();

	protected abstract void openItem(Object obj);

	public abstract void reload();

	public abstract boolean navigateUp();

	public abstract Object getCurrentFolder();

	/**
	 * Does nothing after the first call until release() clears the listener.
	 */
	public void attachItemListener() {
		if (itemClickListener == null) {
			itemClickListener = new ItemClickListener(this);
			screen.listView.setOnItemClickListener(itemClickListener);
		}
	}
}
