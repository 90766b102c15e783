package android.support.v7.internal.view.menu;

import android.view.MenuItem;

/**
 * Stands in for the support library's menu item implementation (ProGuard name m, MenuItemImpl).
 * Only its show-as-action flags are read and set (setShowAsAction comes from MenuItem).
 */
public abstract class m implements MenuItem {
	public abstract int getShowAsAction();
}
