/*
 * Base for holders that keep view state while detached and apply it when a view is attached.
 * Visibility, enabled state, tag and click listeners are recorded on the holder. setView copies
 * them onto the view, after which enabled state and tag are read from and written to the view
 * itself. Before attachment a placeholder view stands in as the root. It is tagged with this
 * holder under "binding", so Bindings.getBinding can recover the holder from it. Clicks on the
 * attached view go through HolderClickListener to performClick.
 */
package com.jalnetor.commons.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.ViewTags;

@SuppressWarnings("rawtypes")
public class BaseHolder {
	public static final int VISIBLE = View.VISIBLE;
	public static final int INVISIBLE = View.INVISIBLE;
	public static final int GONE = View.GONE;
	/**
	 * Returned as the root while detached, and passed to the click listener as the clicked view
	 * even after attachment.
	 */
	private View placeholder;

	private HolderSelectListener listener;
	protected View view;
	private View.OnClickListener clickListener;
	private Object tag;
	private int visibility;
	/**
	 * Holds only the value set while detached; once attached, the view's own enabled state is
	 * used.
	 */
	private boolean enabled;

	public BaseHolder() {
		visibility = VISIBLE;
		enabled = true;

		placeholder = Bindings.placeholderView();
		ViewTags.setTag(placeholder, "binding", this);
	}

	protected BaseHolder self() {
		return this;
	}

	/**
	 * Visibility is always recorded, so a later attach of another view reuses the last value.
	 */
	public void setVisibility(int visibility) {
		this.visibility = visibility;
		if (view != null)
			view.setVisibility(visibility);
	}

	public int getVisibility() {
		return visibility;
	}

	public void setListener(HolderSelectListener listener) {
		this.listener = listener;
		if (isAttached())
			bindClick();
	}

	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
		if (isAttached())
			bindClick();
	}

	private void bindClick() {
		// AdapterView does not accept setOnClickListener and throws, so such views get no click
		// wiring.
		if (!(view instanceof AdapterView<?>))
			view.setOnClickListener(new HolderClickListener(this));
	}

	public void performClick() {
		// While attached, this reads the view's enabled state. The select listener runs before the
		// click listener.
		if (isEnabled()) {
			if (listener != null)
				listener.onHolderSelected(this);
			if (clickListener != null)
				clickListener.onClick(placeholder);
		}
	}

	/**
	 * Запомнить View для будущего использования.
	 */
	public void bindFragment(Fragment fragment, int id) {
		View view = CollectionUtils.findView(fragment, id);
		setView(view);
	}

	public void bindActivity(Activity rootView, int id) {
		View binding = CollectionUtils.findView(rootView, id);
		setView(binding);
	}

	public void bindView(View parent, int id) {
		View view = CollectionUtils.findView(parent, id);
		setView(view);
	}

	public void attachView(View view) {
		setView(view);
	}

	/**
	 * Applies the stored state in order: click wiring only when a listener exists, then
	 * visibility, enabled state, and the tag if one was set.
	 */
	protected void setView(View rootView) {
		view = rootView;
		if (listener != null || clickListener != null)
			bindClick();
		rootView.setVisibility(visibility);
		rootView.setEnabled(enabled);
		if (tag != null)
			rootView.setTag(tag);
	}

	/**
	 * Requires an attached view.
	 */
	protected Context getContext() {
		return view.getContext();
	}

	protected boolean isDetached() {
		return view == null;
	}

	protected boolean isAttached() {
		return view != null;
	}

	public View getRootView() {
		return isAttached() ? view : placeholder;
	}

	public boolean isEnabled() {
		return isAttached() ? view.isEnabled() : enabled;
	}

	public void setEnabled(boolean enabled) {
		if (isAttached())
			view.setEnabled(enabled);
		else
			this.enabled = enabled;
	}

	public void setTag(Object tag) {
		if (isAttached())
			view.setTag(tag);
		else
			this.tag = tag;
	}

	@SuppressWarnings("unchecked")
	public <T> T getTag() {
		// Unchecked cast; a wrong T shows up as a ClassCastException at the caller's assignment.
		return (T) (isAttached() ? view.getTag() : tag);
	}
}
