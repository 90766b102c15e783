package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.c.a_2;
import android.support.v7.c.b;
import android.support.v7.view.ActionMode;

/**
 * Stands in for the support library's ActionBarActivity, with the ProGuard names the code calls;
 * the action bar and action modes are the platform's own.
 */
public class ActionBarActivity extends FragmentActivity {

	/**
	 * getSupportActionBar: null when the window has no action bar.
	 */
	public ActionBar b() {
		android.app.ActionBar actionBar = getActionBar();
		// Wraps anew on each call; the support library keeps one instance.
		return actionBar != null ? new ActionBar(actionBar) : null;
	}

	/**
	 * startSupportActionMode: null when no mode was started.
	 */
	public a_2 a(b callback) {
		PlatformModeCallback platformCallback = new PlatformModeCallback(callback);
		return startActionMode(platformCallback) != null ? platformCallback.mode : null;
	}

	/**
	 * startSupportActionMode for a callback of the unobfuscated ActionMode type.
	 */
	public ActionMode a(ActionMode.Callback callback) {
		return (ActionMode) a(new ModeCallbackAdapter(callback));
	}

	/**
	 * Whether the activity is finishing or already destroyed.
	 */
	public boolean g() {
		return isFinishing() || isDestroyed();
	}
}
