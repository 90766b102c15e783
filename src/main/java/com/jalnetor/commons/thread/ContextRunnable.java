/*
 * Runs on the new thread: it first restores the context snapshot that was captured on the starting
 * thread, then runs the wrapped task.
 */
package com.jalnetor.commons.thread;

import com.jalnetor.commons.context.ContextSnapshot;
import com.jalnetor.commons.dependency.ContextTracker;

class ContextRunnable implements Runnable {

  private final ContextSnapshot context;
  private final Runnable task;

  ContextRunnable(ContextSnapshot context, Runnable task) {
    this.context = context;
    this.task = task;
  }

  @Override
  public void run() {
    ContextTracker.restore(context);
    task.run();
  }
}
