/*
 * Runnable that LogView posts to the UI thread to show its text through ToastUtils.
 */
package com.jalnetor.ads;

import com.jalnetor.commons.utils.ToastUtils;

class ShowTextTask implements Runnable {
	final LogView owner;
	private final String text;

	ShowTextTask(LogView o, String text) {
		owner = o;
		this.text = text;
	}

	@Override
	public void run() {
		ToastUtils.showToast(text);
	}
}
