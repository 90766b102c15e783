package com.jalnetor.commons.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Objects;

/**
 * Reflection that reports failures unchecked. Arguments of invoke and invokeStatic come in pairs:
 * the parameter's type, then its value.
 */
public final class ReflectionUtils {
	private ReflectionUtils() {
	}

	/**
	 * type must be a reference class. For int.class the result is an int[], which the erased
	 * Object[] cast rejects with ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[] newArray(Class<T> type, int size) {
		return (T[]) Array.newInstance(type, size);
	}

	public static <T> T createInstance(Class<T> type, Class<?> argType, Object arg) {
		try {
			// Only a public constructor whose one parameter is exactly argType is found. An
			// exception the constructor throws arrives wrapped in InvocationTargetException.
			return type.getConstructor(argType).newInstance(arg);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static <T> T newInstance(Class<T> type, Class<?> argType, Object arg) {
		return createInstance(type, argType, arg);
	}

	/**
	 * Calls the named method; a Class as target calls its static method.
	 */
	public static Object invoke(Object target, String name, Object... typeValuePairs) {
		// A Class target is searched itself, so methods of java.lang.Class can't be reached this
		// way.
		Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
		// An odd count drops the last value. For example, (int.class, 5) finds m(int), but
		// Integer.class would not match it.
		Class<?>[] parameterTypes = new Class<?>[typeValuePairs.length / 2];
		Object[] args = new Object[parameterTypes.length];
		for (int i = 0; i < args.length; i++) {
			parameterTypes[i] = (Class<?>) typeValuePairs[2 * i];
			args[i] = typeValuePairs[2 * i + 1];
		}
		try {
			// getMethod sees public methods only, inherited ones included.
			Method method = type.getMethod(name, parameterTypes);
			return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : target, args);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The cast is unchecked, so a wrong T fails with ClassCastException where the caller stores
	 * the result.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T invokeStatic(Object type, String name, Object... typeValuePairs) {
		return (T) invoke(type, name, typeValuePairs);
	}

	/**
	 * Finds the field in the class or its superclasses, made accessible; null when none has it.
	 */
	public static Field findField(Class<?> type, String name) {
		// The nearest declaration wins, so a subclass field hides a field of the same name above
		// it.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

	public static void setFieldValue(Class<?> owner, Object target, String name, Object value) {
		try {
			// An unknown name throws NullPointerException, since findField returns null.
			findField(owner, name).set(target, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static void setStaticField(Class<?> owner, String name, Object value) {
		// Field.set ignores the target for a static field, so null is passed.
		setFieldValue(owner, null, name, value);
	}

	/**
	 * True when both objects are of one class and each of its instance fields holds equal values.
	 */
	public static boolean fieldsEqual(Object a, Object b) {
		// Two nulls are equal. An instance of a subclass never equals one of its superclass.
		if (a == null || b == null || a.getClass() != b.getClass()) {
			return a == b;
		}
		try {
			// Superclasses are walked too, so inherited private fields count.
			for (Class<?> c = a.getClass(); c != null; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (!Modifier.isStatic(field.getModifiers())) {
						field.setAccessible(true);
						// deepEquals compares arrays by content and other values by their equals.
						if (!Objects.deepEquals(field.get(a), field.get(b))) {
							return false;
						}
					}
				}
			}
			return true;
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
