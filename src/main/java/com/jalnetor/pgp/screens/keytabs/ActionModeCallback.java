/*
 * Links a support-library action mode to KeysTabsActivity: creating the mode stores it on the
 * activity, item clicks go to the activity's menu handler, and ending the mode hands back the
 * selected keys.
 */
package com.jalnetor.pgp.screens.keytabs;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

class ActionModeCallback implements ActionMode.Callback {
	final KeysTabsActivity activity;

	ActionModeCallback(KeysTabsActivity keysTabsActivity) {
		this.activity = keysTabsActivity;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		activity.actionMode = mode;
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false reports that the menu was not changed during prepare.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		// The -1 feature id marks the call as coming from the action mode.
		return activity.onMenuItemSelected(-1, item);
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		activity.returnSelectedKeys();
	}
}
