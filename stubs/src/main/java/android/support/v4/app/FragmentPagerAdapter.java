package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for the support library's FragmentPagerAdapter: each page is a Fragment, made once by
 * getItem and added to the pager under the tag "android:switcher:&lt;pager id&gt;:&lt;position&gt;".
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {
	private final FragmentManager fragmentManager;

	public FragmentPagerAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		String tag = "android:switcher:" + container.getId() + ":" + position;
		Fragment fragment = fragmentManager.findFragmentByTag(tag);

		if (fragment == null) {
			fragment = getItem(position);
			fragmentManager.add(container, fragment, tag);
		}

		return fragment;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
