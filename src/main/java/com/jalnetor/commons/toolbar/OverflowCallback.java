package com.jalnetor.commons.toolbar;

/**
 * Receives overflow menu picks and says whether the menu key dismisses the popup.
 */
public interface OverflowCallback {

  void onItemSelected(int itemId);

  boolean isEnabled();
}
