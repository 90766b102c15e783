package com.jalnetor;

/**
 * View ids, and the file browser row layout, under the names the file browser, logging and editor code use.
 */
public final class LayoutIds {
	private LayoutIds() {
	}

	/**
	 * Each field copies a generated R.id value, which can change between builds, so never persist
	 * one.
	 */
	public static final int border = R.id.border;
	public static final int cancel_button = R.id.cancel_button;
	public static final int checkbox = R.id.checkbox;
	public static final int color = R.id.color;
	public static final int edit = R.id.edit;
	public static final int ext = R.id.ext;
	public static final int fbrowse_item_imageview_checkbox = R.id.fbrowse_item_imageview_checkbox;
	public static final int fbrowse_item_imageview_type = R.id.fbrowse_item_imageview_type;
	public static final int fbrowse_item_layout_date = R.id.fbrowse_item_layout_date;
	public static final int fbrowse_item_layout_submenu = R.id.fbrowse_item_layout_submenu;
	public static final int fbrowse_item_textview_date = R.id.fbrowse_item_textview_date;
	public static final int fbrowse_item_textview_name = R.id.fbrowse_item_textview_name;
	public static final int fbrowse_item_textview_size = R.id.fbrowse_item_textview_size;
	public static final int fbrowse_item_textview_time = R.id.fbrowse_item_textview_time;
	public static final int fbrowse_layout_information = R.id.fbrowse_layout_information;
	public static final int fbrowse_layout_main = R.id.fbrowse_layout_main;
	public static final int fbrowse_layout_path = R.id.fbrowse_layout_path;
	/**
	 * The only layout here: a row to inflate, not an id for findViewById.
	 */
	public static final int fbrowse_listview_item = R.layout.fbrowse_listview_item;
	public static final int fbrowse_not_logging_layout = R.id.fbrowse_not_logging_layout;
	/**
	 * A view id; LayoutIds2.fbrowse_rename of the same name is a layout.
	 */
	public static final int fbrowse_rename = R.id.fbrowse_rename;
	public static final int fbrowse_select_root = R.id.fbrowse_select_root;
	public static final int fbrowse_textview_dirs = R.id.fbrowse_textview_dirs;
	public static final int fbrowse_textview_files = R.id.fbrowse_textview_files;
	public static final int fbrowse_textview_path = R.id.fbrowse_textview_path;
	public static final int fbrowse_textview_path_root = R.id.fbrowse_textview_path_root;
	/**
	 * Same value as ViewIds.fbrowse_textview_tasks.
	 */
	public static final int fbrowse_textview_tasks = R.id.fbrowse_textview_tasks;
	public static final int grid = R.id.grid;
	public static final int image = R.id.image;
	public static final int list = R.id.list;
	public static final int ok_button = R.id.ok_button;
	public static final int progress_bar = R.id.progress_bar;
	public static final int progress_circle = R.id.progress_circle;
	public static final int text = R.id.text;
	public static final int title = R.id.title;
	public static final int web_view = R.id.web_view;
}
