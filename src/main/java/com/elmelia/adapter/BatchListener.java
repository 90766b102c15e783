/*
 * Receives LoadTask batches, each holding a result or an error.
 */
package com.elmelia.adapter;

import java.util.List;

public interface BatchListener {
	public void onTasksLoaded(List<LoadTask> task);
}
