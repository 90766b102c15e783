/*
 * Multipart entity that logs its construction and every added form part while HttpTrace is
 * enabled. String parts are read back in full and logged as name and value, with a warning when
 * the value is empty. Other bodies are logged by class name, charset, length, file name and MIME
 * type. The no-argument constructor logs nothing.
 */
package com.jalnetor.i.http;

import com.jalnetor.commons.diagnostic.Track;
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

	public LoggingMultipartEntity(HttpMultipartMode mode) {
		super(mode);

		HttpTrace.log("new MultipartEntity: %s", mode);
	}

	public LoggingMultipartEntity(HttpMultipartMode mode, String boundary, Charset charset) {
		super(mode, boundary, charset);

		HttpTrace.log("new MultipartEntity: %s. Boundary: %s. Charset: %s", mode, boundary, charset);
	}

	@Override
	public void addPart(FormBodyPart part) {
		super.addPart(part);

		// The part is added by super.addPart before this check, so it is kept even with tracing
		// off; the body is read only when logging.
		if (HttpTrace.isEnabled()) {
			StringBuilder report = new StringBuilder("\"");
			String name = part.getName();
			report.append(name).append(": ");

			ContentBody body = part.getBody();

			// Only StringBody content is read back; other body types are described by their
			// metadata instead.
			if (body instanceof StringBody) {
				String value = readStringBody(body);

				if (StringUtils.isEmpty(value))
					HttpTrace.log("!!! Don't set value for entity param: %s", name);

				report
					.append(value)
					.append("\"");
			} else {

				report
					.append("{").append(body.getClass().getSimpleName()).append("}\" ")
					.append(" ").append("Charset: ").append(body.getCharset())
					.append(". ContentLength: ").append(body.getContentLength())
					.append(". Filename: ").append(body.getFilename())
					.append(". MimeType: ").append(body.getMimeType())
					.append(" (").append(body).append(")");
			}
			HttpTrace.log("POST %s", report.toString());
		}
	}

	/**
	 * Returns the full text, or the IOException message if reading fails. The reader is closed in
	 * finally either way, and a failure to close is only logged.
	 */
	private String readStringBody(ContentBody contentBody) {
		String allContent = null;
		Reader r = null;
		StringBody body = (StringBody) contentBody;
		try {
			r = body.getReader();
			allContent = readAll(r, body.getCharset());
		} catch (IOException e) {
			Track.it(e);
			allContent = e.getMessage();
		} finally {
			try {
				if (r != null)
					r.close();
			} catch (IOException e) {
				Track.it(e);
			}
		}
		return allContent;
	}

	/**
	 * Reads in 512-char chunks until read returns -1; for example, 1,100 chars arrive as 512, 512
	 * and 76.
	 */
	private String readAll(Reader r, String charset) throws IOException {
		StringBuilder res = new StringBuilder();

		char[] buf = new char[512];

		while (true) {
			int len = r.read(buf);
			if (len == -1)
				break;
			res.append(buf, 0, len);
		}
		return res.toString();
	}
}
