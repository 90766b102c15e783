/*
 * Builds a layered input stream: open or setStream pushes the base stream, and each applyFilter
 * wraps the current top and pushes the wrapper, which then serves all reads.
 */
package com.jalnetor.pgp.streams;

import com.jalnetor.pgp.PgpCertificateHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ManagedFileInputStream extends TrackingInputStream {
	public void setStream(InputStream stream) throws FileNotFoundException {
		push(stream);
	}

	public void open(File file) throws FileNotFoundException {
		push(PgpCertificateHelper.openFileInput(file));
	}

	public void applyFilter() throws IOException {
		// A base stream must already be pushed, because the filter wraps whatever wrapped
		// currently holds.
		push(PgpCertificateHelper.applyFilter(wrapped));
	}

	public void applyFilterQuietly() {
		push(PgpCertificateHelper.applyFilterQuietly(wrapped));
	}
}
