/*
 * Click handler for a toolbar button. An entry with subItems, even an empty list, opens a popup of
 * them anchored at the button; otherwise its itemId goes to the owner's listener.
 */
package com.jalnetor.commons.toolbar;

import android.view.View;
import android.widget.Button;

class ToolbarItemClickListener implements View.OnClickListener {

  private final MenuEntry item;
  private final Button button;
  final ToolbarMenu owner;

  ToolbarItemClickListener(ToolbarMenu owner, MenuEntry item, Button button) {
    this.owner = owner;
    this.item = item;
    this.button = button;
  }

  @Override
  public void onClick(View v) {
    if (item.subItems != null) {
      owner.showOverflowPopup(button, item.subItems);
    } else {
      owner.onItemSelected(item.itemId);
    }
  }
}
