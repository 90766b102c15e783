package android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * PopupWindow under the short member names the toolbar code calls.
 */
public class MyPopupWindow extends PopupWindow {

	/**
	 * Builds a window that has no content view and no size until a(View), e(int) and f(int) set
	 * them.
	 */
	public MyPopupWindow(Context context) {
		super(context);
	}

	public void a(Drawable background) {
		setBackgroundDrawable(background);
	}

	public Drawable a() {
		return getBackground();
	}

	public void a(View contentView) {
		setContentView(contentView);
	}

	/**
	 * Whether a touch outside the window closes it.
	 */
	public void a(boolean outsideTouchable) {
		setOutsideTouchable(outsideTouchable);
	}

	/**
	 * Takes a PopupWindow input-method mode, which says how the window sits with the soft
	 * keyboard.
	 */
	public void b(int inputMethodMode) {
		setInputMethodMode(inputMethodMode);
	}

	/**
	 * Shows the window below the anchor.
	 */
	public void b(View anchor) {
		showAsDropDown(anchor);
	}

	/**
	 * The most height the window can have below the anchor.
	 */
	public int c(View anchor) {
		return getMaxAvailableHeight(anchor);
	}

	/**
	 * A focusable window gets key events (the menu key closes it).
	 */
	public void c(boolean focusable) {
		setFocusable(focusable);
	}

	/**
	 * In pixels, or a LayoutParams constant such as WRAP_CONTENT.
	 */
	public void e(int height) {
		setHeight(height);
	}

	public void f(int width) {
		setWidth(width);
	}

	/**
	 * Closes the window; it can be shown again with b(View).
	 */
	public void r() {
		dismiss();
	}
}
