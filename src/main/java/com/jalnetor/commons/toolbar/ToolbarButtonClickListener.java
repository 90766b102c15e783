/*
 * Opens the owner's overflow popup, anchored at the stored view rather than the view passed to
 * onClick.
 */
package com.jalnetor.commons.toolbar;

import android.view.View;

class ToolbarButtonClickListener implements View.OnClickListener {

  final ToolbarMenu owner;
  private final View view;

  ToolbarButtonClickListener(ToolbarMenu owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    owner.showPopupForView(view);
  }
}
