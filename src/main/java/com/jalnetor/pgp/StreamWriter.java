/*
 * Writes content to a supplied OutputStream and lets any exception pass to the caller.
 */
package com.jalnetor.pgp;

import java.io.OutputStream;

public interface StreamWriter {
	public void write(OutputStream stream) throws Exception;
}
