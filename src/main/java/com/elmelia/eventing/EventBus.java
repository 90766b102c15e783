package com.elmelia.eventing;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Calls every registered listener of an interface through one proxy. Listeners are kept under the
 * scope they were registered with until the scope is unsubscribed. The scope is held weakly, but a
 * listener that refers to the scope's owner keeps it, so an owner that is destroyed unsubscribes.
 */
public class EventBus {
	private final Map<Object, List<Object>> scopes = new WeakHashMap<Object, List<Object>>();

	public void register(Object scope, Object listener) {
		synchronized (scopes) {
			List<Object> listeners = scopes.get(scope);
			if (listeners == null) {
				listeners = new ArrayList<Object>();
				scopes.put(scope, listeners);
			}
			listeners.add(listener);
		}
	}

	public void subscribe(Object scope, Object listener) {
		register(scope, listener);
	}

	/**
	 * Removes every listener registered under the scope.
	 */
	public void unsubscribe(Object scope) {
		synchronized (scopes) {
			scopes.remove(scope);
		}
	}

	/**
	 * The registered listeners that implement the type, in no set order.
	 */
	private <T> List<T> listenersOf(Class<T> type) {
		List<T> result = new ArrayList<T>();
		synchronized (scopes) {
			for (List<Object> listeners : scopes.values()) {
				for (Object listener : listeners) {
					if (type.isInstance(listener)) {
						result.add(type.cast(listener));
					}
				}
			}
		}
		return result;
	}

	/**
	 * A proxy of the type whose every call goes to all its listeners; it returns the last
	 * listener's answer, or the type's default value when there is none.
	 */
	public <T> T fire(final Class<T> type) {
		InvocationHandler handler = new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getDeclaringClass() == Object.class) {
					return method.invoke(this, args);
				}
				Class<?> returnType = method.getReturnType();
				Object result = returnType.isPrimitive() && returnType != void.class
						? Array.get(Array.newInstance(returnType, 1), 0) : null;
				for (T listener : listenersOf(type)) {
					try {
						result = method.invoke(listener, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				}
				return result;
			}
		};
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
	}

	public <T> T raise(Class<T> type) {
		return fire(type);
	}

	public <T> T dispatcher(Class<T> type) {
		return fire(type);
	}

	public <T> T getDispatcher(Class<T> type) {
		return fire(type);
	}

	/**
	 * The first registered listener of the type, or null.
	 */
	public <T> T getService(Class<T> type) {
		List<T> listeners = listenersOf(type);
		return listeners.isEmpty() ? null : listeners.get(0);
	}
}
