/*
 * Base for the file browser's operations: bind records the target and activity, and subclasses
 * start their work from an overridden bind. Shared helpers show a short toast and an OK/Cancel
 * confirm dialog. Background tasks report to handleResult, which shows errors through CloudUtils,
 * drops results once the activity is finished, and otherwise passes the task to onTaskFinished.
 */
package com.jalnetor.filebrowser.operations;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.jalnetor.activity.MyActivity;
import com.jalnetor.commons.utils.ContextUtils;
import com.jalnetor.filebrowser.adapter.AbstractBrowserAdapter;
import com.jalnetor.filebrowser.callbacks.BrowserAction;
import com.jalnetor.filebrowser.cloud.CloudUtils;
import com.jalnetor.filebrowser.tasks.BrowserTask;
import com.jalnetor.filebrowser.tasks.results.base.BrowserResult;
import com.jalnetor.filebrowser.utils.ResourceUtils;

public abstract class FileOperation implements BrowserAction {

  /**
   * Null when the no-argument constructor is used, so getAdapter also returns null for such
   * operations.
   */
  private final AbstractBrowserAdapter adapter;
  protected MyActivity activity;
  protected Object target;

  public FileOperation(AbstractBrowserAdapter adapter) {
    this.adapter = adapter;
  }

  public FileOperation() {
    this(null);
  }

  public AbstractBrowserAdapter getAdapter() {
    return adapter;
  }

  public void bind(Object target, MyActivity activity) {
    this.activity = activity;
    this.target = target;
  }

  protected void showToast(Context context, int stringId) {
    String text = ResourceUtils.getString(stringId);
    Toast t = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    // Centered horizontally with a y offset of 100.
    t.setGravity(Gravity.CENTER_HORIZONTAL, 0, 100);
    t.show();
  }

  protected void showConfirmDialog(Context context, int textResId, DialogInterface.OnClickListener l) {
    // Unwrapped the same way as the other dialogs in this package before the AlertDialog is built.
    context = ContextUtils.unwrap(context);

    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
    dialog.setMessage(ResourceUtils.getString(textResId));
    dialog.setPositiveButton(ResourceUtils.getString(android.R.string.ok), l);
    // Both buttons get the same listener, so it must tell them apart by its which argument, as the
    // package's click listeners do.
    dialog.setNegativeButton(ResourceUtils.getString(android.R.string.cancel), l);

    AlertDialog ad = dialog.create();
    ad.show();
  }

  // Called after a background task finished without error; subclasses override as needed.
  protected void onTaskFinished(BrowserTask task) {

  }

  @Override
  public void handleResult(BrowserResult result) {
    if (result.error != null) {
      CloudUtils.showError(result.error, activity);
      return;
    }
    if (activity.isFinished())
      return;
    onTaskFinished(result.task);
  }
}
