package android.support.v7.app;

import android.support.v7.c.a_2;
import android.support.v7.c.b;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Presents an ActionMode.Callback as the obfuscated callback type; the modes it is given are
 * always ActionMode instances (see PlatformModeCallback).
 */
class ModeCallbackAdapter implements b {
	private final ActionMode.Callback callback;

	ModeCallbackAdapter(ActionMode.Callback callback) {
		this.callback = callback;
	}

	@Override
	public boolean a(a_2 mode, Menu menu) {
		return callback.onCreateActionMode((ActionMode) mode, menu);
	}

	@Override
	public boolean b(a_2 mode, Menu menu) {
		return callback.onPrepareActionMode((ActionMode) mode, menu);
	}

	@Override
	public boolean a(a_2 mode, MenuItem item) {
		return callback.onActionItemClicked((ActionMode) mode, item);
	}

	@Override
	public void a(a_2 mode) {
		callback.onDestroyActionMode((ActionMode) mode);
	}
}
