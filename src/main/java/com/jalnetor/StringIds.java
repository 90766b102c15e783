package com.jalnetor;

/**
 * String ids under the names the file browser and dialog code use.
 */
public final class StringIds {
	private StringIds() {
	}

	/**
	 * String resource ids to pass to getString or setText; the int itself is not the text.
	 */
	public static final int fbrowse_already_present = R.string.fbrowse_already_present;
	public static final int fbrowse_clouds_dropbox_forbidden = R.string.fbrowse_clouds_dropbox_forbidden;
	/**
	 * The field name matches the resource name, so renaming either means renaming both.
	 */
	public static final int fbrowse_clouds_exc_auth_falied = R.string.fbrowse_clouds_exc_auth_falied;
	public static final int fbrowse_clouds_exc_conn = R.string.fbrowse_clouds_exc_conn;
	public static final int fbrowse_clouds_exc_host = R.string.fbrowse_clouds_exc_host;
	public static final int fbrowse_clouds_login_wait = R.string.fbrowse_clouds_login_wait;
	public static final int fbrowse_create_folder_error = R.string.fbrowse_create_folder_error;
	public static final int fbrowse_create_folder_ok = R.string.fbrowse_create_folder_ok;
	public static final int fbrowse_do_you_want_remove = R.string.fbrowse_do_you_want_remove;
	public static final int fbrowse_modified_date = R.string.fbrowse_modified_date;
	public static final int fbrowse_name = R.string.fbrowse_name;
	public static final int fbrowse_name_can_not_blank = R.string.fbrowse_name_can_not_blank;
	public static final int fbrowse_number_files = R.string.fbrowse_number_files;
	public static final int fbrowse_object_error_remove = R.string.fbrowse_object_error_remove;
	public static final int fbrowse_object_removed = R.string.fbrowse_object_removed;
	public static final int fbrowse_open_file_failed = R.string.fbrowse_open_file_failed;
	public static final int fbrowse_oper_create_folder = R.string.fbrowse_oper_create_folder;
	public static final int fbrowse_oper_create_folder_text = R.string.fbrowse_oper_create_folder_text;
	public static final int fbrowse_oper_information = R.string.fbrowse_oper_information;
	public static final int fbrowse_oper_information_text = R.string.fbrowse_oper_information_text;
	public static final int fbrowse_oper_refresh = R.string.fbrowse_oper_refresh;
	public static final int fbrowse_oper_remove = R.string.fbrowse_oper_remove;
	public static final int fbrowse_oper_remove_text = R.string.fbrowse_oper_remove_text;
	public static final int fbrowse_oper_rename = R.string.fbrowse_oper_rename;
	public static final int fbrowse_oper_rename_text = R.string.fbrowse_oper_rename_text;
	public static final int fbrowse_rename_error = R.string.fbrowse_rename_error;
	public static final int fbrowse_rename_ok = R.string.fbrowse_rename_ok;
	/**
	 * A string; FileTypeIds has a drawable named fbrowse_sdcard, and the two ids differ.
	 */
	public static final int fbrowse_sdcard = R.string.fbrowse_sdcard;
	public static final int fbrowse_size = R.string.fbrowse_size;
	public static final int fbrowse_subfolders = R.string.fbrowse_subfolders;
	public static final int file_name = R.string.file_name;
	public static final int not_supported_for_download = R.string.not_supported_for_download;
}
