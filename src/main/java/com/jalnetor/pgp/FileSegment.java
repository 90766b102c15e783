/*
 * Describes a byte range of a file and opens a stream that reads only that range.
 */
package com.jalnetor.pgp;

import com.jalnetor.commons.io.ConstrainedInputStream;
import com.jalnetor.commons.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileSegment {
	public File file;
	public int offset;
	public long length;

	public FileSegment(File file, int offset, long length) {
		this.file = file;
		this.offset = offset;
		this.length = length;
	}

	public FileSegment(File file) {
		// Covers the whole file, from offset 0 to the file's length at the time of construction.
		this(file, 0, file.length());
	}

	public InputStream openStream() throws IOException {
		InputStream stream = FileUtils.openBufferedInputStream(file);
		try {
			stream.skip(offset);
			return new ConstrainedInputStream(stream, length);
		} catch (IOException e) {
			// Closes the buffered stream before the exception is rethrown, so a failed skip does
			// not leave the file open.
			stream.close();
			throw e;
		}
	}
}
