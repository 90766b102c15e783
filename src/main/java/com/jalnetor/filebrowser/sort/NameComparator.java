/*
 * Orders folders before files and, within each group, by case-insensitive name through
 * FileListUtils.compareIgnoreCase.
 */
package com.jalnetor.filebrowser.sort;

import java.io.File;
import java.util.Comparator;

class NameComparator implements Comparator<File> {

	@Override
	public int compare(File object1, File object2) {
		return compareFiles(object1, object2);
	}

	public int compareFiles(File file1, File file2) {
		boolean isDir2 = file2.isDirectory();
		boolean isDir1 = file1.isDirectory();
		// Returns 1 when only file2 is a folder, placing file1 after it.
		if (isDir2 && !isDir1)
			return 1;
		else if (isDir2 == isDir1) // compare if types are same
			return FileListUtils.compareIgnoreCase(file1.getName(), file2.getName());
		else
			return -1;
	}
}
