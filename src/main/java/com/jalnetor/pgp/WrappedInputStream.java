/*
 * A FilterInputStream that adds no behavior; all calls reach the wrapped stream.
 */
package com.jalnetor.pgp;

import java.io.FilterInputStream;
import java.io.InputStream;

class WrappedInputStream extends FilterInputStream {

	protected WrappedInputStream(InputStream in) {
		super(in);
	}
}
