/*
 * Lists the contents of a cloud storage location and handles sign-in, folder loading and file
 * download for it. showScreen makes sure credentials are present, then navigateTo either shows a
 * folder that already has children or starts an asynchronous load. The loaded result comes back
 * into handleResult, which fixes the root folder, takes the children from the SelectionStore and
 * shows the folder. showFolder sets currentFolder, updates the counts and redraws.
 * setSignedIn(false) wipes the current folder, the store and the selection.
 */
package com.jalnetor.filebrowser.adapter;

import android.os.AsyncTask;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnetor.StringIds;
import com.jalnetor.activity.MyActivity;
import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.clouds.model.descriptor.CloudDescriptor;
import com.jalnetor.clouds.exceptions.AuthorizationFailedException;
import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.model.item.CloudItem;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.clouds.model.Credentials;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.filebrowser.cloud.CloudUtils;
import com.jalnetor.filebrowser.preference.BrowserPreferences;
import com.jalnetor.filebrowser.browser.stores.SelectionStore;
import com.jalnetor.filebrowser.views.ItemViewHolder;
import com.jalnetor.filebrowser.callbacks.BrowserAction;
import com.jalnetor.filebrowser.tasks.CloudDownloadTask;
import com.jalnetor.filebrowser.tasks.CloudLoadTask;
import com.jalnetor.filebrowser.tasks.results.base.BrowserResult;
import com.jalnetor.filebrowser.tasks.results.CloudResult;
import com.jalnetor.filebrowser.tasks.results.ErrorResult;
import com.jalnetor.filebrowser.format.FileSizeFormatter;
import com.jalnetor.filebrowser.utils.ResourceUtils;
import com.jalnetor.filebrowser.login.callbacks.LoginCallback;
import com.jalnetor.filebrowser.sort.FormatUtils;

import java.util.Collections;
import java.util.List;

public class CloudBrowserAdapter extends AbstractBrowserAdapter implements BrowserAction {

	private Folder rootFolder;
	private SelectionStore selectionStore;
	Folder currentFolder = null;
	private LoginCallback loginCallback = new CloudLoginCallback(this);
	/**
	 * Field initializers run after the super constructor returns, so location is already set when
	 * getProvider is called here.
	 */
	final CloudProvider cloudManager = location.getProvider();

	public CloudBrowserAdapter(ActionBarActivity activity, ListView list, CloudDescriptor descr) {
		super(activity, list, descr);
	}

	@Override
	public void showScreen() {
		super.showScreen();
		selectionStore = new SelectionStore(mode, this, screen.listView);

		// Without a token, the first stored account is used. If no account exists, the screen
		// switches to the signed-out state and loading is skipped.
		if (cloudManager.getToken() == null) {

			List<Credentials> tmp = cloudManager.getCloudInfo().getAccounts();

			if (tmp.isEmpty()) {

				setSignedIn(false);
				return;

			} else {

				// Auto sign on with first known account
				cloudManager.setToken(tmp.get(0));
			}
		}
		screen.setContentVisible(true);
		// On the first show currentFolder is null, so this starts a load of the default folder
		// rather than drawing anything.
		navigateTo(currentFolder);
	}

	@Override
	public void reload() {
		if (currentFolder != null)
			loadFolder(currentFolder);
	}

	@Override
	public Object getCurrentFolder() {
		return currentFolder;
	}

	public Folder getRootFolder() {
		return rootFolder;
	}

	/**
	 * Zero before any folder is shown or after sign-out, so the list draws empty instead of
	 * failing.
	 */
	public int getCount() {
		return currentFolder == null ? 0 : currentFolder.children.size();
	}

	public Object getItem(int position) {
		return currentFolder.children.get(position);
	}

	public View getView(int position, View row, ViewGroup parent) {
		CloudItem item = (CloudItem) getItem(position);

		Folder folder = null;
		CloudFile file = null;

		if (item instanceof Folder)
			folder = (Folder) item;
		else
			file = (CloudFile) item;

		row = super.bindRow(position, row, parent, folder != null, item);
		ItemViewHolder holder = (ItemViewHolder) row.getTag();

		// Set name to view
		String name = item.getName();
		holder.nameView.setText(name);
		holder.nameView.setTextSize(BrowserPreferences.getInstance().getNameTextSize());

		/*
		 * Set file size or hide if it`s not a file (and if enabled show long
		 * name)
		 */

		String size = file == null ? null : FileSizeFormatter.DEFAULT.format(file.size);

		// Starts at -2. With viewMode 1 the date block is hidden and rows without a size take the
		// history item width for the submenu area.
		int width = -2;
		if (viewMode == 1) {
			holder.dateLayout.setVisibility(View.GONE);
			if (size == null)
				width = mode.history.getItemWidth();
		} else {
			holder.dateLayout.setVisibility(View.VISIBLE);
			/** Set date and time */
			holder.timeView.setText(FormatUtils.formatTime(item.date));
			holder.timeView.setTextSize(BrowserPreferences.getInstance().getInfoTextSize());
			holder.timeView.setTag(position);

			holder.dateView.setText(FormatUtils.formatDate(item.date));
			holder.dateView.setTextSize(BrowserPreferences.getInstance().getInfoTextSize());
		}

		/** Set size */
		if (size == null) {
			holder.sizeView.setVisibility(View.GONE);
		} else {
			holder.sizeView.setVisibility(View.VISIBLE);
			holder.sizeView.setText(size);
			holder.sizeView.setTag(position);
			holder.sizeView.setTextSize(BrowserPreferences.getInstance().getInfoTextSize());
			holder.sizeView.setClickable(size != null && AbstractBrowserAdapter.viewMode == 1);
		}
		holder.submenuLayout.getLayoutParams().width = width;
		holder.submenuLayout.setTag(position);

		// Set file icon
		int iconId = CloudUtils.getFileTypeId(folder != null, name);
		holder.typeIcon.setImageResource(iconId);

		return row;
	}

	@Override
	public void applySelection(int key) {
		// Key 3 clears the whole selection and subtracts its size from selectedCount. Key 1 adds
		// every unselected CloudFile in the current folder, and any other key removes them.
		// Folders are skipped. Example: 3 files with 1 already selected and key 1 adds 2, so
		// selectedCount rises by 2.
		if (key == 3) {

			selectedCount -= selectedItems.size();
			selectedItems.clear();

		} else {

			if (currentFolder != null && !currentFolder.children.isEmpty()) {

				for (CloudItem item : currentFolder.children) {

					if (!(item instanceof CloudFile))
						continue;

					final int index = selectedItems.indexOf(item);

					if (key == 1) {
						if (index == -1) {
							selectedItems.add(item);
							++selectedCount;
						}

					} else {

						if (index != -1) {
							selectedItems.remove(index);
							--selectedCount;
						}
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public String[] getSelectedPaths() {
		// In plain browsing mode the result is the current folder, and only if this adapter owns
		// the screen. Otherwise it is the user's selection.
		if (isBrowsing()) {
			selectedItems.clear();
			if (isScreenOwner())
				selectedItems.add(currentFolder);
		}
		Credentials cred = cloudManager.getToken();
		// Returns null when no credentials are set. Otherwise the URLs are built with the account
		// and this location's id.
		return cred == null ? null : CloudUtils.buildItemUrls(selectedItems, cred, location.id);
	}

	@Override
	public void resetSource() {
		cloudManager.setToken((Credentials) null);
	}

	@Override
	public boolean navigateUp() {
		return selectionStore.goUp(currentFolder);
	}

	public void navigateTo(Folder folder) {

		// A null folder or one without loaded children is fetched asynchronously; a folder that
		// already has children is shown at once.
		if (folder == null || !folder.hasChildren()) {

			loadFolder(folder);
		} else {

			showFolder(folder);
		}
	}

	/**
	 * Exactly one branch runs. An error takes precedence, and an AuthorizationFailedException also
	 * signs the user out. A CloudResult delivers a folder, and an ErrorResult carries an item that
	 * is opened again. Any other result type throws.
	 */
	@Override
	public void handleResult(BrowserResult result) {
		CloudException ex = result.error;

		if (ex != null) {
			// Error status
			CloudUtils.showError(ex, screen.activity);
			if ((ex instanceof AuthorizationFailedException))
				setSignedIn(false);
		} else if ((result instanceof CloudResult)) {

			Folder folder = ((CloudResult) result).folder;

			// The first loaded folder without a parent becomes the root folder
			boolean goToRoot = rootFolder == null && folder.parent == null;

			if (goToRoot) {
				rootFolder = folder;
			}

			// The children are replaced with the store's list before the folder is shown.
			folder.children = selectionStore.getChildren(folder);

			if (goToRoot) {
				// The root is entered through the store at scroll position 0 instead of via
				// showFolder.
				selectionStore.open(folder, 0);
			} else {

				showFolder(folder);
			}
		} else if ((result instanceof ErrorResult)) {
			openItem(((ErrorResult) result).item);
		} else {
			throw new RuntimeException(result.toString());
		}
	}

	@Override
	protected void openItem(Object obj) {
		if ((obj instanceof Folder)) {

			Folder folder = (Folder) obj;
			// The first visible position is passed along with the folder, so the store receives
			// the current scroll point.
			selectionStore.open(folder, screen.listView.getFirstVisiblePosition());

		} else {

			downloadFile((CloudFile) obj);
		}
	}

	/**
	 * Signing in first drops the current token. With stored accounts it uses the first and
	 * navigates; with none it starts the login flow, whose callback resumes navigation.
	 */
	public void setSignedIn(boolean signeIn) {
		if (signeIn) {

			cloudManager.setToken((Credentials) null);
			List<Credentials> tmp = cloudManager.getCloudInfo().getAccounts();

			if (tmp.isEmpty()) {

				CloudUtils.startLogin(location.name, (MyActivity) screen.activity, cloudManager, loginCallback);

			} else {

				cloudManager.setToken(tmp.get(0));
				navigateTo(currentFolder);
				screen.setContentVisible(true);
			}

		} else {

			// Signing out resets the counts, the current folder, the store and the selection, and
			// hides the content.
			cloudManager.logout();
			updateCounts(true, null, 0, 0);
			currentFolder = null;
			screen.setContentVisible(false);
			selectionStore.clear();
			selectedItems = CollectionUtils.newList();
		}
	}

	private void downloadFile(CloudFile file) {
		// Only items reporting isFile are downloaded; others produce a not-supported message.
		if (file.isFile()) {
			AsyncTask<Void, Integer, BrowserResult> onPostExecute = new CloudDownloadTask(file, cloudManager, screen.activity, this);
			onPostExecute.execute(new Void[0]);
		} else {
			CloudUtils.showMessage(screen.activity, ResourceUtils.getString(StringIds.not_supported_for_download));
		}
	}

	private void showFolder(Folder folder) {
		currentFolder = folder;

		// Sorting, when enabled, reorders the folder's own children list in place.
		if (BrowserPreferences.getInstance().isSortEnabled())
			Collections.sort(currentFolder.children, CloudUtils.getComparator());

		int folders = 0;
		int files = 0;

		for (CloudItem item : currentFolder.children) {

			if ((item instanceof Folder))
				++folders;
			else
				++files;

		}
		// A folder counts as root here when it has no parent.
		updateCounts(currentFolder.parent == null, currentFolder.getName(), folders, files);
		selectionStore.setCurrent(folder);
		notifyDataSetChanged();
	}

	/**
	 * This adapter is handed to the task as its BrowserAction target, and the task executes
	 * without parameters.
	 */
	private AsyncTask<Void, Integer, BrowserResult> loadFolder(Folder folder) {
		AsyncTask<Void, Integer, BrowserResult> onPostExecute = new CloudLoadTask(cloudManager, folder, screen.activity, this);
		return onPostExecute.execute(new Void[0]);
	}

	public boolean isSignedIn() {
		return cloudManager.getToken() != null;
	}

	public CloudProvider getCloudManager() {
		return cloudManager;
	}
}
