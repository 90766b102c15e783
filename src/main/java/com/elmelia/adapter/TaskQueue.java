/*
 * Background loader for LoadTasks. enqueue adds a task to a priority queue, and start launches a
 * thread that runs runLoop. Each task that is not cancelled goes to the Loader, and its result or
 * exception is stored on it. Finished tasks collect in results, which only the worker thread
 * touches, and are handed to the weakly held BatchListener in batches.
 */
package com.elmelia.adapter;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.thread.ThreadUtils;
import com.jalnetor.commons.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TaskQueue<T> {
	/**
	 * 100 is only the initial capacity. PriorityBlockingQueue grows as needed, so put in enqueue
	 * does not block.
	 */
	BlockingQueue<LoadTask> queue = new PriorityBlockingQueue<LoadTask>(100, new TaskIdComparator(this));
	private WeakReference<BatchListener> listenerRef;
	private WeakReference<Loader> loaderRef;
	private List<LoadTask> results = CollectionUtils.newList();
	private static final int MAX_PENDING = 2;
	private static int loadCount = 0;

	public TaskQueue(AsyncAdapter loader, Loader dataLoader) {
		listenerRef = new WeakReference<BatchListener>(loader);
		loaderRef = new WeakReference<Loader>(dataLoader);
	}

	public void start() {
		ThreadUtils.start(getClass(), new QueueRunner(this));
	}

	final void runLoop() {
		try {
			while (true) {
				LoadTask task = queue.poll(1, TimeUnit.SECONDS);
				BatchListener listener = listenerRef.get();
				// The loop stops once the adapter is garbage collected; while the queue is idle
				// this is checked again each time the wait for a new task times out.
				if (listener == null) {
					break;
				}
				if (task == null) {
					continue;
				}

				try {
					if (task.isCancelled()) {
						continue;
					}

					try {
						task.result = load(task);
					} catch (Exception e) {
						task.error = e;
					}
					log("Total: %s", loadCount++);
					results.add(task);
				} finally {
					if (shouldFlush()) {
						flush(listener);
					}
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private void flush(BatchListener listener) {
		notifyListener(listener, results);
		// The delivered list is replaced by a new one rather than cleared, because it is read
		// later on another thread.
		results = new ArrayList<LoadTask>();
	}

	private boolean shouldFlush() {
		// A flush happens when nothing is queued or when results exceed MAX_PENDING; for example,
		// three finished tasks with more still waiting.
		return queueEmpty() || results.size() > MAX_PENDING;
	}

	private boolean queueEmpty() {
		return queue.peek() == null;
	}

	private Object load(LoadTask task) throws Exception {
		Loader loader = loaderRef.get();
		// The exception thrown here is caught in runLoop and stored as task.error, like any other
		// loader failure.
		if (loader == null) {
			throw new RuntimeException("DataLoader is likelly to be garbage collected.");
		}
		return loader.load(task);
	}

	private void notifyListener(BatchListener loader, List<LoadTask> buffer) {
		loader.onTasksLoaded(buffer);
	}

	public void enqueue(LoadTask task) {
		try {
			queue.put(task);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private void log(String format, Object... values) {
		Track.me("XLoader", format, values);
	}

}
