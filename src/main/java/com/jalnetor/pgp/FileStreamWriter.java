/*
 * Supplies a file's canonical text, as built by ClearSign.writeCanonical, to a StreamWriter
 * consumer.
 */
package com.jalnetor.pgp;

import java.io.File;
import java.io.OutputStream;

class FileStreamWriter implements StreamWriter {

	private final File file;

	FileStreamWriter(File file) {
		this.file = file;
	}

	@Override
	public void write(OutputStream ops) throws Exception {
		ClearSign.writeCanonical(file, ops);
	}
}
