/*
 * Builds a multipart request body like its base class and, when HttpFactory reports logging
 * enabled, writes one debug line for each part added. Text parts are read back through their
 * reader and logged as name and value, with a separate warning when the value is empty. Other
 * parts are logged by body type, charset, length, filename and MIME type. The constructors that
 * take a mode log their arguments; the no-argument one does not.
 */
package com.jalnetor.clouds.utils.http;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.internal.base.text.StringUtils;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

import my.apache.http.entity.mime.FormBodyPart;
import my.apache.http.entity.mime.HttpMultipartMode;
import my.apache.http.entity.mime.MultipartEntity;
import my.apache.http.entity.mime.content.ContentBody;
import my.apache.http.entity.mime.content.StringBody;

public class LoggingMultipartEntity extends MultipartEntity {

	public LoggingMultipartEntity() {
		super();
	}

	public LoggingMultipartEntity(final HttpMultipartMode mode) {
		super(mode);
		HttpFactory.logDebug("new MultipartEntity: %s", mode);
	}

	public LoggingMultipartEntity(final HttpMultipartMode mode, final String boundary, final Charset charset) {
		super(mode, boundary, charset);
		HttpFactory.logDebug("new MultipartEntity: %s. Boundary: %s. Charset: %s", mode, boundary, charset);
	}

	@Override
	public void addPart(FormBodyPart bodyPart) {
		// The part is stored before any logging, so the body sent is the same whether logging is
		// on or off.
		super.addPart(bodyPart);

		// When logging is off, the check skips both reading the text back and building the string.
		if (HttpFactory.isLoggingEnabled()) {
			StringBuilder sb = new StringBuilder();
			sb.append("\"");
			String name = bodyPart.getName();
			sb.append(name + ": ");
			ContentBody body = bodyPart.getBody();
			if (body instanceof StringBody) {
				String v = readBodyText(body);
				if (StringUtils.isEmpty(v))
					HttpFactory.logDebug("!!! Don't set value for entity param: %s", name);

				// For example, a part named title with value abc is logged as POST "title: abc".
				sb.append(v);
				sb.append("\"");
			} else {
				sb.append("{");
				sb.append(body.getClass().getSimpleName());
				sb.append("}");
				sb.append("\" ");
				sb.append(" ");
				sb.append("Charset: ");
				sb.append(body.getCharset());
				sb.append(". ContentLength: ");
				sb.append(body.getContentLength());
				sb.append(". Filename: ");
				sb.append(body.getFilename());
				sb.append(". MimeType: ");
				sb.append(body.getMimeType());
				sb.append(" (");
				sb.append(body);
				sb.append(")");
			}

			HttpFactory.logDebug("POST %s", sb.toString());
		}
	}

	private String readBodyText(ContentBody _body) {
		// addPart calls this only for StringBody parts, so the cast holds.
		StringBody body = (StringBody) CollectionUtils.cast(_body);
		Reader r = null;
		try {
			r = body.getReader();
			String v = readAll(r, body.getCharset());
			return v;
		} catch (IOException ex) {
			Track.it(ex);
			// On a read failure, the exception message is logged in place of the value, so the
			// line still appears.
			return ex.getMessage();
		} finally {
			// The reader is closed whether or not reading succeeded; a failure to close is only
			// tracked and does not change the returned text.
			if (r != null)
				try {
					r.close();
				} catch (IOException ex) {
					Track.it(ex);
				}
		}
	}

	// The charset is not used; the reader already decodes the text.
	@SuppressWarnings("unused")
	private String readAll(Reader reader, String charset) throws IOException {
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[512];
		int cch;

		// Reads in 512-char chunks until read returns -1. For example, 1,200 chars take reads of
		// 512, 512 and 176, then a fourth read returns -1.
		while (true) {
			cch = reader.read(buffer);
			if (cch == -1)
				return sb.toString();

			sb.append(buffer, 0, cch);
		}
	}

}
