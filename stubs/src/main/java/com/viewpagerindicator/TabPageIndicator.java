package com.viewpagerindicator;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in for ViewPagerIndicator's TabPageIndicator, with the tab colour setters the code calls:
 * a row of tabs, one per page title of the pager's adapter. Clicking a tab shows its page; the
 * tab of the current page is marked by a strip along its bottom and full-strength text.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	private static final float UNSELECTED_ALPHA = 0.6f;

	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private TabBackgroundProvider tabBackground;
	private int tabTextColor;
	private boolean hasTabTextColor;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Makes the tabs from the pager's adapter (set it first) and follows the pager's page changes.
	 */
	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		pager.setOnPageChangeListener(this);
		tabLayout.removeAllViews();
		// A pager without an adapter fails below with a NullPointerException, where the library
		// throws IllegalStateException.
		PagerAdapter adapter = pager.getAdapter();
		int padding = dpToPx(12);

		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(this);

			if (hasTabTextColor) {
				tab.setTextColor(tabTextColor);
			}

			tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}

		markSelected(pager.getCurrentItem());
	}

	/**
	 * The listener is told of the pager's page changes after the tabs follow them.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setTabBackground(TabBackgroundProvider provider) {
		tabBackground = provider;
		refresh();
	}

	public void setTabTextColor(int color) {
		tabTextColor = color;
		hasTabTextColor = true;

		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			((TextView) tabLayout.getChildAt(i)).setTextColor(color);
		}

		refresh();
	}

	@Override
	public void onClick(View tab) {
		viewPager.setCurrentItem(tabLayout.indexOfChild(tab));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Unlike the library's indicator, the row is not scrolled to bring the selected tab into
		// view.
		markSelected(position);

		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	private void refresh() {
		if (viewPager != null) {
			markSelected(viewPager.getCurrentItem());
		}
	}

	private void markSelected(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			boolean selected = i == position;
			tab.setSelected(selected);
			tab.setAlpha(selected ? 1f : UNSELECTED_ALPHA);
			tab.setBackground(selected ? selectedBackground(tab) : null);
		}
	}

	/**
	 * The provider's drawable, or else a fill in the tab's text colour, as a strip at the bottom.
	 */
	private Drawable selectedBackground(TextView tab) {
		Drawable fill = tabBackground != null ? tabBackground.getDrawable()
				: new ColorDrawable(tab.getCurrentTextColor());
		LayerDrawable strip = new LayerDrawable(new Drawable[] { fill });
		strip.setLayerGravity(0, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
		strip.setLayerHeight(0, dpToPx(3));
		return strip;
	}

	private int dpToPx(int dp) {
		return Math.round(dp * getResources().getDisplayMetrics().density);
	}
}
