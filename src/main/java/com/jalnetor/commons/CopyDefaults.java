package com.jalnetor.commons;

import android.view.View;

import com.jalnetor.commons.io.OnCopyProgress;

import java.io.OutputStream;

/**
 * Callbacks that do nothing, for calls that need one.
 */
public interface CopyDefaults {
	Runnable EMPTY = new Runnable() {
		@Override
		public void run() {
		}
	};

	Runnable NONE = EMPTY;

	View.OnClickListener defaultClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	OnCopyProgress defaultProgress = new OnCopyProgress() {
		@Override
		public void onProgress(long copiedBytes) {
		}
	};

	OnCopyProgress progressListener = defaultProgress;

	/**
	 * Drops every byte written to it.
	 */
	OutputStream discardStream = new OutputStream() {
		@Override
		public void write(int b) {
		}

		@Override
		public void write(byte[] b, int off, int len) {
		}
	};
}
