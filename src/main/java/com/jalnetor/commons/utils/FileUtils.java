/*
 * Wraps java.io file and stream work: reading whole files or streams into strings or bytes,
 * writing strings and byte arrays, copying streams through NIO channels with StreamCopier
 * (optionally with progress callbacks), and renaming files. The methods close the streams they
 * open themselves in finally blocks and do not close the streams they are given.
 * appendWithProgress resumes a partly written file by skipping as many input bytes as the file
 * already holds.
 */
package com.jalnetor.commons.utils;

import com.jalnetor.commons.CopyDefaults;
import com.jalnetor.commons.exceptions.PausedException;
import com.jalnetor.commons.io.OnCopyProgress;
import com.jalnetor.commons.io.StreamCopier;
import com.jalnetor.io.download.progress.DownloadProgressListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

public class FileUtils {
	/**
	 * Reads until end of stream in chunks of up to 4096 bytes and decodes the collected bytes at
	 * the end. The caller owns and closes the stream.
	 */
	public static String readString(InputStream stream, String charset) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (;;) {
			int c = stream.read(buffer);
			if (c == -1) {
				break;
			}

			b.write(buffer, 0, c);
		}

		return b.toString(charset);
	}

	/**
	 * Creates the file or replaces its content, and always encodes as UTF-8 whatever the platform
	 * default.
	 */
	public static void writeUtf8(String data, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			byte[] data1 = data.getBytes("utf-8");
			out.write(data1);
		} finally {
			out.close();
		}
	}

	/**
	 * The buffer is sized from File.length() cast to int and filled by one read call, then decoded
	 * as UTF-8.
	 */
	public static String readFile(File path) throws IOException {
		FileInputStream in = new FileInputStream(path);
		try {
			int bufferSize = (int) path.length();
			byte[] buffer = new byte[bufferSize];
			in.read(buffer);
			return new String(buffer, "utf-8");
		} finally {
			in.close();
		}
	}

	/**
	 * Loops until length bytes have been read or the stream ends. On an early end the rest of the
	 * array stays zero: asking for 10 bytes from a 6-byte stream returns the 6 bytes followed by
	 * four zeros, with no sign of the short read.
	 */
	public static byte[] readBytes(InputStream stream, int length) throws IOException {
		byte[] buffer = new byte[length];
		int off = 0;
		while (off < length) {
			int c = stream.read(buffer, off, length - off);
			if (c == -1) {
				break;
			}
			off += c;
		}
		return buffer;
	}

	public static void writeTextFile(String data, File path) throws IOException {
		OutputStream out = new FileOutputStream(path);
		try {
			writeTo(data, out);
		} finally {
			out.close();
		}
	}

	/**
	 * OutputStreamWriter uses the platform default charset, unlike writeUtf8; flush pushes the
	 * characters into out, which is left open.
	 */
	public static void writeTo(String data, OutputStream out) throws IOException {
		OutputStreamWriter w = new OutputStreamWriter(out);
		w.write(data);
		w.flush();
	}

	/**
	 * copyToPath, copyToFile and overwriteFrom all truncate the target; the input stream stays
	 * open.
	 */
	public static void copyToPath(InputStream in, String path) throws IOException {
		OutputStream out = new FileOutputStream(path);
		try {
			copyStream(in, out);
		} finally {
			out.close();
		}
	}

	public static void copyToFile(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			copyStream(in, out);
		} finally {
			out.close();
		}
	}

	public static void copyToFileWithProgress(InputStream in, File file, OnCopyProgress onCopyProgress,
			DownloadProgressListener onProgress) throws IOException, PausedException {
		OutputStream stream = new FileOutputStream(file);
		try {
			copyStreamWithProgress(in, stream, onCopyProgress, onProgress);
		} finally {
			stream.close();
		}
	}

	public static void overwriteFrom(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			copyStream(in, out);
		} finally {
			out.close();
		}
	}

	public static void appendWithProgress(InputStream in, File path, OnCopyProgress onCopyProgress,
			DownloadProgressListener onProgress) throws IOException, PausedException {
		long skip = path.length();
		// skip may return 0 before the end of the stream, so one byte is read to tell a stall from
		// the end. With a 1000-byte file and skip always returning 0, each read() consumes and
		// counts one byte until 1000 bytes are skipped or the stream ends.
		while (skip > 0) {
			long n = in.skip(skip);
			if (n <= 0) {
				if (in.read() == -1) {
					break;
				}
				n = 1;
			}
			skip -= n;
		}

		// Append mode keeps the bytes already in the file.
		OutputStream out = new FileOutputStream(path, true);
		try {
			copyStreamWithProgress(in, out, onCopyProgress, onProgress);
		} finally {
			out.close();
		}
	}

	public static void copyStreamWithProgress(InputStream in, OutputStream out, OnCopyProgress onCopyProgress,
			DownloadProgressListener onProgress) throws IOException, PausedException {

		ReadableByteChannel ic = Channels.newChannel(in);
		WritableByteChannel oc = Channels.newChannel(out);
		StreamCopier.copy(ic, oc, onCopyProgress, onProgress);
	}

	public static void copyFileTo(File file, OutputStream out) throws IOException {
		InputStream in = openBufferedInput(file);
		try {
			copyStream(in, out);
		} finally {
			in.close();
		}
	}

	public static void copyFileToWithProgress(File file, OutputStream out, DownloadProgressListener onProgress)
			throws IOException {
		InputStream in = openBufferedInput(file);
		try {
			// CopyDefaults.defaultProgress serves as the copy callback.
			copyStreamWithProgress(in, out, CopyDefaults.defaultProgress, onProgress);
		} finally {
			in.close();
		}
	}

	/**
	 * Both streams are wrapped as channels; neither is closed here.
	 */
	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		ReadableByteChannel ic = Channels.newChannel(in);
		WritableByteChannel oc = Channels.newChannel(out);
		StreamCopier.copy(ic, oc);
	}

	public static byte[] readFileBytes(String path) throws IOException {
		File file = new File(path);
		FileInputStream inputStream = new FileInputStream(file);
		try {
			byte[] buffer = new byte[(int) file.length()];
			inputStream.read(buffer);
			return buffer;
		} finally {
			inputStream.close();
		}
	}

	public static void writeBytesToPath(byte[] data, String path) throws IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		try {
			copyToPath(in, path);
		} finally {
			in.close();
		}
	}

	public static void writeBytesToFile(byte[] data, File file) throws IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		try {
			copyToFile(in, file);
		} finally {
			in.close();
		}
	}

	public static void copyFile(File src, File dest) throws IOException {
		FileInputStream in = new FileInputStream(src);
		try {
			// out is opened inside the outer try, so in is closed even if dest cannot be opened.
			FileOutputStream out = new FileOutputStream(dest);
			try {
				copyStream(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public static void moveFile(File from, File to) throws IOException {
		renameOrThrow(from, to);
	}

	/**
	 * An existing target is deleted first. If the delete or the rename reports failure, an
	 * IOException naming the paths is thrown; after a failed rename the old target is already
	 * gone.
	 */
	public static void renameOrThrow(File from, File to) throws IOException {
		if (to.exists()) {
			if (!to.delete()) {
				throw new IOException(String.format("Can't delete '%s'", to.getPath()));
			}
		}

		if (!from.renameTo(to)) {
			throw new IOException(String.format("Can't move '%s' to '%s'", from.getPath(), to.getPath()));
		}
	}

	private static InputStream openBufferedInput(File file) throws FileNotFoundException {
		InputStream fileInputStream = new FileInputStream(file);
		return new BufferedInputStream(fileInputStream);
	}

	public static void writeBytes(byte[] data, OutputStream out) throws IOException {
		out.write(data);
	}

	public static OutputStream openBufferedOutput(File file) throws FileNotFoundException {
		return new BufferedOutputStream(new FileOutputStream(file));
	}

	public static InputStream openBufferedInputStream(File file) throws FileNotFoundException {
		return new BufferedInputStream(new FileInputStream(file));
	}

	public static InputStream openInput(File file) throws FileNotFoundException {
		return new FileInputStream(file);
	}

	/**
	 * getBytes() without an argument uses the platform default charset.
	 */
	public static InputStream stringToStream(String s) {
		byte[] bytes = s.getBytes();
		return new ByteArrayInputStream(bytes);
	}

	public static ByteArrayOutputStream newByteArrayOutput() {
		return new ByteArrayOutputStream();
	}

	/**
	 * Returns mOutputPath relative to mFullPath, after making both canonical: "/data/app" and
	 * "/data/app/x/y.txt" give "x/y.txt". Because a separator is appended to the root, an output
	 * equal to the root itself, or a sibling such as "/data/apps", throws RuntimeException.
	 */
	public static String relativePath(File mFullPath, File mOutputPath) {
		try {
			String rootPath = fileSeparator();
			String cfq = mFullPath.getCanonicalPath() + rootPath;
			String outputPath = mOutputPath.getCanonicalPath();
			if (!outputPath.startsWith(cfq)) {
				throw new RuntimeException("Unexepcted. " + outputPath + " does not start with " + cfq);
			}

			// replace removes every occurrence of the prefix string, not only the leading one.
			String outputPathRel = outputPath.replace(cfq, "");
			return outputPathRel;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static String fileSeparator() {
		return System.getProperty("file.separator");
	}

	/**
	 * Opens in append mode, with buffering.
	 */
	public static OutputStream openAppendOutput(File file) throws FileNotFoundException {
		return new BufferedOutputStream(new FileOutputStream(file, true));
	}
}
