/*
 * Shows a dialog of properties for a local file or directory. bind keeps the File and activity,
 * then starts a FileInfoTask with this object as its callback. The result arrives in handleResult,
 * which builds the dialog rows and shows the dialog. Rows are built in code by addRow and
 * addValue, each row a horizontal LinearLayout holding a label and a value.
 */
package com.jalnetor.filebrowser.operations;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnetor.LayoutIds;
import com.jalnetor.LayoutIds2;
import com.jalnetor.StringIds;
import com.jalnetor.activity.MyActivity;
import com.jalnetor.commons.utils.ContextUtils;
import com.jalnetor.filebrowser.BrowserLog;
import com.jalnetor.filebrowser.callbacks.BrowserAction;
import com.jalnetor.filebrowser.format.FileSizeFormatter;
import com.jalnetor.filebrowser.tasks.FileInfoTask;
import com.jalnetor.filebrowser.tasks.results.FileInfoResult;
import com.jalnetor.filebrowser.tasks.results.base.BrowserResult;
import com.jalnetor.commons.utils.DisplayUtils;
import com.jalnetor.filebrowser.utils.ResourceUtils;

import java.io.File;

public class FileInfoOperation extends FileOperation implements BrowserAction {

  private View dialogView;
  /**
   * Converted from 30 dp once per instance; it is the left margin of labels and the right margin
   * of values, so both sit inset from the dialog edges.
   */
  private int padding = DisplayUtils.dpToPx(30);

  private File file;

  private MyActivity activity;

  @Override
  public void bind(Object target, MyActivity activity) {
    this.activity = activity;
    // The cast means only File targets are accepted; any other target throws ClassCastException
    // here.
    file = (File) target;

    BrowserLog.log("Get information about %s", file.getName());

    new FileInfoTask(file, this, activity, this).execute();
  }

  private void addRow(ViewGroup parent, String label, String value) {
    LinearLayout row = new LinearLayout(activity);
    row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    addValue(row, label, false);
    addValue(row, value, true);

    parent.addView(row);
  }

  private void addValue(ViewGroup parent, String text, boolean right) {
    TextView tv = new TextView(activity);
    // Long names or dates wrap to at most two lines instead of growing the row further.
    tv.setMaxLines(2);

    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    if (right)
      lp.setMargins(0, 0, padding, 0);
    else
      lp.setMargins(padding, 0, 0, 0);

    tv.setLayoutParams(lp);
    tv.setText(text);
    parent.addView(tv);
  }

  /**
   * Replaces the base version on success; the result is cast to FileInfoResult directly.
   */
  @Override
  public void handleResult(BrowserResult result) {
    // Errors and a closing screen are handled as the base version does.
    if (result.error != null || activity.isFinished()) {
      super.handleResult(result);
      return;
    }
    Context context = ContextUtils.unwrap(activity);

    LayoutInflater li = LayoutInflater.from(context);
    dialogView = li.inflate(LayoutIds2.fbrowse_information, null);

    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
    dialog.setPositiveButton(ResourceUtils.getString(android.R.string.ok), null);
    dialog.setView(dialogView);

    AlertDialog ad = dialog.create();

    // The cast relies on FileInfoTask delivering a FileInfoResult whenever there is no error.
    FileInfoResult info = (FileInfoResult) result;

    LinearLayout layout = (LinearLayout) dialogView.findViewById(LayoutIds.fbrowse_layout_information);

    addRow(layout, ResourceUtils.getString(StringIds.fbrowse_name), info.name);
    // File and subfolder counts appear only for directories; a plain file gets just the name, size
    // and modified date rows.
    if (file.isDirectory()) {
      addRow(layout, ResourceUtils.getString(StringIds.fbrowse_number_files), Long.toString(info.fileCount));
      addRow(layout, ResourceUtils.getString(StringIds.fbrowse_subfolders), Long.toString(info.subfolderCount));
    }
    addRow(layout, ResourceUtils.getString(StringIds.fbrowse_size), FileSizeFormatter.DEFAULT.format(info.size));
    addRow(layout, ResourceUtils.getString(StringIds.fbrowse_modified_date), info.modified);

    // The width is set to MATCH_PARENT after create and before show, so the dialog spans the
    // screen and gives the two-column rows room.
    Window window = ad.getWindow();
    WindowManager.LayoutParams wlp = window.getAttributes();
    wlp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
    window.setAttributes(wlp);

    ad.show();
  }
}
