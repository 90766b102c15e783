package com.elmelia;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.jalnetor.crypto.plugin.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows fragments as tabs of the activity's R.id.pager, with titles in R.id.indicator: add the
 * tabs, then call setup() once the content view is set.
 */
public class ActivityPresenter<A extends FragmentActivity, F extends Fragment> {
	protected final A activity;
	/**
	 * Keyed like the adapter's tabs; the adapter keeps only the key and title, and the fragment is
	 * looked up here.
	 */
	private final Map<Object, F> fragments = new HashMap<Object, F>();
	private final TabsPagerAdapter adapter;

	public ActivityPresenter(A activity) {
		this.activity = activity;
		adapter = new PresenterPagerAdapter(activity.getSupportFragmentManager());
	}

	public void addTab(Object key, String title, F fragment) {
		fragments.put(key, fragment);
		adapter.addTab(key, title);
	}

	/**
	 * Call after setContentView, as both views are found in the activity's layout; the adapter
	 * goes on the pager before the indicator is attached.
	 */
	public void setup() {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		TabPageIndicator indicator = (TabPageIndicator) activity.findViewById(R.id.indicator);
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
	}

	private class PresenterPagerAdapter extends TabsPagerAdapter {
		PresenterPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		protected Fragment createFragment(Object key, String title) {
			// A tab added with a null fragment ends up here.
			F fragment = fragments.get(key);
			if (fragment == null) {
				throw new UnexpectedException(key);
			}
			return fragment;
		}
	}
}
