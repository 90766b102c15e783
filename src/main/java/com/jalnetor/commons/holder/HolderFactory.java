/*
 * Creates holders for layout resources. With an inflater, it inflates the layout and wraps the
 * view in an already attached InflatedHolder. Without one, as from newFactory, it returns a
 * detached BaseHolder.
 */
package com.jalnetor.commons.holder;

import android.view.LayoutInflater;
import android.view.View;

public class HolderFactory {
	private LayoutInflater inflater;

	public HolderFactory() {
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public HolderFactory(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public BaseHolder inflateHolder(int res) {
		BaseHolder holder;
		if (inflater != null) {
			// Inflating with a null root means layout params declared on the layout's root are not
			// applied against a parent.
			View inflatedView = inflater.inflate(res, null);
			holder = new InflatedHolder(inflatedView);
		} else
			holder = new BaseHolder(); // Для тестирования

		return holder;
	}

	public static HolderFactory newFactory() {
		HolderFactory hf = new HolderFactory();
		return hf;
	}
}
