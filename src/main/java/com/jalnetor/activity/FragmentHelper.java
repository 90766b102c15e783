/*
 * Static helpers shared by BaseFragment and BaseSupportFragment. They locate the host MyActivity,
 * return the fragment's own bus, and run work only while the host and the fragment's view are
 * alive.
 */
package com.jalnetor.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.jalnetor.commons.CopyDefaults;
import com.elmelia.eventing.EventBus;

public class FragmentHelper {
	public static MyActivity getHostActivity(Fragment f) {
		return (MyActivity) f.getActivity();
	}

	public static FragmentEvents getFragmentHost(Fragment f) {
		FragmentEvents host;

		if (f instanceof BaseFragment) {
			host = ((BaseFragment<?>) f).getEvents();
		} else if (f instanceof BaseSupportFragment) {
			host = ((BaseSupportFragment<?>) f).getEvents();
		} else {
			// Any fragment other than the two bases has no FragmentEvents, so this throws.
			throw new RuntimeException();
		}

		return host;
	}

	public static void runIfAttached(Fragment fragment, final Runnable onAttached) {
		runIfAttached(fragment, onAttached, CopyDefaults.EMPTY);
	}

	public static void runIfAttached(Fragment fragment, Runnable onAttached, Runnable onDetached) {
		MyActivity activity = getHostActivity(fragment);

		// With no host, onDetached runs at once on the calling thread. Otherwise the host's
		// runIfAlive decides, and the wrapper checks the view again when it finally runs. A view
		// destroyed in between therefore still takes the onDetached path.
		if (activity == null) {
			onDetached.run();
			return;
		}

		activity.runIfAlive(new FragmentViewRunnable(fragment, onDetached, onAttached), onDetached);
	}

	public static View findView(Fragment fragment, int id) {
		View parent = fragment.getView();
		return parent.findViewById(id);
	}

	public static boolean isDetached(Fragment f) {
		MyActivity ha = getHostActivity(f);
		return ha == null || ha.isFinished() || f.getView() == null;
	}

	public static EventBus getEvents(Fragment f) {
		MyActivity activity = getHostActivity(f);
		return activity == null ? null : activity.getEvents();
	}
}
