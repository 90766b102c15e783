package com.jalnetor.filebrowser.path;

/**
 * Opens the folder of a link in the shown path; index 0 is the first link.
 */
public interface PathClickHandler {
	/**
	 * Called with the clicked link's position, counting from the first link.
	 */
	void handlePathClick(int index);
}
