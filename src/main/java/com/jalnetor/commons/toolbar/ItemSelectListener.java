/*
 * Receives a popup selection; PopupItemClickListener passes the clicked row position.
 */
package com.jalnetor.commons.toolbar;

public interface ItemSelectListener {

  void onItemSelected(int itemId);
}
