package com.jalnetor.filebrowser.browser.stores;

import android.widget.ListView;

import com.jalnetor.clouds.model.item.CloudItem;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.filebrowser.adapter.CloudBrowserAdapter;
import com.jalnetor.filebrowser.options.BrowseOptions;
import com.jalnetor.filebrowser.path.PathClickHandler;
import com.jalnetor.filebrowser.sort.FileListUtils;

import java.util.List;
import java.util.Map;

/**
 * The cloud folder being browsed, and the list position of each folder left for a subfolder,
 * given back on the way up.
 */
public class SelectionStore implements PathClickHandler {

	private final BrowseOptions mode;
	private final CloudBrowserAdapter adapter;
	private final ListView list;
	private Folder current;
	/**
	 * Keyed by the Folder itself, not by a path.
	 */
	private final Map<Folder, Integer> positions = CollectionUtils.newHashMap();

	public SelectionStore(BrowseOptions mode, CloudBrowserAdapter adapter, ListView list) {
		this.mode = mode;
		this.adapter = adapter;
		this.list = list;
	}

	/**
	 * The children of folder that pass the filters of the options.
	 */
	public List<CloudItem> getChildren(Folder folder) {
		List<CloudItem> children = CollectionUtils.newList();
		for (CloudItem item : folder.children)
			if (FileListUtils.matchesFilter(mode, item instanceof Folder, item.getName()))
				children.add(item);
		return children;
	}

	/**
	 * Enters folder, keeping the list position of the folder left.
	 */
	public void open(Folder folder, int position) {
		// Before any folder is shown there is no position to keep.
		if (current != null)
			positions.put(current, position);
		// The adapter calls setCurrent back once it shows the folder.
		adapter.navigateTo(folder);
	}

	/**
	 * Called by the adapter when it shows folder.
	 */
	public void setCurrent(Folder folder) {
		current = folder;
		List<String> names = CollectionUtils.newList();
		// Names run from the account's root folder down.
		for (Folder f = folder; f != null; f = f.parent)
			names.add(0, f.getName());
		mode.history.set(this, names);
	}

	/**
	 * False at the root of the cloud.
	 */
	public boolean goUp(Folder folder) {
		if (folder == null || folder.parent == null)
			return false;
		adapter.navigateTo(folder.parent);
		// Removed, so a kept position is given back only once; none gives the top of the list.
		Integer position = positions.remove(folder.parent);
		list.setSelection(position == null ? 0 : position);
		return true;
	}

	/**
	 * Opens the root folder of an account.
	 */
	public void select(Folder account) {
		adapter.navigateTo(account);
	}

	public void clear() {
		current = null;
		positions.clear();
	}

	@Override
	public void handlePathClick(int index) {
		List<Folder> folders = CollectionUtils.newList();
		// Index 0 is the account's root folder, as in setCurrent's names.
		for (Folder f = current; f != null; f = f.parent)
			folders.add(0, f);
		adapter.navigateTo(folders.get(index));
	}
}
