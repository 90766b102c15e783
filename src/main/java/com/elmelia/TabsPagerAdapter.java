package com.elmelia;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of tabs, each a key and a title; subclasses give the fragment for a
 * key.
 */
public abstract class TabsPagerAdapter extends FragmentPagerAdapter {
	/**
	 * keys and titles stay parallel: addTab appends to both and a position indexes both.
	 */
	private final List<Object> keys = new ArrayList<Object>();
	private final List<String> titles = new ArrayList<String>();

	public TabsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addTab(Object key, String title) {
		keys.add(key);
		titles.add(title);
	}

	protected abstract Fragment createFragment(Object key, String title);

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only for a position whose fragment it has not already
		// added.
		return createFragment(keys.get(position), titles.get(position));
	}

	@Override
	public int getCount() {
		return keys.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
