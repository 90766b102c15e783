package com.jalnetor.commons.actionbar;

/**
 * A menu item that tells how it shows in the action bar (MenuItem can only set it).
 */
public interface ShowAsActionItem {
	int getShowAsAction();

	void setShowAsAction(int actionEnum);
}
