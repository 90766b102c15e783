package com.jalnetor.filebrowser.operations;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.filebrowser.operations.model.FileEvent;
import com.jalnetor.filebrowser.operations.model.FileOperation;
import com.jalnetor.filebrowser.services.FileBrowserServices;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The browser's worker thread: makes thumbnails one at a time, in the order asked.
 */
public class FileOperationRunner extends Thread {

  /**
   * Unbounded, so add() never blocks or fails for capacity; a burst of requests simply waits here
   * in order.
   */
  private final BlockingQueue<FileOperation> queue = new LinkedBlockingQueue<FileOperation>();

  public FileOperationRunner() {
    super("FileOperationRunner");
    // A daemon thread, so a job that is waiting or running never keeps the process alive.
    setDaemon(true);
  }

  public void submit(FileOperation operation) {
    // A null file clears instead of queueing, so run() never gets a null-file job; a job already
    // taken keeps running.
    if (operation.file == null)
      queue.clear();
    else
      queue.add(operation);
  }

  @Override
  public void run() {
    while (true) {
      FileOperation operation;
      try {
        operation = queue.take();
      } catch (InterruptedException e) {
        return;
      }
      try {
        FileBrowserServices.displayHelper.makeThumbnail(operation.file);
        operation.listener.onFileEvent(new FileEvent(operation.file));
      } catch (Exception e) {
        Track.it(e);
      }
    }
  }
}
