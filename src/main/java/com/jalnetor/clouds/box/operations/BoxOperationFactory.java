/*
 * Maps each CloudOperation kind to a new Box helper bound to the given BoxCloud, and builds a new
 * object on every call. The login helper is the only one built without the cloud.
 */
package com.jalnetor.clouds.box.operations;

import com.jalnetor.clouds.box.BoxCloud;
import com.jalnetor.clouds.provider.CloudBase;
import com.jalnetor.clouds.provider.CloudFactory;
import com.jalnetor.clouds.provider.CloudOperation;

public class BoxOperationFactory implements CloudFactory {

	private final BoxCloud cloud;

	public BoxOperationFactory(BoxCloud aCloud) {
		cloud = aCloud;
	}

	@Override
	public CloudBase createOperation(CloudOperation aOperation) {
		if (aOperation == CloudOperation.DIR)
			return new BoxDirectoryOperations(cloud);
		if (aOperation == CloudOperation.DOWNLOAD)
			return new BoxDownloader(cloud);
		if (aOperation == CloudOperation.IODELCREATE)
			return new BoxIoOperations(cloud);
		if (aOperation == CloudOperation.UPLOAD)
			return new BoxUploader(cloud);
		if (aOperation == CloudOperation.LOGIN)
			return new BoxLoginProvider();
		// Any other kind throws a RuntimeException whose message is the operation's toString; a
		// null argument instead fails here with NullPointerException.
		throw new RuntimeException(aOperation.toString());
	}

}
