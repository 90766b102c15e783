/*
 * Compares LoadTasks by their ids so that the priority queue in TaskQueue orders them by this
 * result.
 */
package com.elmelia.adapter;

import com.jalnetor.commons.utils.NumberUtils;

import java.util.Comparator;

class TaskIdComparator implements Comparator {
	final TaskQueue loader;

	TaskIdComparator(TaskQueue taskQueue) {
		loader = taskQueue;
	}

	public int compare(Object obj1, Object obj2) {
		LoadTask id1 = (LoadTask) obj1;
		LoadTask id2 = (LoadTask) obj2;
		return compareIds(id1, id2);
	}

	public int compareIds(LoadTask id1, LoadTask id2) {
		// The ids are widened to long and passed to NumberUtils.compare; PriorityBlockingQueue
		// polls the least element first.
		return NumberUtils.compare((long) id1.getId(), (long) id2.getId());
	}
}
