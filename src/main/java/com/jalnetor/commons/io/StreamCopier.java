package com.jalnetor.commons.io;

import com.jalnetor.commons.exceptions.PausedException;
import com.jalnetor.io.download.progress.DownloadProgressListener;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

/**
 * Copies a channel to another block by block. Neither channel is closed.
 */
public final class StreamCopier {
	private static final int BLOCK_SIZE = 16 * 1024;

	private StreamCopier() {
	}

	public static void copy(ReadableByteChannel in, WritableByteChannel out) throws IOException {
		copy(in, out, null, null);
	}

	/**
	 * Reports the bytes copied after each block, and stops with PausedException once the cancel
	 * flag is raised.
	 */
	public static void copy(ReadableByteChannel in, WritableByteChannel out, OnCopyProgress progress,
			DownloadProgressListener cancelFlag) throws IOException {
		// One buffer serves every block; clear after each write readies it for the next read.
		ByteBuffer buffer = ByteBuffer.allocate(BLOCK_SIZE);
		long copied = 0;
		while (true) {
			// The flag is checked before each read, so the copy stops within one block. Bytes
			// already written stay written.
			if (cancelFlag != null && cancelFlag.isCancelled()) {
				throw new PausedException();
			}
			int read = in.read(buffer);
			// Only -1 ends the copy; a read of zero bytes loops again.
			if (read < 0) {
				break;
			}
			buffer.flip();
			// A write may take only part of the buffer, so it repeats until the whole block is
			// out.
			while (buffer.hasRemaining()) {
				out.write(buffer);
			}
			buffer.clear();
			copied += read;
			// Reported only after the block is fully written.
			if (progress != null) {
				progress.onProgress(copied);
			}
		}
	}
}
