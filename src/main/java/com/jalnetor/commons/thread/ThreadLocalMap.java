/*
 * Thread-local whose initial value is a new map from createMap, so each thread gets its own empty
 * map on first access.
 */
package com.jalnetor.commons.thread;

import com.jalnetor.commons.utils.CollectionUtils;

import java.util.Map;

class ThreadLocalMap extends ThreadLocal {

  @Override
  protected Object initialValue() {
    return createMap();
  }

  protected Map<Object, Object> createMap() {
    return CollectionUtils.newMap();
  }
}
