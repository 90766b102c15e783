/*
 * Supplies the key tabs' pager with one fragment and one title for each tab type. The constructor
 * translates all titles once, in tabTypes order, so position n maps to both lists at index n.
 * getItem builds a new KeysTabFragment whose arguments set one true flag naming its tab type and
 * copy the screen's selection mode.
 */
package com.jalnetor.pgp.screens.keytabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.service.Strings;

import java.util.List;

public class KeysTabsPagerAdapter extends FragmentPagerAdapter {

	private List<KeysTabType> tabTypes;
	private List<String> tabTitles;
	private boolean selectionMode;

	public KeysTabsPagerAdapter(FragmentManager fm, KeysTabsActivity activity, List<KeysTabType> tabTypes,
			boolean selectionMode) {
		super(fm);
		this.tabTypes = tabTypes;
		this.tabTitles = buildTitles(tabTypes);
		this.selectionMode = selectionMode;
	}

	@Override
	public int getCount() {
		// There is one title per tab type, so this equals the number of tab types.
		return tabTitles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// toUpperCase without a locale uses the device's default locale.
		return tabTitles.get(position).toUpperCase();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment result;
		KeysTabType tabType = tabTypes.get(position);
		Bundle bundle = new Bundle();
		// Exactly one mode flag is set per fragment; any tab type outside these three stops with
		// an exception.
		if (tabType == KeysTabType.Pgp)
			bundle.putBoolean("PgpKeysMode", true);
		else if (tabType == KeysTabType.Certificates)
			bundle.putBoolean("CertificatesMode", true);
		else if (tabType == KeysTabType.Authorities)
			bundle.putBoolean("AuthoritiesMode", true);
		else
			throw new RuntimeException("Unexpected " + tabType);
		// Each tab receives the same selection mode as the screen.
		bundle.putBoolean("SelectionMode", selectionMode);
		result = new KeysTabFragment();
		result = PgpCertificateHelper.withArguments(result, bundle);
		return result;
	}

	private List<String> buildTitles(List<KeysTabType> types) {
		List<String> titles = CollectionUtils.newArrayList();
		for (KeysTabType tabType : types) {
			String title = titleFor(tabType);
			titles.add(title);
		}
		return titles;
	}

	private String titleFor(KeysTabType tabType) {
		String title;
		switch (tabType) {
		case Pgp:
			title = Strings.translate("PGP Keys");
			break;
		case Certificates:
			title = Strings.translate("S/MIME Certificates");
			break;
		case Authorities:
			title = Strings.translate("S/MIME Authorities");
			break;
		default:
			// A new KeysTabType constant needs a case here and a flag in getItem, or building the
			// adapter throws.
			throw new RuntimeException();
		}
		return title;
	}

}
