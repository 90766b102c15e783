/*
 * Defines how a local path string maps to a File.
 */
package com.jalnetor.pgp.lookup;

import java.io.File;

public interface FileLocator {
	File locate(String localPath);
}
