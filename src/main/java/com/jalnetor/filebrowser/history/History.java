package com.jalnetor.filebrowser.history;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.filebrowser.adapter.AbstractBrowserAdapter;
import com.jalnetor.filebrowser.options.PathLinkSpan;
import com.jalnetor.filebrowser.path.PathClickHandler;
import com.jalnetor.filebrowser.sort.FileListUtils;

import java.util.List;

/**
 * The path of the shown folder, from its root down, written into the path bar as links: each name
 * but the last opens its folder through the handler.
 */
public class History {

	private PathClickHandler handler;
	private List<String> names = CollectionUtils.newList();

	/**
	 * Called by the store of the shown location whenever its folder changes.
	 */
	public void set(PathClickHandler handler, List<String> names) {
		this.handler = handler;
		// The list is kept as given; nothing shows until update runs.
		this.names = names;
	}

	public void update() {
		TextView pathView = AbstractBrowserAdapter.getMode().pathView;
		// One handler serves every link, so the last update decides where clicks go.
		PathLinkSpan.handler = handler;
		SpannableStringBuilder text = new SpannableStringBuilder();
		for (int i = 0; i < names.size(); i++) {
			// Names join as in a file path: "/" and "tmp" give "/tmp".
			if (text.length() > 0 && text.charAt(text.length() - 1) != '/')
				text.append('/');
			int start = text.length();
			text.append(names.get(i));
			// The last name is the folder shown and gets no link; each link carries its index in
			// names, which handlePathClick receives.
			if (i < names.size() - 1)
				text.setSpan(new PathLinkSpan(i), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		pathView.setText(text);
	}

	/**
	 * Width of the menu opener of a folder row in the compact layout: one row height, so the
	 * opener is a square.
	 */
	public int getItemWidth() {
		return FileListUtils.measureNameColumn(names).y;
	}
}
