package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the support library's FragmentManager: keeps the fragments added to one activity,
 * by tag, and runs their lifecycle calls. An add takes effect at once (no transactions).
 */
public class FragmentManager {
	private final FragmentActivity activity;
	private final List<Fragment> fragments = new ArrayList<Fragment>();

	FragmentManager(FragmentActivity activity) {
		this.activity = activity;
	}

	public Fragment findFragmentByTag(String tag) {
		for (Fragment fragment : fragments) {
			if (tag.equals(fragment.tag)) {
				return fragment;
			}
		}

		return null;
	}

	/**
	 * Attaches the fragment, creates its view and adds that view to the container.
	 */
	void add(ViewGroup container, Fragment fragment, String tag) {
		fragment.tag = tag;
		fragment.activity = activity;
		fragments.add(fragment);
		fragment.onAttach(activity);
		fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);

		if (fragment.view != null) {
			container.addView(fragment.view);
		}

		fragment.onActivityCreated(null);
	}

	/**
	 * The activity is destroyed: every fragment is told, then loses its view and its host.
	 */
	void destroy() {
		for (Fragment fragment : fragments) {
			fragment.onDestroy();
			fragment.view = null;
			fragment.activity = null;
		}
	}
}
