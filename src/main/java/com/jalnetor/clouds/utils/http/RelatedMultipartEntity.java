/*
 * Multipart body announced as multipart/related, with a charset parameter added only when one is
 * given.
 */
package com.jalnetor.clouds.utils.http;

import java.nio.charset.Charset;

public class RelatedMultipartEntity extends LoggingMultipartEntity {

	@Override
	protected String generateContentType(String boundary, Charset charset) {
		StringBuilder sb = new StringBuilder();
		// Boundary xyz with UTF-8 gives "multipart/related; boundary=xyz; charset=UTF-8".
		sb.append("multipart/related; boundary=");
		sb.append(boundary);
		if (charset != null) {
			sb.append("; charset=");
			sb.append(charset.name());
		}
		return sb.toString();
	}

}
