/*
 * Manages the adapters shown in one ListView: an optional root chooser, the local browser and one
 * adapter per cloud opened so far. addBrowser must run first; it creates the local adapter and,
 * unless clouds are disabled, a root chooser at index 0. selectAdapter finds or creates an adapter
 * and records its position in selectedIndex, which getCurrentAdapter reads.
 */
package com.jalnetor.filebrowser.cloud;

import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ListView;

import com.jalnetor.LayoutIds;
import com.jalnetor.clouds.model.descriptor.CloudDescriptor;
import com.jalnetor.clouds.constants.CloudRegistry;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.filebrowser.adapter.AbstractBrowserAdapter;
import com.jalnetor.filebrowser.adapter.CloudBrowserAdapter;
import com.jalnetor.filebrowser.adapter.LocalBrowserAdapter;
import com.jalnetor.filebrowser.adapter.SelectRootAdapter;

import java.util.List;

public class FileBrowserController {
	/**
	 * Icon types for selectAdapter: ROOT_INDEX picks the root chooser, NO_CLOUD_INDEX the local
	 * browser.
	 */
	public static int ROOT_INDEX = -2;
	public static int NO_CLOUD_INDEX = -1;

	private final ActionBarActivity activity;
	private final ListView listView;
	private final List<AbstractBrowserAdapter> adapters = CollectionUtils.newList();
	private int selectedIndex;
	private View.OnClickListener clickListener = new RootClickListener(this);

	public FileBrowserController(ActionBarActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
		bindRootClicks();
	}

	public void addBrowser() {
		CloudUrls.initialize();
		CloudDescriptor cloud = CloudRegistry.getCloud(NO_CLOUD_INDEX);
		LocalBrowserAdapter adapter = new LocalBrowserAdapter(activity, listView, cloud);
		adapters.add(adapter);

		// With clouds disabled only the local adapter exists and is shown directly; otherwise the
		// root chooser goes in front of it and is shown first.
		boolean showRoot = LocalBrowserAdapter.getMode().disableClouds;
		if (showRoot) {
			adapter.onSelectionChanged();
			selectAdapter(NO_CLOUD_INDEX);
		} else {
			SelectRootAdapter rootAdapter = new SelectRootAdapter(activity, listView, this);
			adapters.add(0, rootAdapter);
			selectedIndex = 0;
			selectAdapter(ROOT_INDEX);
		}
	}

	private void bindRootClicks() {
		CollectionUtils.findView(activity, LayoutIds.fbrowse_select_root).setOnClickListener(clickListener);
		CollectionUtils.findView(activity, LayoutIds.fbrowse_textview_path_root).setOnClickListener(clickListener);
	}

	public AbstractBrowserAdapter getCurrentAdapter() {
		return adapters.get(selectedIndex);
	}

	public List<AbstractBrowserAdapter> getAdapters() {
		return adapters;
	}

	public List<CloudDescriptor> getRoots() {
		return CloudRegistry.getAll();
	}

	/**
	 * Counts past each adapter whose icon type differs, so selectedIndex ends at the match. If
	 * none matches, a new cloud adapter is appended at the counted index; e.g. with [root, local]
	 * it lands at 2. ROOT_INDEX returns false unless index 0 holds the root chooser.
	 */
	public boolean selectAdapter(int iconType) {
		AbstractBrowserAdapter resource = null;
		selectedIndex = 0;
		if (iconType != ROOT_INDEX) {
			CloudDescriptor cloud = CloudRegistry.getCloud(iconType);
			for (AbstractBrowserAdapter adapter : adapters) {
				if (adapter.getIconType() != iconType) {
					selectedIndex++;
					continue;
				}
				resource = adapter;
				break;
			}
			if (resource == null) {
				resource = new CloudBrowserAdapter(activity, listView, cloud);
				adapters.add(resource);
			}
		} else {
			resource = adapters.get(0);
			if (!(resource instanceof SelectRootAdapter))
				return false;
		}
		AbstractBrowserAdapter adapter = resource;
		listView.setAdapter(adapter);
		adapter.showScreen();
		activity.supportInvalidateOptionsMenu();
		return true;
	}

	public void refreshAll() {
		for (AbstractBrowserAdapter adapter : adapters) {
			adapter.resetSource();
			if (adapter instanceof LocalBrowserAdapter)
				((LocalBrowserAdapter) adapter).attachItemListener();
		}
	}

	/**
	 * Joins every adapter's selected paths in list order, skipping adapters that return null.
	 */
	public String[] getSelectedPaths() {
		List<String> paths = CollectionUtils.newList();
		for (AbstractBrowserAdapter adapter : adapters) {
			String[] array2 = adapter.getSelectedPaths();
			if (array2 == null)
				continue;
			paths.addAll(CollectionUtils.asList(array2));
		}
		return CollectionUtils.toArray(paths, String.class);
	}

	public ActionBarActivity getActivity() {
		return activity;
	}
}
