/*
 * Handles the create-folder dialog's buttons: only the positive button calls the owning
 * operation's submit, and cancel or any other button does nothing.
 */
package com.jalnetor.filebrowser.operations;

import android.content.DialogInterface;

class CreateFolderListener implements DialogInterface.OnClickListener {

  final CreateFolderOperation owner;

  CreateFolderListener(CreateFolderOperation op) {
    owner = op;
  }

  @Override
  public void onClick(DialogInterface dlgInt, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        owner.submit();
        break;
    }
  }
}
