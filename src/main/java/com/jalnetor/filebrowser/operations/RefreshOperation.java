/*
 * Refreshes the listing: bind ignores its target and activity, stores neither, and only reloads
 * the adapter.
 */
package com.jalnetor.filebrowser.operations;

import com.jalnetor.activity.MyActivity;
import com.jalnetor.filebrowser.adapter.AbstractBrowserAdapter;

public class RefreshOperation extends FileOperation {

  public RefreshOperation(AbstractBrowserAdapter adapter) {
    super(adapter);
  }

  @Override
  public void bind(Object t, MyActivity a) {
    getAdapter().reload();
  }
}
