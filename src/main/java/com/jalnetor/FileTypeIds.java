package com.jalnetor;

/**
 * Icon ids of file types, clouds and check marks in the file browser.
 */
public final class FileTypeIds {
	private FileTypeIds() {
	}

	/**
	 * Resource ids of the current build; never store them, as they can change when resources are
	 * rebuilt.
	 */
	public static final int fbrowse_boxcom = R.drawable.fbrowse_boxcom;
	public static final int fbrowse_check_off = R.drawable.fbrowse_check_off;
	public static final int fbrowse_check_on = R.drawable.fbrowse_check_on;
	public static final int fbrowse_dropbox = R.drawable.fbrowse_dropbox;
	public static final int fbrowse_gdrive = R.drawable.fbrowse_gdrive;
	public static final int fbrowse_onedrive = R.drawable.fbrowse_onedrive;
	public static final int fbrowse_sdcard = R.drawable.fbrowse_sdcard;
	public static final int fbrowse_type_folder = R.drawable.fbrowse_type_folder;
	public static final int fbrowse_type_image = R.drawable.fbrowse_type_image;
	public static final int fbrowse_type_unknown = R.drawable.fbrowse_type_unknown;
}
