/*
 * Holder for one menu item. A non-null subItems makes its toolbar button open a popup of those
 * entries, and bit 2 of showAsAction keeps the item on the toolbar.
 */
package com.jalnetor.commons.toolbar;

import java.util.List;

public class MenuEntry {

  public int itemId;
  public int iconRes;
  public CharSequence title;
  public List<MenuEntry> subItems;
  public int showAsAction;

  public MenuEntry() {
    super();
  }

  public MenuEntry(int itemId, CharSequence title) {
    this(itemId, 0, title);
  }

  public MenuEntry(int itemId, int icon, CharSequence title) {
    this.itemId = itemId;
    iconRes = icon;
    this.title = title;
  }

}
