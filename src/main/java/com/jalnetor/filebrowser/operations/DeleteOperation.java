/*
 * Deletes a local file or directory tree, or a cloud item, after the user confirms. bind stores
 * the target, logs it and shows a confirm dialog whose OK button calls deleteTarget through
 * DeleteClickListener. A local delete runs synchronously and then reloads the adapter. A cloud
 * delete runs as a DeleteTask and finishes in onTaskFinished, which removes the item from the
 * current folder's in-memory children.
 */
package com.jalnetor.filebrowser.operations;

import com.jalnetor.StringIds;
import com.jalnetor.activity.MyActivity;
import com.jalnetor.clouds.model.item.CloudItem;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.filebrowser.BrowserLog;
import com.jalnetor.filebrowser.adapter.AbstractBrowserAdapter;
import com.jalnetor.filebrowser.callbacks.BrowserAction;
import com.jalnetor.filebrowser.tasks.BrowserTask;
import com.jalnetor.filebrowser.tasks.DeleteTask;

import java.io.File;

public class DeleteOperation extends FileOperation implements BrowserAction {

  public DeleteOperation(AbstractBrowserAdapter adapter) {
    super(adapter);
  }

  @Override
  public void bind(Object target, MyActivity activity) {
    super.bind(target, activity);
    this.activity = activity;

    BrowserLog.log("Remove object: %s", this.target);

    showConfirmDialog(activity, StringIds.fbrowse_do_you_want_remove, new DeleteClickListener(this, activity));
  }

  private void notifyRemoved(MyActivity activity) {
    showToast(activity, StringIds.fbrowse_object_removed);
  }

  /**
   * File selects the local path and CloudItem the cloud path; any other target throws with its
   * toString.
   */
  final void deleteTarget(Object target, MyActivity activity) {
    if (target instanceof File) {
      if (deleteLocal((File) target, activity)) {
        getAdapter().reload();
        notifyRemoved(activity);
      }
    } else if (target instanceof CloudItem) {
      deleteCloudItem((CloudItem) target, activity);
    } else {
      throw new RuntimeException(target.toString());
    }
  }

  private void deleteCloudItem(CloudItem item, MyActivity activity) {
    new DeleteTask(item, this, activity, this).execute();
  }

  /**
   * Recursive and depth-first: a directory's children are deleted first because File.delete fails
   * on a non-empty directory. The first failure shows the error toast once and returns false up
   * the chain, and entries already deleted stay gone.
   */
  private boolean deleteLocal(File file, MyActivity activity) {
    try {
      if (file.isDirectory()) {
        String[] childs = file.list();
        for (int i = 0; i < childs.length; i++) {
          File element = new File(file, childs[i]);
          if (!deleteLocal(element, activity))
            return false;
        }
      }

      if (file.delete())
        return true;

    } catch (Exception e) {
      Track.it(e);
    }

    showToast(activity, StringIds.fbrowse_object_error_remove);
    return false;
  }

  @Override
  protected void onTaskFinished(BrowserTask task) {
    CloudItem item = ((DeleteTask) task).getDeletedItem();
    Folder root = (Folder) getAdapter().getCurrentFolder();
    root.children.remove(item);

    getAdapter().notifyDataSetChanged();
    notifyRemoved(activity);
  }
}
