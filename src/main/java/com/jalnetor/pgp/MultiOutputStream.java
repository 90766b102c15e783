/*
 * Sends each write and close to a list of output streams through PgpCertificateHelper, so one
 * stream can feed several destinations; add appends another destination.
 */
package com.jalnetor.pgp;

import com.jalnetor.commons.utils.CollectionUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class MultiOutputStream extends OutputStream {

	private List<OutputStream> streams;

	public MultiOutputStream( OutputStream... streams ) {
		this.streams = CollectionUtils.toList( streams );
	}

	public MultiOutputStream( List<OutputStream> streams ) {
		// The caller's list is kept as is, so add also changes that list and throws
		// UnsupportedOperationException if the list is unmodifiable.
		this.streams = streams;
	}

	@Override
	public void write( int b ) throws IOException {
		PgpCertificateHelper.writeAll( streams, b );
	}

	@Override
	public void write( byte[] b ) throws IOException {
		PgpCertificateHelper.writeAll( streams, b );
	}

	@Override
	public void write( byte[] b, int off, int len ) throws IOException {
		PgpCertificateHelper.writeAll( streams, b, off, len );
	}

	@Override
	public void close() throws IOException {
		PgpCertificateHelper.closeAll( streams );
	}

	public void add( OutputStream stream ) {
		streams.add( stream );
	}
}
