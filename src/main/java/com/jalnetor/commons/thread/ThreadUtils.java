/*
 * Starts background threads that carry the caller's context. Each runnable is wrapped in a
 * ContextRunnable holding a snapshot taken on the starting thread. Every started thread is
 * recorded in a weakly keyed set, which getThreads copies. When the Async track is on, each start
 * also logs the caller's stack.
 */
package com.jalnetor.commons.thread;

import com.jalnetor.commons.context.ContextSnapshot;
import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.diagnostic.StackTraceCollector;
import com.jalnetor.commons.diagnostic.StackTraceFormatter;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ThreadUtils {

  /**
   * Only the keys matter; every value is null. Weak keys let threads drop out once nothing else
   * refers to them. Access is guarded by this map's own monitor.
   */
  private static WeakHashMap<Thread, Object> asyncThreads = new WeakHashMap<Thread, Object>();

  public static Thread start(Runnable r) {
    return start((String) null, r);
  }

  public static Thread start(Class<?> cls, Runnable r) {
    return start(cls.getName(), r);
  }

  public static Thread start(String name, Runnable r) {
    // This is set on the calling thread; the Thread created below inherits it as its context class
    // loader, because a new Thread copies its creator's.
    Thread.currentThread().setContextClassLoader(ThreadUtils.class.getClassLoader());
    if (Track.isEnabled("Async")) {
      List<StackTraceElement> elements = StackTraceCollector.collect( //
          15, new Class[] { StackTraceCollector.class, ThreadUtils.class });
      Track.it("ThreadUtils.start", "Async");
      Track.it(StackTraceFormatter.format(elements), "Async");
    }
    // Captured here, on the caller's thread, so the new thread restores the caller's state rather
    // than its own.
    ContextSnapshot snapshot = ContextTracker.capture();
    Thread t = new Thread(new ContextRunnable(snapshot, r));
    // Without a name, the JVM's default thread name stays.
    if (CollectionUtils.isNotEmpty(name)) {
      t.setName(name);
    }
    // Registered before start, so a getThreads call made right after this method returns already
    // lists the thread.
    synchronized (asyncThreads) {
      asyncThreads.put(t, null);
    }
    t.start();
    return t;
  }

  public static ArrayList<Thread> getThreads() {
    ArrayList<Thread> rv = new ArrayList<Thread>();
    // Copied under the lock so that callers can iterate the result without holding it.
    synchronized (asyncThreads) {
      for (Thread t : asyncThreads.keySet())
        if (t != null)
          rv.add(t);
    }
    return rv;
  }

  public static void setThreadName(Thread t, Class<?> cls) {
    t.setName(cls.getName());
  }
}
