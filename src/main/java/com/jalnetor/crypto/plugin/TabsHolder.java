/*
 * Groups public references to a tab indicator, a view pager and two layouts for the bottom and
 * button bars; every field starts null.
 */
package com.jalnetor.crypto.plugin;

import android.support.v4.view.MyViewPager;
import android.widget.LinearLayout;

import com.viewpagerindicator.TabPageIndicator;

public class TabsHolder {

	public LinearLayout bottomBars;
	public LinearLayout buttonsBar;

	public TabsHolder() {
	}

	public TabPageIndicator indicator;

	public MyViewPager pager;
}
