/*
 * Renames a local file within its own directory. bind keeps the file and activity and shows a
 * dialog prefilled with the current name, and the dialog's OK button calls rename through
 * RenameClickListener. rename gets the new path from resolveTarget, applies File.renameTo, reloads
 * the adapter on success and shows a toast for each outcome.
 */
package com.jalnetor.filebrowser.operations;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.jalnetor.LayoutIds;
import com.jalnetor.LayoutIds2;
import com.jalnetor.StringIds;
import com.jalnetor.activity.MyActivity;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.ContextUtils;
import com.jalnetor.filebrowser.BrowserLog;
import com.jalnetor.filebrowser.adapter.AbstractBrowserAdapter;
import com.jalnetor.filebrowser.utils.ResourceUtils;
import com.jalnetor.commons.utils.CollectionUtils;

import java.io.File;

public class RenameOperation extends FileOperation {

  private View dialogView;

  private File file;
  private MyActivity activity;
  private DialogInterface.OnClickListener clickListener = new RenameClickListener(this);

  public RenameOperation(AbstractBrowserAdapter adapter) {
    super(adapter);
  }

  @Override
  public void bind(Object target, MyActivity activity) {
    this.activity = activity;
    this.file = (File) target;

    BrowserLog.log("Rename %s", ((File) target).getName());

    showDialog(activity);
  }

  /**
   * Returns null after showing a toast when the name is blank or a file with that name already
   * exists in the same parent; otherwise returns the new File. For example, renaming a.txt to
   * b.txt in a folder that already holds b.txt shows the already-present toast and returns null.
   */
  private File resolveTarget() {
    File parent = file.getParentFile();
    EditText ed = (EditText) dialogView.findViewById(LayoutIds.fbrowse_rename);
    String name = ed.getText().toString();

    if (CollectionUtils.isBlank(name)) {
      showToast(activity, StringIds.fbrowse_name_can_not_blank);
    } else {
      File target = new File(parent, name);
      BrowserLog.log("Parent: %s. Name: %s. File: %s", parent, name, target);

      if (!target.exists())
        return target;
      else
        showToast(activity, StringIds.fbrowse_already_present);
    }

    return null;
  }

  final void rename() {
    File target = resolveTarget();

    if (target != null) {
      try {
        // renameTo reports failure by returning false, so both a false result and a thrown
        // exception end at the error toast.
        if (file.renameTo(target)) {
          showToast(activity, StringIds.fbrowse_rename_ok);
          getAdapter().reload();
          return;
        }
      } catch (Exception e) {
        Track.it(e);
      }
      showToast(activity, StringIds.fbrowse_rename_error);
    }
  }

  private void showDialog(Context context) {
    context = ContextUtils.unwrap(context);

    LayoutInflater li = LayoutInflater.from(context);
    dialogView = li.inflate(LayoutIds2.fbrowse_rename, null);

    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
    dialog.setPositiveButton(ResourceUtils.getString(android.R.string.ok), clickListener);
    dialog.setNegativeButton(ResourceUtils.getString(android.R.string.cancel), clickListener);
    dialog.setView(dialogView);

    AlertDialog ad = dialog.create();
    final EditText ed = (EditText) dialogView.findViewById(LayoutIds.fbrowse_rename);
    // Prefilled with the current name so the user edits it instead of typing from scratch;
    // resolveTarget later reads this same field.
    ed.setText(file.getName());
    ad.show();
  }
}
