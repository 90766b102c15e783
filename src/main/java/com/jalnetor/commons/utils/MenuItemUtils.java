/*
 * Adds menu items and reads or writes their show-as-action mode, choosing the call by the item's
 * concrete type: the app's ShowAsActionItem, the classes m and o, or the framework MenuItem.
 * Reading from any other type falls back to reflection on a field named mShowAsAction. The Field
 * is cached in a static after the first lookup.
 */
package com.jalnetor.commons.utils;

import android.view.Menu;
import android.view.MenuItem;

import com.jalnetor.commons.actionbar.ShowAsActionItem;

import java.lang.reflect.Field;

public class MenuItemUtils {
	/**
	 * Same values as MenuItem's SHOW_AS_ACTION_* constants; WITH_TEXT and COLLAPSE are combined
	 * with one of the first three by bitwise or.
	 */
	public static final int SHOW_AS_ACTION_NEVER = 0;
	public static final int SHOW_AS_ACTION_IF_ROOM = 1;
	public static final int SHOW_AS_ACTION_ALWAYS = 2;
	public static final int SHOW_AS_ACTION_WITH_TEXT = 4;
	public static final int SHOW_AS_ACTION_COLLAPSE = 8;
	public static final int SHOW_AS_ACTION_FLAGS = 327680;

	public static MenuItem addMenuItem(Menu menu, int id, String title, int icon, int showAsAction) {
		MenuItem item = menu.add(Menu.NONE, id, Menu.NONE, title);
		// An icon of -1 means no icon.
		if (icon != -1) {
			item.setIcon(icon);
		}

		setItemShowAsAction(item, showAsAction);

		return item;
	}

	public static MenuItem addMenuItem(Menu menu, int id, String title) {
		return addMenuItem(menu, id, title, -1);
	}

	public static MenuItem addMenuItem(Menu menu, int id, String title, int icon) {
		// With an icon the item shows if there is room (1); without one it never shows (0).
		return addMenuItem(menu, id, title, icon, icon != -1 ? 1 : 0);
	}

	public static void setItemShowAsAction(MenuItem item, int value) {
		// A null item is ignored; only m is handled here, other types go to
		// MenuItem.setShowAsAction.
		if (item != null) {
			if (item instanceof ShowAsActionItem) {
				ShowAsActionItem actionItem = (ShowAsActionItem) item;
				actionItem.setShowAsAction(value);
			} else if (item instanceof android.support.v7.internal.view.menu.m) {
				android.support.v7.internal.view.menu.m m = (android.support.v7.internal.view.menu.m) item;
				m.setShowAsAction(value);
			} else {
				item.setShowAsAction(value);
			}
		}
	}

	/**
	 * Looked up on the class of the first item that needs reflection, then reused for later items.
	 */
	private static Field showAsActionField;

	public static int getItemShowAsAction(MenuItem item) {
		int value;
		if (item instanceof ShowAsActionItem) {
			ShowAsActionItem actionItem = (ShowAsActionItem) item;
			value = actionItem.getShowAsAction();
		} else if (item instanceof android.support.v7.internal.view.menu.m) {
			android.support.v7.internal.view.menu.m m = (android.support.v7.internal.view.menu.m) item;
			value = m.getShowAsAction();
		} else if (item instanceof android.support.v7.internal.view.menu.o) {
			android.support.v7.internal.view.menu.o m = (android.support.v7.internal.view.menu.o) item;
			value = m.getShowAsAction();
		} else {
			try {
				if (showAsActionField == null) {
					showAsActionField = ReflectionUtils.findField(item.getClass(), "mShowAsAction");
				}

				value = showAsActionField.getInt(item);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		return value;
	}

	public static void setShowAsAlways(MenuItem item) {
		setItemShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	public static void setShowAsNever(MenuItem item) {
		setItemShowAsAction(item, MenuItem.SHOW_AS_ACTION_NEVER);
	}

	public static void setShowAsIfRoom(MenuItem item) {
		setItemShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM);
	}
}
