package com.jalnetor.commons.toolbar;

/**
 * Told which row of an adapter popup was picked.
 */
public interface ItemSelectCallback {

  /**
   * position is the index of the picked row in the popup's adapter.
   */
  void onItemSelected(int position);
}
