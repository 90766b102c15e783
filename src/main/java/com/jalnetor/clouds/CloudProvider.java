/*
 * Abstract base for a cloud storage backend. It implements the file, session, read and upload
 * interfaces by handing each call to a helper object. A subclass supplies a factory, which is
 * built on first use, and the base asks it for one helper per CloudOperation kind. Each helper
 * except the login one is cached in its own field, so later calls reuse it. login stores the
 * credentials it gets back, logout removes the account and clears them, and the OAuth getters
 * throw unless a subclass overrides them.
 */
package com.jalnetor.clouds;

import com.jalnetor.clouds.callbacks.ItemCollector;
import com.jalnetor.clouds.api.CloudFileOps;
import com.jalnetor.clouds.api.CloudFileReader;
import com.jalnetor.clouds.api.CloudSessionHandler;
import com.jalnetor.clouds.api.CloudUploader;
import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.CloudLogin;
import com.jalnetor.clouds.model.Credentials;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.clouds.provider.BaseLoginCloud;
import com.jalnetor.clouds.provider.BaseStorageCloud;
import com.jalnetor.clouds.provider.BaseUploadCloud;
import com.jalnetor.clouds.provider.CloudFactory;
import com.jalnetor.clouds.provider.CloudFileOperation;
import com.jalnetor.clouds.provider.CloudOperation;
import com.jalnetor.clouds.webauth.CloudAuthenticator;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.i.progress.ProgressListener;
import com.jalnetor.io.download.progress.DownloadProgressListener;

import java.io.File;
import java.io.InputStream;

public abstract class CloudProvider implements CloudFileOps, CloudSessionHandler, CloudFileReader, CloudUploader {

	private final String name;
	/**
	 * Current credentials: null until a successful login or setToken, and set back to null by
	 * logout.
	 */
	protected Credentials token = null;
	/**
	 * Collector given by the subclass at construction; logout removes the current account from it.
	 */
	protected ItemCollector cloudInfo;
	/**
	 * Built once by getOperationFactory and shared by every helper getter below.
	 */
	private CloudFactory operationFactory;

	/**
	 * Helper caches; each getter builds its helper only while the field is null, so a subclass may
	 * preset one.
	 */
	protected BaseUploadCloud uploader;
	protected BaseStorageCloud downloader;
	protected CloudFileOperation ioOperations;
	protected BaseLoginCloud directoryOperations;

	protected CloudProvider(ItemCollector aCloudInfo, String aName) {
		cloudInfo = aCloudInfo;
		name = aName;
	}

	/** OAuth methods. */
	public String getAuthorizeUrl() {
		// Each OAuth getter throws by default, so a provider without OAuth settings fails at call
		// time.
		throw new RuntimeException();
	}

	public String getClientId() {
		throw new RuntimeException();
	}

	public String getClientSecret() {
		throw new RuntimeException();
	}

	public String getTokenUrl() {
		throw new RuntimeException();
	}

	/**
	 * Defaults to false; BoxCloud overrides it to return true.
	 */
	public boolean isTokenRefreshable() {
		return false;
	}

	public ItemCollector getCloudInfo() {
		return cloudInfo;
	}

	/**
	 * Called at most once per instance, from getOperationFactory.
	 */
	protected abstract CloudFactory createOperationFactory();

	// Delegated

	public Credentials login(CloudLogin aLoginHandler) throws CloudException {
		CloudFactory operations;
		operations = getOperationFactory();
		// Unlike the other helpers, a new login helper is made on every call; the cast throws
		// ClassCastException if the factory returns something other than a CloudAuthenticator.
		CloudAuthenticator loginProvider = (CloudAuthenticator) operations
				.createOperation(CloudOperation.LOGIN);
		// This local shadows the field; only setToken below changes the stored credentials.
		Credentials token = loginProvider.login(aLoginHandler);
		// A null result leaves any earlier token in place instead of clearing it.
		if (token != null)
			setToken(token);
		return token;
	}

	public void logout() {
		// The account is removed before the token is cleared, because removeAccount is passed the
		// current token.
		cloudInfo.removeAccount(token);
		setToken((Credentials) null);
	}

	public void setToken(Credentials aToken) {
		token = aToken;
	}

	public Credentials getToken() {
		return token;
	}

	public String getName() {
		return name;
	}

	@Override
	public Folder createFolder(Folder aParent, String aName) throws CloudException {
		return getIoOperations().createFolder(aParent, aName);
	}

	@Override
	public void deleteFolder(Folder aFolder) throws CloudException {
		getIoOperations().deleteFolder(aFolder);
	}

	@Override
	public void renameItem(Folder aItem, String aName) throws CloudException {
		getIoOperations().renameItem(aItem, aName);
	}

	@Override
	public void deleteFile(CloudFile aFile) throws CloudException {
		getIoOperations().deleteFile(aFile);
	}

	@Override
	public void uploadFile(File aFile, String aFileName, Folder aParent) throws CloudException {
		// uploadFile goes through the IODELCREATE helper, while upload below goes through the
		// UPLOAD helper.
		getIoOperations().uploadFile(aFile, aFileName, aParent);
	}

	@Override
	public CloudFile upload(File aFile, String aFileName, Folder aFolder, ProgressListener aCallback, DownloadProgressListener aProgress) throws CloudException {
		return getUploader().upload(aFile, aFileName, aFolder, aCallback, aProgress);
	}

	@Override
	public Folder getFolder(Folder aFolder) throws CloudException {
		// The DIR helper serves both getFolder and getRootFolder.
		return getDirectoryOperations().getFolder(aFolder);
	}

	@Override
	public Folder getRootFolder() throws CloudException {
		return getDirectoryOperations().getRootFolder();
	}

	@Override
	public InputStream downloadFile(CloudFile aFile) throws CloudException {
		return getDownloader().downloadFile(aFile);
	}

	protected CloudFileOperation getIoOperations() {
		// The first call asks the factory for IODELCREATE; later calls return the cached helper.
		if (ioOperations == null)
			ioOperations = (CloudFileOperation)
					getOperationFactory().createOperation(CloudOperation.IODELCREATE);
		return ioOperations;
	}

	protected BaseUploadCloud getUploader() {
		if (uploader == null)
			uploader = (BaseUploadCloud)
					getOperationFactory().createOperation(CloudOperation.UPLOAD);
		return uploader;
	}

	protected BaseLoginCloud getDirectoryOperations() {
		if (directoryOperations == null)
			directoryOperations = (BaseLoginCloud)
					getOperationFactory().createOperation(CloudOperation.DIR);
		return directoryOperations;
	}

	protected BaseStorageCloud getDownloader() {
		if (downloader == null)
			downloader = (BaseStorageCloud)
					getOperationFactory().createOperation(CloudOperation.DOWNLOAD);
		return downloader;
	}

	public void log(String aMessage, Object... aParameters) {
		// Each message is tagged with this provider's name.
		Track.me(name, aMessage, aParameters);
	}

	private CloudFactory getOperationFactory() {
		// Deferring the factory call keeps subclass code out of the constructor.
		if (operationFactory == null)
			operationFactory = createOperationFactory();
		return operationFactory;
	}

}
