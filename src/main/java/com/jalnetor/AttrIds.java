/*
 * Re-exports eight R.attr resource ids as static fields of the same names, gathered in one holder
 * class.
 */
package com.jalnetor;

/**
 * Theme attribute ids the toolbar and its overflow popup read.
 */
public final class AttrIds {
	/**
	 * Private, so the class is never instantiated and serves only as a namespace.
	 */
	private AttrIds() {
	}

	/**
	 * Each field copies its R.attr id when the class initializes.
	 */
	public static final int myToolbarStyle = R.attr.myToolbarStyle;
	public static final int overflow_background = R.attr.overflow_background;
	public static final int overflow_divider = R.attr.overflow_divider;
	public static final int overflow_textColor = R.attr.overflow_textColor;
	public static final int toolbarHeight = R.attr.toolbarHeight;
	public static final int toolbarItemBackground = R.attr.toolbarItemBackground;
	public static final int toolbarItemIconWidth = R.attr.toolbarItemIconWidth;
	public static final int toolbarOverflowIcon = R.attr.toolbarOverflowIcon;
}
