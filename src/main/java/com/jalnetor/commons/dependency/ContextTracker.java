package com.jalnetor.commons.dependency;

import com.google.inject.Inject;
import com.jalnetor.commons.context.ContextSnapshot;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the program's Context and its single instances. The program registers what it
 * creates itself (the Context first); any other class is built on first use, through its @Inject
 * constructor, whose arguments are handed out the same way, or else its constructor without
 * arguments, and kept.
 */
public final class ContextTracker {
	private static final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

	private ContextTracker() {
	}

	public static <T> void register(Class<T> type, T instance) {
		synchronized (instances) {
			instances.put(type, instance);
		}
	}

	public static <T> T get(Class<T> type) {
		synchronized (instances) {
			Object instance = instances.get(type);
			if (instance == null) {
				instance = create(type);
				instances.put(type, instance);
			}
			return type.cast(instance);
		}
	}

	public static <T> T resolve(Class<T> type) {
		return get(type);
	}

	private static Object create(Class<?> type) {
		try {
			Constructor<?> constructor = null;
			for (Constructor<?> c : type.getDeclaredConstructors()) {
				if (c.isAnnotationPresent(Inject.class)) {
					constructor = c;
				}
			}
			if (constructor == null) {
				constructor = type.getDeclaredConstructor();
			}
			Class<?>[] parameterTypes = constructor.getParameterTypes();
			Object[] args = new Object[parameterTypes.length];
			for (int i = 0; i < args.length; i++) {
				args[i] = get(parameterTypes[i]);
			}
			constructor.setAccessible(true);
			return constructor.newInstance(args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Can't create " + type.getName(), e);
		}
	}

	public static ContextSnapshot capture() {
		synchronized (instances) {
			return new ContextSnapshot(new HashMap<Class<?>, Object>(instances));
		}
	}

	/**
	 * Registers what the snapshot held and this thread does not have yet.
	 */
	public static void restore(ContextSnapshot snapshot) {
		synchronized (instances) {
			for (Map.Entry<Class<?>, Object> entry : snapshot.instances.entrySet()) {
				if (!instances.containsKey(entry.getKey())) {
					instances.put(entry.getKey(), entry.getValue());
				}
			}
		}
	}
}
