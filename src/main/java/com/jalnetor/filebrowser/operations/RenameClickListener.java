/*
 * Handles the rename dialog's buttons: the positive button makes the owning RenameOperation
 * perform the rename, and cancel does nothing.
 */
package com.jalnetor.filebrowser.operations;

import android.content.DialogInterface;

class RenameClickListener implements DialogInterface.OnClickListener {

  final RenameOperation owner;

  RenameClickListener(RenameOperation op) {
    owner = op;
  }

  @Override
  public void onClick(DialogInterface dlgInt, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        owner.rename();
        break;
    }
  }
}
