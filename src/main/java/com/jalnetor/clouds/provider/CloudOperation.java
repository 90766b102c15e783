package com.jalnetor.clouds.provider;

/**
 * The kinds of cloud helpers: listing, download, create and delete, upload, sign-in.
 */
public enum CloudOperation {
	DIR, DOWNLOAD, IODELCREATE, UPLOAD, LOGIN
}
