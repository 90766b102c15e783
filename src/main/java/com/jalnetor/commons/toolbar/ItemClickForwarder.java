/*
 * Passes each selection unchanged to an ItemSelectCallback, or drops it when none was given. From
 * popups, the value is the row position.
 */
package com.jalnetor.commons.toolbar;

class ItemClickForwarder implements ItemSelectListener {

  private final ItemSelectCallback listener;

  ItemClickForwarder(ItemSelectCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onItemSelected(int itemId) {
    if (listener != null) {
      listener.onItemSelected(itemId);
    }
  }
}
