/*
 * Key listener for a popup list that consumes only the release of the menu key. It does so only
 * when dismissOnMenu is set, after calling r on the popup. Every other key event returns false and
 * is left to other handlers.
 */
package com.jalnetor.commons.toolbar;

import android.view.KeyEvent;
import android.view.View;
import android.widget.MyPopupWindow;

class PopupKeyListener implements View.OnKeyListener {

  private final boolean dismissOnMenu;
  private final MyPopupWindow popup;

  PopupKeyListener(boolean dismissOnMenu, MyPopupWindow popup) {
    this.dismissOnMenu = dismissOnMenu;
    this.popup = popup;
  }

  @Override
  public boolean onKey(View paramView, int keyCode, KeyEvent keyEvent) {
    if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
      return false;
    }
    if (keyCode != KeyEvent.KEYCODE_MENU) {
      return false;
    }
    if (dismissOnMenu) {
      popup.r();
      return true;
    }
    return false;
  }
}
