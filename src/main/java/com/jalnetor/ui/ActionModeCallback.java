/*
 * Bridges callbacks from interface b to an ActionModeController. It records the a_2 it is handed
 * and gives it the title, then routes menu setup, item clicks and exit back to the owner's
 * abstract hooks through self().
 */
package com.jalnetor.ui;

import android.support.v7.c.a_2;
import android.support.v7.c.b;
import android.view.Menu;
import android.view.MenuItem;

class ActionModeCallback implements b {

	final ActionModeController owner;
	private final String title;

	ActionModeCallback(ActionModeController owner, String title) {
		this.owner = owner;
		this.title = title;
	}

	@Override
	public boolean a(a_2 mode, Menu menu) {
		owner.actionMode = mode;
		mode.b(title);
		owner.self().populateMenu(menu);
		return true;
	}

	@Override
	public boolean b(a_2 mode, Menu menu) {
		return false;
	}

	@Override
	public boolean a(a_2 mode, MenuItem item) {
		// When activity.g() returns true, the click is reported as handled and never reaches the
		// owner.
		if(owner.activity.g())
		  return true;
		return owner.self().onMenuItemSelected(item);
	}

	@Override
	public void a(a_2 mode) {
		// Resetting to Normal lets the next nonzero setTitle start a fresh mode.
		owner.mode = MenuMode.Normal;
		owner.self().onModeExit();
	}
}
