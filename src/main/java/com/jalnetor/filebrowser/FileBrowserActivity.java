package com.jalnetor.filebrowser;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.jalnetor.activity.MyActivity;
import com.jalnetor.commons.utils.MenuItemUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.filebrowser.adapter.AbstractBrowserAdapter;
import com.jalnetor.filebrowser.adapter.CloudBrowserAdapter;
import com.jalnetor.filebrowser.adapter.CloudPickTask;
import com.jalnetor.filebrowser.adapter.LocalBrowserAdapter;
import com.jalnetor.filebrowser.cloud.FileBrowserController;
import com.jalnetor.filebrowser.operations.FileOperations;
import com.jalnetor.filebrowser.options.BrowseOptions;

/**
 * The file browser screen. Its options come from the com.jalnetor.filebrowser.extra.* extras
 * (BrowseOptions); Done returns the picked items, as URI texts, in EXTRA_SELECTED_PATHS. Back goes
 * up a folder, and at the top closes the screen without a result. In a cloud, the Log in button of
 * the signed-out panel and the Log in / Log out menu item sign in and out.
 */
public class FileBrowserActivity extends MyActivity implements View.OnClickListener {

	public static final String EXTRA_SELECTED_PATHS = "com.jalnetor.filebrowser.extra.SELECTED_PATHS";

	private FileBrowserController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fbrowse_listview_main);
		// The adapters keep the views of the screen in static fields; a new screen needs new ones.
		AbstractBrowserAdapter.release();
		controller = new FileBrowserController(this, (ListView) findViewById(R.id.list));
		findViewById(R.id.fbrowse_logging_button).setOnClickListener(this);
		// The browsers are added before one is selected below.
		controller.addBrowser();
		// -2 leaves the screen as addBrowser set it up; any other value is passed to
		// selectAdapter.
		int cloud = AbstractBrowserAdapter.getMode().openCloudOnStart;
		if (cloud != -2)
			controller.selectAdapter(cloud);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		BrowseOptions mode = AbstractBrowserAdapter.getMode();
		// The selection items only make sense when several items can be checked.
		if (mode.multiSelect) {
			MenuItemUtils.addMenuItem(menu, R.id.fbrowse_select_all, getString(R.string.fbrowse_show_file_select_all_in_folder));
			MenuItemUtils.addMenuItem(menu, R.id.fbrowse_select_clear_in_folder, getString(R.string.fbrowse_show_file_select_clear_all_in_folder));
			MenuItemUtils.addMenuItem(menu, R.id.fbrowse_select_clear_all, getString(R.string.fbrowse_show_file_select_clear_all));
		}
		MenuItemUtils.addMenuItem(menu, R.id.fbrowse_oper_create_folder, FileOperations.labelFor(FileOperations.CREATE_FOLDER));
		MenuItemUtils.addMenuItem(menu, R.id.fbrowse_oper_refresh, FileOperations.labelFor(FileOperations.REFRESH));
		MenuItemUtils.addMenuItem(menu, R.id.fbrowse_logging, getString(R.string.fbrowse_button_login));
		// A button text given in the options replaces the default Done label.
		String done = mode.okButtonText != null ? mode.okButtonText : getString(R.string.fbrowse_action_done);
		// Done is always in the action bar, never folded into the overflow menu.
		MenuItemUtils.setShowAsAlways(MenuItemUtils.addMenuItem(menu, R.id.fbrowse_action_done, done));
		return true;
	}

	/**
	 * Folder operations only where a folder is shown, not in the list of roots.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Only the list of roots returns a null current folder, so this hides the folder
		// operations there alone.
		boolean inFolder = controller.getCurrentAdapter().getCurrentFolder() != null;
		menu.findItem(R.id.fbrowse_oper_create_folder).setVisible(inFolder);
		menu.findItem(R.id.fbrowse_oper_refresh).setVisible(inFolder);
		AbstractBrowserAdapter adapter = controller.getCurrentAdapter();
		MenuItem logging = menu.findItem(R.id.fbrowse_logging);
		// The item's title follows the cloud's sign-in state each time the menu is prepared.
		logging.setVisible(adapter instanceof CloudBrowserAdapter);
		if (adapter instanceof CloudBrowserAdapter)
			logging.setTitle(((CloudBrowserAdapter) adapter).isSignedIn() ? R.string.fbrowse_button_logout : R.string.fbrowse_button_login);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AbstractBrowserAdapter adapter = controller.getCurrentAdapter();
		int id = item.getItemId();
		// The keys of applySelection are 1 to check all in the folder, 2 to clear the folder and 3
		// to clear everything. The log item outside a cloud, and any other item, goes to the base
		// class.
		if (id == R.id.fbrowse_action_done)
			done();
		else if (id == R.id.fbrowse_select_all)
			adapter.applySelection(1);
		else if (id == R.id.fbrowse_select_clear_in_folder)
			adapter.applySelection(2);
		else if (id == R.id.fbrowse_select_clear_all)
			adapter.applySelection(3);
		else if (id == R.id.fbrowse_oper_create_folder)
			FileOperations.create(FileOperations.CREATE_FOLDER, adapter).bind(adapter.getCurrentFolder(), this);
		else if (id == R.id.fbrowse_oper_refresh)
			FileOperations.create(FileOperations.REFRESH, adapter).bind(null, this);
		else if (id == R.id.fbrowse_logging && adapter instanceof CloudBrowserAdapter)
			((CloudBrowserAdapter) adapter).setSignedIn(!((CloudBrowserAdapter) adapter).isSignedIn());
		else
			return super.onOptionsItemSelected(item);
		return true;
	}

	/**
	 * The Log in button of a cloud's signed-out panel.
	 */
	@Override
	public void onClick(View v) {
		AbstractBrowserAdapter adapter = controller.getCurrentAdapter();
		if (adapter instanceof CloudBrowserAdapter)
			((CloudBrowserAdapter) adapter).setSignedIn(true);
	}

	@Override
	protected boolean isBackConsumed() {
		// False once the adapter cannot go higher, and always on the list of roots, so Back then
		// closes the screen.
		return controller.getCurrentAdapter().navigateUp();
	}

	/**
	 * Returns the picked items and remembers the local folder shown, where the next browser starts.
	 * A pick of files only that holds files of a cloud gets every cloud's files fetched first and
	 * given as local files.
	 */
	private void done() {
		AbstractBrowserAdapter adapter = controller.getCurrentAdapter();
		// Only a local folder is remembered as the start of the next browser.
		if (adapter instanceof LocalBrowserAdapter)
			((LocalBrowserAdapter) adapter).savePath();
		BrowseOptions mode = AbstractBrowserAdapter.getMode();
		String[] paths = controller.getSelectedPaths();
		boolean inCloud = false;
		for (String path : paths)
			inCloud |= !path.startsWith("file:");
		// When folders may be picked, cloud URIs are returned as they are; the task calls
		// finishWith itself once its fetches end.
		if (inCloud && mode.selectFiles && !mode.selectFolders)
			new CloudPickTask(this, controller.getAdapters(), paths).execute();
		else
			finishWith(paths);
	}

	/**
	 * Gives the paths, as URI texts, to the caller and closes the screen.
	 */
	public void finishWith(String[] paths) {
		Intent data = new Intent();
		// The caller reads a String array under this key, with RESULT_OK.
		data.putExtra(EXTRA_SELECTED_PATHS, paths);
		setResult(RESULT_OK, data);
		finish();
	}
}
