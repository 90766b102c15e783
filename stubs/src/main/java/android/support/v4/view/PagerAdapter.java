package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for the support library's PagerAdapter: supplies a ViewPager's pages. A page is any
 * object whose view the adapter adds to the pager.
 */
public abstract class PagerAdapter {
	public abstract int getCount();

	public CharSequence getPageTitle(int position) {
		return null;
	}

	/**
	 * Makes the page at position, adds its view to the container and returns the page.
	 */
	public abstract Object instantiateItem(ViewGroup container, int position);

	public abstract boolean isViewFromObject(View view, Object object);
}
