package com.jalnetor.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Fluent setup of one view built in code: its layout params, padding, text and look. Every call
 * acts on the view at once and returns this builder; build(), view() and getView() hand back the
 * same view.
 */
public class LayoutBuilder {
	private final View view;

	private LayoutBuilder(View view) {
		this.view = view;
	}

	public static LayoutBuilder of(View view) {
		return new LayoutBuilder(view);
	}

	/**
	 * Adds the view to the parent with the parent's default layout params.
	 */
	public static LayoutBuilder add(ViewGroup parent, View view) {
		// Without params, addView gives the view the parent's default layout params.
		parent.addView(view);
		return of(view);
	}

	public static LayoutBuilder addChild(ViewGroup parent, View view) {
		return add(parent, view);
	}

	public static LayoutBuilder addChild(LayoutBuilder parent, View view) {
		// The parent builder's view must be a ViewGroup, or the cast throws.
		return add((ViewGroup) parent.view, view);
	}

	public static LayoutBuilder create(LayoutBuilder parent, View view) {
		return addChild(parent, view);
	}

	public Context getContext() {
		return view.getContext();
	}

	public View build() {
		return view;
	}

	public View view() {
		return view;
	}

	public View getView() {
		return view;
	}

	/**
	 * The view's layout params, made margin-capable (LinearLayout params, which every parent
	 * here accepts or converts) when it has none or only plain ones.
	 */
	private ViewGroup.MarginLayoutParams params() {
		// Margin-capable params are the view's own object and are changed in place;
		// setLayoutParams still runs so the change is laid out.
		ViewGroup.LayoutParams p = view.getLayoutParams();
		ViewGroup.MarginLayoutParams result;
		if (p instanceof ViewGroup.MarginLayoutParams) {
			result = (ViewGroup.MarginLayoutParams) p;
		} else if (p != null) {
			// Plain params keep only their width and height.
			result = new LinearLayout.LayoutParams(p);
		} else {
			// A view not yet added has no params; it starts as wrap-content both ways.
			result = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return result;
	}

	private LayoutBuilder size(int width, int height) {
		ViewGroup.MarginLayoutParams p = params();
		p.width = width;
		p.height = height;
		view.setLayoutParams(p);
		return this;
	}

	public LayoutBuilder width(int width) {
		// The current height is read so that only the width changes.
		return size(width, params().height);
	}

	public LayoutBuilder height(int height) {
		return size(params().width, height);
	}

	public LayoutBuilder fill() {
		return size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public LayoutBuilder fillWidth() {
		return size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public LayoutBuilder fillHeight() {
		return size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public LayoutBuilder wrapContent() {
		return size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public LayoutBuilder weight(float weight) {
		ViewGroup.MarginLayoutParams p = params();
		// Margin params of another kind become LinearLayout params with the same size and margins;
		// the weight only matters inside a LinearLayout.
		LinearLayout.LayoutParams lp = p instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) p
				: new LinearLayout.LayoutParams(p);
		lp.weight = weight;
		view.setLayoutParams(lp);
		return this;
	}

	public LayoutBuilder topMargin(int margin) {
		ViewGroup.MarginLayoutParams p = params();
		p.topMargin = margin;
		view.setLayoutParams(p);
		return this;
	}

	public LayoutBuilder orientation(int orientation) {
		((LinearLayout) view).setOrientation(orientation);
		return this;
	}

	/**
	 * Same padding in pixels on all four sides.
	 */
	public LayoutBuilder padding(int padding) {
		view.setPadding(padding, padding, padding, padding);
		return this;
	}

	public LayoutBuilder setPadding(int padding) {
		return padding(padding);
	}

	public LayoutBuilder paddingBottom(int padding) {
		// Keeps the other three sides.
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), padding);
		return this;
	}

	public LayoutBuilder setMinHeight(int height) {
		// TextView measures with its own minimum height, so both are set.
		view.setMinimumHeight(height);
		if (view instanceof TextView) {
			((TextView) view).setMinHeight(height);
		}
		return this;
	}

	public LayoutBuilder text(CharSequence text) {
		((TextView) view).setText(text);
		return this;
	}

	public LayoutBuilder hint(CharSequence hint) {
		((TextView) view).setHint(hint);
		return this;
	}

	/**
	 * Size in scaled pixels (sp).
	 */
	public LayoutBuilder textSize(float size) {
		((TextView) view).setTextSize(size);
		return this;
	}

	public LayoutBuilder textColor(int color) {
		((TextView) view).setTextColor(color);
		return this;
	}

	public LayoutBuilder setTextColor(int color) {
		return textColor(color);
	}

	public LayoutBuilder setMaxLines(int lines) {
		((TextView) view).setMaxLines(lines);
		return this;
	}

	public LayoutBuilder background(int drawableResId) {
		view.setBackgroundResource(drawableResId);
		return this;
	}

	public LayoutBuilder backgroundColor(int color) {
		view.setBackgroundColor(color);
		return this;
	}

	public LayoutBuilder scaleType(ImageView.ScaleType scaleType) {
		((ImageView) view).setScaleType(scaleType);
		return this;
	}

	public LayoutBuilder drawable(Drawable drawable) {
		((ImageView) view).setImageDrawable(drawable);
		return this;
	}

	public LayoutBuilder onClick(View.OnClickListener listener) {
		view.setOnClickListener(listener);
		return this;
	}

	public LayoutBuilder tag(Object tag) {
		view.setTag(tag);
		return this;
	}
}
