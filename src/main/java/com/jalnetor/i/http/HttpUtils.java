/*
 * Small null-tolerant helpers for lists, arrays and equality used by the HTTP factory.
 */
package com.jalnetor.i.http;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HttpUtils {

	public static final String UTF8_NAME = "utf-8";

	/**
	 * A null varargs array gives an empty list instead of failing, and a non-null array is wrapped
	 * by Arrays.asList as a fixed-size view.
	 */
	public static <T> List<T> asList(T... values) {
		if (values == null)
			return Collections.emptyList();
		else
			return Arrays.asList(values);
	}

	public static <T> boolean isEmpty(T[] values) {
		return values == null || values.length == 0;
	}

	/**
	 * Two nulls count as equal, and one null never equals a value.
	 */
	public static <T> boolean equalsNullSafe(T value1, T value2) {
		if (value1 == null && value2 == null)
			return true;
		if (value1 == null)
			return false;
		if (value2 == null)
			return false;
		return value1.equals(value2);
	}

}
