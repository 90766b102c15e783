package android.support.v4.app;

import android.app.Activity;

/**
 * Stands in for the support library's FragmentActivity: a platform Activity that hosts support
 * Fragments through its own FragmentManager.
 */
public class FragmentActivity extends Activity {
	private final FragmentManager fragmentManager = new FragmentManager(this);

	public FragmentManager getSupportFragmentManager() {
		return fragmentManager;
	}

	public void supportInvalidateOptionsMenu() {
		invalidateOptionsMenu();
	}

	/**
	 * Nothing is retained across configuration changes here.
	 */
	public Object onRetainCustomNonConfigurationInstance() {
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fragmentManager.destroy();
	}
}
