/*
 * Runnable that runs TaskQueue.runLoop on the thread that start launches.
 */
package com.elmelia.adapter;

class QueueRunner implements Runnable {
	final TaskQueue loader;

	QueueRunner(TaskQueue taskQueue) {
		loader = taskQueue;
	}

	public void run() {
		loader.runLoop();
	}
}
