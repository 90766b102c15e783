package android.support.v7.internal.view.menu;

import android.view.MenuItem;

/**
 * Stands in for the support library's wrapper of a platform menu item (ProGuard name o). Only its
 * show-as-action flags are read.
 */
public abstract class o implements MenuItem {
	public abstract int getShowAsAction();
}
