package android.support.v7.view;

import android.support.v7.c.a_2;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Stands in for the support library's ActionMode where the code names it unobfuscated; it is the
 * same mode as android.support.v7.c.a_2, so it can be kept in an a_2 field.
 */
public class ActionMode extends a_2 {
	public ActionMode(android.view.ActionMode mode) {
		super(mode);
	}

	public interface Callback {
		boolean onCreateActionMode(ActionMode mode, Menu menu);

		boolean onPrepareActionMode(ActionMode mode, Menu menu);

		boolean onActionItemClicked(ActionMode mode, MenuItem item);

		void onDestroyActionMode(ActionMode mode);
	}
}
