/*
 * Maps each supported CloudOperation to a new Drive operation object and creates a fresh one on
 * every call. All of them except the login operation are bound to the shared GDriveCloud. Any
 * other operation value throws a RuntimeException carrying the operation's name.
 */
package com.jalnetor.clouds.gdrive;

import com.jalnetor.clouds.provider.CloudBase;
import com.jalnetor.clouds.provider.CloudFactory;
import com.jalnetor.clouds.provider.CloudOperation;

public class GDriveOpFactory implements CloudFactory {

	private final GDriveCloud cloud;

	public GDriveOpFactory(GDriveCloud cloud) {
		this.cloud = cloud;
	}

	@Override
	public CloudBase createOperation(CloudOperation operation) {
		CloudBase result;

		if (operation == CloudOperation.DIR)
			result = new GDriveListOp(cloud);
		else if (operation == CloudOperation.DOWNLOAD)
			result = new GDriveDownloadOp(cloud);
		else if (operation == CloudOperation.IODELCREATE)
			result = new GDriveCreateDelete(cloud);
		else if (operation == CloudOperation.UPLOAD)
			result = new GDriveUploadOp(cloud);
		else if (operation == CloudOperation.LOGIN)
			result = new GDriveLoginOp();
		else
			throw new RuntimeException(operation.toString());

		return result;
	}
}
