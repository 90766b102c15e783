/*
 * Static helpers for the cloud file browser. They pick a provider's first account and build item
 * URLs that carry the account credentials and file details as query parameters. They also start a
 * login either directly or through a login screen, show cloud errors as dialogs, sort files into
 * folder, image or unknown types, and hand out one shared item comparator. The cached comparator
 * is the only state they hold.
 */
package com.jalnetor.filebrowser.cloud;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;

import com.dropbox.client2.exception.DropboxServerException;
import com.jalnetor.FileTypeIds;
import com.jalnetor.StringIds;
import com.jalnetor.activity.MyActivity;
import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.clouds.callbacks.ItemCollector;
import com.jalnetor.clouds.box.BoxDescriptor;
import com.jalnetor.clouds.dropbox.DropboxCloud;
import com.jalnetor.clouds.exceptions.AuthorizationFailedException;
import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.exceptions.ConnectionException;
import com.jalnetor.clouds.exceptions.HostException;
import com.jalnetor.clouds.exceptions.IllegalTypeException;
import com.jalnetor.clouds.gdrive.GDriveDescriptor;
import com.jalnetor.clouds.model.CloudLogin;
import com.jalnetor.clouds.model.Credentials;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.model.item.CloudItem;
import com.jalnetor.clouds.onedrive.impl.OneDriveProvider;
import com.jalnetor.internal.base.text.StringUtils;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.FileNames;
import com.jalnetor.errors.activity.ErrorActivity;
import com.jalnetor.filebrowser.login.callbacks.LoginCallback;
import com.jalnetor.filebrowser.login.callbacks.LoginHandler;
import com.jalnetor.filebrowser.login.logic.BaseLoginActivity;
import com.jalnetor.filebrowser.login.model.LoginParams;
import com.jalnetor.filebrowser.utils.FileOpener;
import com.jalnetor.filebrowser.utils.ResourceUtils;
import com.jalnetor.clouds.utils.http.HttpUtils;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class CloudUtils {

	/**
	 * Built on the first getComparator call and then reused for every later call.
	 */
	private static Comparator<CloudItem> comparator = null;

	/**
	 * Maps cloud id 0 to 3 (Dropbox, Box, Google Drive, OneDrive) to its provider and returns the
	 * first entry of its getAccounts list; -1 gives null, and any other id throws a
	 * RuntimeException naming the id.
	 */
	public static Credentials createAccount(int cloudId) {
		if (cloudId == -1)
			return null;
		ItemCollector descriptor;
		switch (cloudId) {
		case 0:
			// Dropbox.
			descriptor = new DropboxCloud();
			break;
		case 1:
			// Box.
			descriptor = new BoxDescriptor();
			break;
		case 2:
			// Google Drive.
			descriptor = new GDriveDescriptor();
			break;
		case 3:
			// One Drive.
			descriptor = new OneDriveProvider();
			break;
		default:
			throw new RuntimeException(Integer.toString(cloudId));
		}
		return CollectionUtils.first(descriptor.getAccounts());
	}

	public static Uri appendFilename(Uri uri, String filename) {
		if (uri == null)
			return null;
		StringBuilder code = new StringBuilder(uri.toString());
		code.append("&filename=").append(Uri.encode(filename));
		return Uri.parse(code.toString());
	}

	public static Uri toCloudUri(Uri uri) throws IllegalTypeException {
		// cloud://host/test?a=b&c=d
		String code = uri.toString();
		int i = code.indexOf("?");
		if (i == -1)
			throw new IllegalTypeException();
		code = code.substring(i + 1);
		code = "cloud://host/test?" + code;
		return Uri.parse(code);
	}

	/**
	 * Builds one URL per non-null item from the cloud's prefix, the item's location and a query
	 * with the account's user and password; every element must be a CloudItem despite the Object
	 * list type.
	 */
	public static String[] buildItemUrls(List<Object> itemList, Credentials credentials, int cloudId) {
		List<String> list = CollectionUtils.newList();
		String prefix = CloudUrls.getUrlPrefix(cloudId);
		for (CloudItem item : (List<CloudItem>) (List) itemList) {
			if (item == null)
				continue;
			StringBuilder sb = new StringBuilder(prefix);
			// An item with no path is addressed by its encoded name; otherwise the path is used
			// with '/' left unescaped and the name is sent as a separate parameter, e.g. dir/f.txt
			// gives prefix/dir/f.txt?...&name=f.txt.
			boolean nameSame = StringUtils.isEmpty(item.path);
			if (nameSame)
				sb.append(Uri.encode(item.name));
			else
				sb.append("/").append(Uri.encode(item.path, "/"));
			sb.append("?username=").append(HttpUtils.urlEncode(credentials.user));
			sb.append("&password=").append(HttpUtils.urlEncode(credentials.password));
			if (item instanceof CloudFile) {
				CloudFile file = (CloudFile) item;
				String mimeType = file.mimeType;
				// A missing MIME type is guessed from the file name and written back into the
				// item; the mimeType parameter is left out only when no type could be found.
				if (StringUtils.isEmpty(mimeType))
					mimeType = FileOpener.getMimeType(file.getName());
				file.mimeType = mimeType;
				if (!StringUtils.isEmpty(mimeType))
					sb.append("&mimeType=").append(HttpUtils.urlEncode(mimeType));
				sb.append("&length=").append(file.size);
			}
			if (!nameSame)
				sb.append("&name=").append(Uri.encode(item.name));
			list.add(sb.toString());
		}
		return CollectionUtils.toArray(list, String.class);
	}

	/**
	 * Providers with refreshable tokens log in at once, using a random UUID username and a
	 * placeholder password, and get their result through LoginCallbackAdapter. Other providers
	 * open the login screen, where CloudLoginHandler uses the credentials the user enters.
	 */
	public static void startLogin(String cloudTitle, MyActivity activity, CloudProvider cloud, LoginCallback callback) {
		if (cloud.isTokenRefreshable()) {
			String username = UUID.randomUUID().toString();
			CloudLogin request = new CloudLogin(username, "hidden");
			request.activity = activity;
			request.cloud = cloud;
			request.callback = new LoginCallbackAdapter(callback);
			try {
				cloud.login(request);
			} catch (CloudException e) {
				callback.onError(e, activity);
			}
		} else {
			LoginHandler handler = new CloudLoginHandler(activity, cloud);
			LoginParams request = new LoginParams();
			request.activity = activity;
			request.title = cloudTitle + " " + ResourceUtils.getString(StringIds.fbrowse_clouds_login_wait);
			request.callback = callback;
			request.handler = handler;
			BaseLoginActivity.start(request);
		}
	}

	/**
	 * Checks the error kinds in order and shows the first match; an authorization failure prefers
	 * its own non-empty message, and anything else goes to showDefaultError.
	 */
	public static void showError(Exception error, Context context) {
		if (error instanceof HostException) {
			showMessage(context, ResourceUtils.getString(StringIds.fbrowse_clouds_exc_host));
			return;
		}
		if (error instanceof ConnectionException) {
			showMessage(context, ResourceUtils.getString(StringIds.fbrowse_clouds_exc_conn));
			return;
		}
		if (error instanceof AuthorizationFailedException) {
			String message = error.getMessage();
			if (!StringUtils.isEmpty(message)) {
				showMessage(context, message);
				return;
			}
			showMessage(context, ResourceUtils.getString(StringIds.fbrowse_clouds_exc_auth_falied));
			return;
		}
		showDefaultError(error, context);
	}

	public static void showMessage(Context context, String message) {
		new AlertDialog.Builder(context)
				.setCancelable(true)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.create()
				.show();
	}

	/**
	 * Only a CloudException caused by a Dropbox server error with code 403 gets the forbidden
	 * message; other codes leave id at 0, and every other error opens ErrorActivity.
	 */
	private static void showDefaultError(Exception error, Context context) {
		String message = null;
		if (error instanceof CloudException) {
			Throwable c = error.getCause();
			if (c != null && c instanceof DropboxServerException) {
				DropboxServerException e = (DropboxServerException) c;
				int id = 0;
				if (e.error == 403)
					id = StringIds.fbrowse_clouds_dropbox_forbidden;
				if (id != 0)
					message = ResourceUtils.getString(id);
			}
		}
		if (message == null) {
			ErrorActivity.show(context, error);
			return;
		}
		showMessage(context, message);
	}

	/**
	 * For a file, a known MIME type counts as an image if it contains "image" anywhere, e.g.
	 * image/png. With no MIME type, a fixed extension list decides, so scan.tif is an image.
	 */
	public static int getFileTypeId(boolean isDir, String filename) {
		int res;
		if (isDir)
			res = FileTypeIds.fbrowse_type_folder;
		else {
			boolean isImage = false;
			String mimeType = FileOpener.getMimeType(filename);
			if (mimeType == null) {
				String ext = FileNames.getExtension(filename);
				isImage = "bmp".equals(ext)
						|| "tif".equals(ext)
						|| "tiff".equals(ext)
						|| "png".equals(ext)
						|| "jpg".equals(ext)
						|| "jpeg".equals(ext);
			} else
				isImage = mimeType.indexOf("image") != -1;
			if (isImage)
				res = FileTypeIds.fbrowse_type_image;
			else
				res = FileTypeIds.fbrowse_type_unknown;
		}
		return res;
	}

	public static Comparator<CloudItem> getComparator() {
		if (comparator == null)
			comparator = new EntryComparator();
		return comparator;
	}
}
