/*
 * Maps each requested CloudOperation to a new OneDrive operation object. Every type except login
 * shares the one OneDriveSession given at construction. Any other operation type throws a
 * RuntimeException carrying the operation's name.
 */
package com.jalnetor.clouds.onedrive.operations;

import com.jalnetor.clouds.onedrive.session.OneDriveSession;
import com.jalnetor.clouds.provider.CloudBase;
import com.jalnetor.clouds.provider.CloudFactory;
import com.jalnetor.clouds.provider.CloudOperation;

public class OneDriveOperationFactory implements CloudFactory {

	private OneDriveSession session;

	public OneDriveOperationFactory(OneDriveSession session) {
		this.session = session;
	}

	@Override
	public CloudBase createOperation(CloudOperation operation) {
		// A fresh operation object is built on each call; only the session is shared between them.
		if (operation == CloudOperation.DIR)
			return new OneDriveFolderOperation(session);
		else if (operation == CloudOperation.DOWNLOAD)
			return new OneDriveDownloadOperation(session);
		else if (operation == CloudOperation.IODELCREATE)
			return new OneDriveFileOperation(session);
		else if (operation == CloudOperation.UPLOAD)
			return new OneDriveUploadOperation(session);
		else if (operation == CloudOperation.LOGIN)
			return new OneDriveLogin();
		else
			throw new RuntimeException(operation.toString());
	}

}
