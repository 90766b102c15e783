/*
 * Plain holder that ties a signature to a file and a list position.
 */
package com.jalnetor.pgp.certificates;

import com.jalnetor.pgp.entities.SignatureInfo;

import java.io.File;

class SignatureFileInfo {
	public int position;
	public SignatureInfo signature;
	public File file;
}
