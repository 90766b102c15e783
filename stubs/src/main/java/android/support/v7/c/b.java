package android.support.v7.c;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Stands in for the support library's ActionMode.Callback under its ProGuard name
 * (android.support.v7.c.b).
 */
public interface b {
	/**
	 * onCreateActionMode.
	 */
	boolean a(a_2 mode, Menu menu);

	/**
	 * onPrepareActionMode.
	 */
	boolean b(a_2 mode, Menu menu);

	/**
	 * onActionItemClicked.
	 */
	boolean a(a_2 mode, MenuItem item);

	/**
	 * onDestroyActionMode.
	 */
	void a(a_2 mode);
}
