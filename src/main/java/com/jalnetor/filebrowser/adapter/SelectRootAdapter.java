package com.jalnetor.filebrowser.adapter;

import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnetor.LayoutIds;
import com.jalnetor.clouds.model.descriptor.CloudDescriptor;
import com.jalnetor.filebrowser.cloud.FileBrowserController;
import com.jalnetor.filebrowser.views.ItemViewHolder;

import java.util.List;

/**
 * The list of roots, the device storage and each cloud; a tap opens that root's browser.
 */
public class SelectRootAdapter extends AbstractBrowserAdapter {

	private final FileBrowserController controller;
	private final List<CloudDescriptor> roots;

	public SelectRootAdapter(ActionBarActivity activity, ListView list, FileBrowserController controller) {
		super(activity, list, null);
		this.controller = controller;
		// The roots are read once, when the adapter is made.
		roots = controller.getRoots();
	}

	@Override
	public void showScreen() {
		super.showScreen();
		screen.setContentVisible(true);
		updateCounts(true, null, 0, 0);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return roots.size();
	}

	@Override
	public Object getItem(int position) {
		return roots.get(position);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			// The row and its holder are made once; a recycled row keeps its holder in the tag.
			row = screen.inflater.inflate(LayoutIds.fbrowse_listview_item, null);
			row.setTag(new ItemViewHolder(row, null));
		}
		ItemViewHolder holder = (ItemViewHolder) row.getTag();
		CloudDescriptor root = roots.get(position);
		// INVISIBLE keeps the checkbox's space in the row, unlike the views hidden with GONE
		// below.
		holder.checkbox.setVisibility(View.INVISIBLE);
		holder.typeIcon.setImageDrawable(root.getIcon());
		holder.nameView.setText(root.name);
		holder.dateLayout.setVisibility(View.GONE);
		holder.sizeView.setVisibility(View.GONE);
		holder.submenuLayout.setVisibility(View.GONE);
		return row;
	}

	@Override
	protected void openItem(Object obj) {
		// A root is opened by its descriptor's id.
		controller.selectAdapter(((CloudDescriptor) obj).id);
	}

	@Override
	public void applySelection(int key) {
	}

	@Override
	public void resetSource() {
	}

	/**
	 * Roots are not picked.
	 */
	@Override
	public String[] getSelectedPaths() {
		// Null, not an empty array.
		return null;
	}

	@Override
	public void reload() {
		notifyDataSetChanged();
	}

	@Override
	public boolean navigateUp() {
		// Back is never consumed here, so it closes the screen.
		return false;
	}

	@Override
	public Object getCurrentFolder() {
		// Null hides the folder operations in the menu.
		return null;
	}
}
