/*
 * Keeps a contextual mode in step with an integer. A nonzero value shows the mode with that number
 * as its title, and zero ends it. Subclasses supply the menu, item handling and exit hook, which
 * ActionModeCallback calls; that callback also stores the live a_2 in actionMode and sets mode
 * back to Normal on exit.
 */
package com.jalnetor.ui;

import android.support.v7.app.ActionBarActivity;
import android.support.v7.c.a_2;
import android.view.Menu;
import android.view.MenuItem;

public abstract class ActionModeController {

	public ActionModeController(ActionBarActivity activity) {
		this.activity = activity;
	}

	ActionBarActivity activity;
	a_2 actionMode;
	MenuMode mode;

	{
		mode = MenuMode.Normal;
	}

	public void setTitle(int value) {
		// For example, setTitle(3) from Normal starts a mode titled "3", a later setTitle(5) only
		// retitles it, and setTitle(0) finishes it.
		MenuMode newMode = (value != 0) ? MenuMode.Action : MenuMode.Normal;
		String title = value + "";
		if (newMode != mode)
			applyMode(newMode, title);
		else
			ActionModeUtils.setActionModeTitle(actionMode, title);
	}

	private void applyMode(MenuMode newMode, String title) {
		// mode changes here at once, but actionMode is set only when the callback runs, so a
		// retitle before then passes null and is skipped.
		mode = newMode;
		if (newMode == MenuMode.Action)
			ActionModeUtils.startActionMode(activity, new ActionModeCallback(this, title));
		else
			ActionModeUtils.finishActionMode(actionMode);
	}

	final ActionModeController self() {
		return this;
	}

	public void finish() {
		ActionModeUtils.finishActionMode(actionMode);
	}

	protected abstract void populateMenu(Menu menu);

	protected abstract void onModeExit();

	protected abstract boolean onMenuItemSelected(MenuItem item);
}
