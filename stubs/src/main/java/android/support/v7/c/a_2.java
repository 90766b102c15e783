package android.support.v7.c;

/**
 * Stands in for the support library's ActionMode under its ProGuard name (android.support.v7.c.a),
 * working the platform ActionMode it was started as.
 */
public class a_2 {
	private final android.view.ActionMode mode;

	public a_2(android.view.ActionMode mode) {
		this.mode = mode;
	}

	/**
	 * setTitle.
	 */
	public void b(CharSequence title) {
		mode.setTitle(title);
	}

	/**
	 * finish: ends the mode, which calls the callback's destroy method.
	 */
	public void c() {
		mode.finish();
	}
}
