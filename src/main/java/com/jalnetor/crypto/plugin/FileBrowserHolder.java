/*
 * Holds the title, browse controls, browse and import buttons, path, dump text and file list;
 * ViewBinders.createFileBrowser fills all seven fields by id.
 */
package com.jalnetor.crypto.plugin;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class FileBrowserHolder {
	public TextView titleText;
	public LinearLayout browseControls;
	public Button browseButton;
	public Button importKeysButton;
	public TextView pathText;
	public TextView dumpText;
	public ListView fileList;
}
