/*
 * Handles a row click in a popup list. It calls r on the popup first, then passes the clicked row
 * position, not an item id, to the ItemSelectListener.
 */
package com.jalnetor.commons.toolbar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.MyPopupWindow;

class PopupItemClickListener implements AdapterView.OnItemClickListener {

  private final MyPopupWindow popup;
  private final ItemSelectListener listener;

  PopupItemClickListener(MyPopupWindow popup, ItemSelectListener listener) {
    this.popup = popup;
    this.listener = listener;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    popup.r();
    listener.onItemSelected(position);
  }
}
