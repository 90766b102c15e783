/*
 * Work item for one list position. Ids rise from a static counter, and the volatile cancel flag is
 * visible across threads.
 */
package com.elmelia.adapter;

public class LoadTask {
	private static int nextId = 1;
	private int id;
	public int position;
	public Object result;
	public Exception error;
	private volatile boolean cancelled = false;
	public int version;

	public LoadTask() {
		id = nextId++;
	}

	public int getId() {
		return id;
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

}
