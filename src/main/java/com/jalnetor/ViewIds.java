package com.jalnetor;

/**
 * View ids under the names the file browser adapters use.
 */
public final class ViewIds {
	private ViewIds() {
	}

	/**
	 * fbrowse_textview_tasks here equals LayoutIds.fbrowse_textview_tasks.
	 */
	public static final int button_refresh = R.id.button_refresh;
	public static final int fbrowse_textview_tasks = R.id.fbrowse_textview_tasks;
}
