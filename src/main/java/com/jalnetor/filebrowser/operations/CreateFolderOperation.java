/*
 * Creates a new folder inside a local directory or a cloud folder, using a name typed into a
 * dialog. bind stores the target and activity, then inflates and shows the dialog. The dialog's OK
 * button reaches submit through CreateFolderListener, and submit reads the name from the dialog
 * view that showDialog kept. A local folder is made synchronously and the adapter is reloaded. A
 * cloud folder goes through CreateFolderTask, whose completion comes back through handleResult to
 * onTaskFinished.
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
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.ContextUtils;
import com.jalnetor.filebrowser.adapter.AbstractBrowserAdapter;
import com.jalnetor.filebrowser.tasks.BrowserTask;
import com.jalnetor.filebrowser.tasks.CreateFolderTask;
import com.jalnetor.filebrowser.utils.Notifier;
import com.jalnetor.filebrowser.utils.ResourceUtils;

import java.io.File;

public class CreateFolderOperation extends FileOperation {

  /**
   * Set by showDialog and read by readName, so submit only works after bind has shown the dialog.
   */
  private View dialogView;
  private DialogInterface.OnClickListener clickListener = new CreateFolderListener(this);

  public CreateFolderOperation(AbstractBrowserAdapter adapter) {
    super(adapter);
  }

  @Override
  public void bind(Object target, MyActivity activity) {
    super.bind(target, activity);
    showDialog(activity);
  }

  /**
   * The target's runtime type picks the path: File for local disk, Folder for cloud; any other
   * type throws with its class name.
   */
  final void submit() {
    String name = readName();
    if (target instanceof File) {
      if (createLocalFolder((File) target, name)) {
        getAdapter().reload();
        notifyCreated(activity);
      }
    } else if (target instanceof Folder) {
      createCloudFolder((Folder) target, name);
    } else {
      throw new RuntimeException(target.getClass().getSimpleName());
    }
  }

  private void createCloudFolder(Folder parent, String name) {
    new CreateFolderTask(parent, name, this, activity, this).execute();
  }

  /**
   * Returns true only if mkdir created the folder; an existing folder, a missing parent or a
   * thrown exception all end in the error toast and false.
   */
  private boolean createLocalFolder(File parent, String name) {
    try {
      File newFolder = new File(parent, name);
      if (newFolder.mkdir())
        return true;
    } catch (Exception e) {
      Track.it(e);
    }
    Notifier.show(activity, StringIds.fbrowse_create_folder_error);
    return false;
  }

  private void notifyCreated(MyActivity activity) {
    Notifier.show(this.activity, StringIds.fbrowse_create_folder_ok);
  }

  private String readName() {
    EditText ed = (EditText) dialogView.findViewById(LayoutIds.fbrowse_rename);
    return ed.getText().toString();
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
    ad.show();
  }

  @Override
  protected void onTaskFinished(BrowserTask task) {
    // The created folder goes in at index 0 of the current cloud folder's children, so it shows
    // first without reloading the listing.
    Folder parent = (Folder) getAdapter().getCurrentFolder();
    Folder folder = ((CreateFolderTask) task).getCreatedFolder();
    parent.children.add(0, folder);
    getAdapter().notifyDataSetChanged();
    notifyCreated(activity);
  }
}
