/*
 * Content to save: a file, or the text held in name when file is null.
 */
package com.jalnetor.commons.dialogs;

import java.io.File;

class SaveSource {
	File file;
	String name;

	public SaveSource(File file) {
		this.file = file;
	}
}
