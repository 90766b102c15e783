/*
 * Identity helpers for int values, and an empty array of the given component type, made by calling
 * ReflectionUtils.newArray with length 0.
 */
package com.jalnetor.commons.compat;

import com.jalnetor.commons.utils.ReflectionUtils;

public class CompatUtils {

  public static int wrapInt(int value) {
    return value;
  }

  public static int unwrapInt(int intObject) {
    return intObject;
  }

  public static <T> T[] newArray(Class<T> class1) {
    return ReflectionUtils.newArray(class1, 0);
  }
}
