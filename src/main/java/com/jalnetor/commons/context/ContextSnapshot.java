package com.jalnetor.commons.context;

import java.util.Map;

/**
 * The program's registered objects as one thread saw them, for another thread to take on.
 */
public class ContextSnapshot {
	public final Map<Class<?>, Object> instances;

	public ContextSnapshot(Map<Class<?>, Object> instances) {
		this.instances = instances;
	}
}
