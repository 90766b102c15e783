package android.support.v7.app;

/**
 * Stands in for the support library's ActionBar as the obfuscated build calls it; it works the
 * activity's platform ActionBar.
 */
public class ActionBar {
	private final android.app.ActionBar actionBar;

	ActionBar(android.app.ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	/**
	 * setDisplayHomeAsUpEnabled.
	 */
	public void f(boolean showHomeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	/**
	 * setHomeButtonEnabled.
	 */
	public void c(boolean enabled) {
		actionBar.setHomeButtonEnabled(enabled);
	}
}
