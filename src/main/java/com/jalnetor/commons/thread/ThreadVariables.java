/*
 * Per-thread key/value store. Each thread gets its own map, created on its first put or get, so a
 * value put on one thread is never seen by another. get returns null for an absent name; its cast
 * is unchecked, so a wrong type fails at the caller's assignment.
 */
package com.jalnetor.commons.thread;

import java.util.Map;

public class ThreadVariables {

  protected static ThreadLocal<Map<Object, Object>> values = new ThreadLocalMap();

  @SuppressWarnings("unchecked")
  public static void put(Object name, Object obj) {
    values.get().put(name, obj);
  }

  @SuppressWarnings("unchecked")
  public static <T> T get(Object name) {
    return (T) values.get().get(name);
  }
}
