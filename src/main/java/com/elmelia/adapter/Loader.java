/*
 * Produces a task's result; any exception it throws is stored in task.error.
 */
package com.elmelia.adapter;

public interface Loader {
	Object load(LoadTask task) throws Exception;
}
