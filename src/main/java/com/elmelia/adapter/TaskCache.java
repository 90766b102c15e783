/*
 * Tracks the load state of each position in two maps: pending holds queued tasks and loaded holds
 * finished ones. A position found in neither map still needs loading. markLoaded moves a task that
 * is not cancelled from pending to loaded, and cancel flags any pending task and forgets the
 * position in both maps.
 */
package com.elmelia.adapter;

import java.util.Collection;
import java.util.HashMap;

public class TaskCache {
	private HashMap<Integer, LoadTask> loadedTasks = new HashMap<Integer, LoadTask>();
	private HashMap<Integer, LoadTask> pendingTasks = new HashMap<Integer, LoadTask>();

	public LoadTask get(int position) {
		return loadedTasks.get(position);
	}

	public boolean contains(int position) {
		return pendingTasks.containsKey(position);
	}

	public LoadTask getPending(int position) {
		return pendingTasks.get(position);
	}

	public void putPending(int position, LoadTask task) {
		// A second task for the same position replaces the earlier entry.
		pendingTasks.put(position, task);
	}

	public void cancel(int position) {
		LoadTask task = getPending(position);
		if (task != null) {
			task.cancel();
		}
		pendingTasks.remove(position);
		loadedTasks.remove(position);
	}

	public void markLoaded(LoadTask data) {
		if (!data.isCancelled()) {
			loadedTasks.put(data.position, data);
			pendingTasks.remove(data.position);
		}
	}

	public void removeLoaded(int position) {
		loadedTasks.remove(position);
	}

	public Collection<Integer> loadedIds() {
		return loadedTasks.keySet();
	}

	public void clear() {
		pendingTasks.clear();
		loadedTasks.clear();
	}

}
