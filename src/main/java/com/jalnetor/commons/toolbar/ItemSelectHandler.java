/*
 * Turns a popup row position into the matching entry's itemId and reports it to the
 * OverflowCallback. items must be the same list the popup's adapter shows, or positions pick the
 * wrong entry.
 */
package com.jalnetor.commons.toolbar;

import java.util.List;

class ItemSelectHandler implements ItemSelectListener {

  private final List items;
  private final OverflowCallback listener;

  ItemSelectHandler(List items, OverflowCallback listener) {
    this.items = items;
    this.listener = listener;
  }

  @Override
  public void onItemSelected(int index) {
    MenuEntry item = (MenuEntry) items.get(index);
    PopupHelper.notifyListener(listener, item.itemId);
  }
}
