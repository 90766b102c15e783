/*
 * Handles the delete confirmation dialog: the positive button deletes the owner's current target
 * using the activity captured at construction, and the negative button is ignored.
 */
package com.jalnetor.filebrowser.operations;

import android.content.DialogInterface;

import com.jalnetor.activity.MyActivity;

class DeleteClickListener implements DialogInterface.OnClickListener {

  final DeleteOperation owner;
  private final MyActivity activity;

  DeleteClickListener(DeleteOperation op, MyActivity activity) {
    owner = op;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dlgInt, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        owner.deleteTarget(owner.target, activity);
        break;
    }
  }
}
