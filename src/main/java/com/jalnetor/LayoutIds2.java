package com.jalnetor;

/**
 * Layout ids under the names the file browser, logging, toolbar and editor code use.
 */
public final class LayoutIds2 {
	private LayoutIds2() {
	}

	/**
	 * Layouts to inflate; fbrowse_rename here is a layout, while LayoutIds.fbrowse_rename is a
	 * view id.
	 */
	public static final int ask_file_name = R.layout.ask_file_name;
	public static final int editor_colors_grid_item = R.layout.editor_colors_grid_item;
	public static final int editor_smiles_grid = R.layout.editor_smiles_grid;
	public static final int editor_smiles_grid_item = R.layout.editor_smiles_grid_item;
	public static final int fbrowse_information = R.layout.fbrowse_information;
	public static final int fbrowse_rename = R.layout.fbrowse_rename;
	public static final int logcat_line = R.layout.logcat_line;
	public static final int logcat_tags_dialog = R.layout.logcat_tags_dialog;
	public static final int logcat_tags_dialog_item = R.layout.logcat_tags_dialog_item;
	public static final int logging_notification = R.layout.logging_notification;
	public static final int release_notes = R.layout.release_notes;
	public static final int saving_layout = R.layout.saving_layout;
	public static final int toolbar_overflow_item = R.layout.toolbar_overflow_item;
	public static final int toolbar_overflow_menu = R.layout.toolbar_overflow_menu;
}
