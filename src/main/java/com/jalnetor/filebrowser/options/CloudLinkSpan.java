/*
 * Clickable text span that hands its stored Folder to SelectionStore.select when tapped, letting a
 * cloud name in text act as a link.
 */
package com.jalnetor.filebrowser.options;

import android.text.style.ClickableSpan;
import android.view.View;

import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.filebrowser.browser.stores.SelectionStore;

public class CloudLinkSpan extends ClickableSpan {

	private SelectionStore callback;
	private Folder account;

	public CloudLinkSpan(Folder cloud, SelectionStore cb) {
		account = cloud;
		callback = cb;
	}

	@Override
	public void onClick(View widget) {
		callback.select(account);
	}
}
