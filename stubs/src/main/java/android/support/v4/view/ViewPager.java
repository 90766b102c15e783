package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stands in for the support library's ViewPager: shows one page of its adapter at a time, filling
 * the pager. Pages are made when first shown and kept; a horizontal swipe that no child can
 * scroll moves to the next or previous page (no animation).
 */
public class ViewPager extends ViewGroup {
	private PagerAdapter adapter;
	private final SparseArray<Object> pages = new SparseArray<Object>();
	private int currentItem;
	private OnPageChangeListener listener;
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean dragging;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		// Old pages' views stay children here; the support library destroys old items and removes
		// their views.
		pages.clear();
		requestLayout();
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Shows the page at item (kept within the adapter's range); a change of page is reported to
	 * the listener. Does nothing without pages.
	 */
	public void setCurrentItem(int item) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}

		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		boolean changed = item != currentItem;
		currentItem = item;

		if (isLaidOut()) {
			populate();
		} else {
			requestLayout();
		}

		if (changed && listener != null) {
			listener.onPageSelected(item);
		}
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Makes the current page if it is new, and hides every other page's view.
	 */
	private void populate() {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}

		// As the real pager does, the pages beside the current one are made too.
		for (int i = Math.max(0, currentItem - 1); i <= Math.min(adapter.getCount() - 1, currentItem + 1); i++) {
			if (pages.get(i) == null) {
				pages.put(i, adapter.instantiateItem(this, i));
			}
		}
		Object page = pages.get(currentItem);

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setVisibility(adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		populate();

		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);

			if (child.getVisibility() != GONE) {
				child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);

			if (child.getVisibility() != GONE) {
				child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
						getPaddingTop() + child.getMeasuredHeight());
			}
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
			float dx = ev.getX() - downX;
			dragging = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
					&& !canScroll(this, false, (int) dx, (int) ev.getX(), (int) ev.getY());
		}

		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;

			if (Math.abs(dx) > touchSlop) {
				setCurrentItem(currentItem + (dx < 0 ? 1 : -1));
			}

			dragging = false;
		}

		return true;
	}

	/**
	 * Whether v (when checkV) or a child of v under the point x,y can scroll horizontally by dx.
	 */
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			int left = x + v.getScrollX();
			int top = y + v.getScrollY();

			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);

				if (child.getVisibility() == VISIBLE && left >= child.getLeft() && left < child.getRight()
						&& top >= child.getTop() && top < child.getBottom()
						&& canScroll(child, true, dx, left - child.getLeft(), top - child.getTop())) {
					return true;
				}
			}
		}

		return checkV && v.canScrollHorizontally(-dx);
	}

	/**
	 * Only onPageSelected is called here; the support library also reports scroll offsets and
	 * scroll state.
	 */
	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}
}
