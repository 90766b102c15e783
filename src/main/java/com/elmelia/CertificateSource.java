package com.elmelia;

import android.net.Uri;

import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.clouds.constants.CloudRegistry;
import com.jalnetor.clouds.exceptions.IllegalTypeException;
import com.jalnetor.clouds.exceptions.NotAuthorizationException;
import com.jalnetor.clouds.model.Credentials;
import com.jalnetor.clouds.model.descriptor.CloudDescriptor;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.clouds.utils.CloudItemLookup;
import com.jalnetor.commons.io.OnCopyProgress;
import com.jalnetor.commons.utils.FileUtils;
import com.jalnetor.filebrowser.cloud.CloudUrls;
import com.jalnetor.i.progress.ProgressListener;
import com.jalnetor.io.download.progress.DownloadProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Saves a file where a destination picked in the file browser points: a device folder (file:) is
 * copied into, a cloud folder (cloud://CLOUD/PATH?username=USER) is uploaded into with the account
 * of that user. A cloud path is found from the cloud's root, one folder name at a time.
 */
public class CertificateSource implements OnCopyProgress {

	private final File				file;
	private final ProgressListener	progress;

	private CertificateSource(File file, ProgressListener progress) {
		this.file = file;
		this.progress = progress;
	}

	/**
	 * Any scheme other than file or cloud throws IllegalTypeException; cancel is passed to the
	 * copy or upload it may stop.
	 */
	public static void save(File file, Uri destination, String fileName, DownloadProgressListener cancel, ProgressListener progress)
			throws Exception {
		if ("file".equals(destination.getScheme())) {
			// Closed in finally, even when the copy fails or is cancelled.
			InputStream in = new FileInputStream(file);
			try {
				FileUtils.copyToFileWithProgress(in, new File(destination.getPath(), fileName), new CertificateSource(file, progress), cancel);
			} finally {
				in.close();
			}
		} else if ("cloud".equals(destination.getScheme())) {
			CloudProvider cloud = findCloud(destination);
			Folder folder = cloud.getRootFolder();
			// Each path segment names one child folder, walked from the root; an address with no
			// path uploads into the root.
			for (String name : destination.getPathSegments()) {
				// The folder is fetched again at every level to list its children.
				folder = CloudItemLookup.findFolder(cloud.getFolder(folder).children, name);
				if (folder == null)
					throw new IllegalTypeException("No folder " + destination.getPath());
			}
			cloud.upload(file, fileName, folder, progress, cancel);
		} else
			throw new IllegalTypeException(destination.toString());
	}

	/**
	 * The cloud of the address, signed in with the account of its user name.
	 */
	private static CloudProvider findCloud(Uri destination) throws Exception {
		CloudUrls.initialize();
		for (CloudDescriptor descriptor : CloudRegistry.getAll()) {
			// Skips clouds whose URL prefix differs from the address's host, and those with no
			// cloud class.
			if (!("cloud://" + destination.getHost()).equals(CloudUrls.getUrlPrefix(descriptor.id)) || descriptor.getCloudClass() == null)
				continue;
			CloudProvider cloud = descriptor.getProvider();
			// A missing username gives null, which no account's user equals.
			String user = destination.getQueryParameter("username");
			for (Credentials account : cloud.getCloudInfo().getAccounts()) {
				if (account.user.equals(user)) {
					cloud.setToken(account);
					return cloud;
				}
			}
			// The first cloud with a matching prefix decides: no account for the user ends the
			// search rather than trying another descriptor.
			throw new NotAuthorizationException(user);
		}
		// No registered cloud has this host.
		throw new IllegalTypeException(destination.toString());
	}

	@Override
	public void onProgress(long copiedBytes) {
		// Reports against the source file's length as the total.
		if (progress != null)
			progress.onProgress(this, copiedBytes, file.length());
	}
}
