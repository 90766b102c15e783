package android.support.v7.app;

import android.support.v7.c.b;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Passes the platform's action mode callbacks to a support callback, with the platform mode
 * wrapped once when it is created.
 */
class PlatformModeCallback implements android.view.ActionMode.Callback {
	private final b callback;
	ActionMode mode;

	PlatformModeCallback(b callback) {
		this.callback = callback;
	}

	@Override
	public boolean onCreateActionMode(android.view.ActionMode platformMode, Menu menu) {
		mode = new ActionMode(platformMode);
		return callback.a(mode, menu);
	}

	@Override
	public boolean onPrepareActionMode(android.view.ActionMode platformMode, Menu menu) {
		return callback.b(mode, menu);
	}

	@Override
	public boolean onActionItemClicked(android.view.ActionMode platformMode, MenuItem item) {
		return callback.a(mode, item);
	}

	@Override
	public void onDestroyActionMode(android.view.ActionMode platformMode) {
		callback.a(mode);
	}
}
