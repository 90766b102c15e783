package com.jalnetor.commons.threading;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The one lock that printers take around each line, so lines from several threads do not mix.
 */
public class PrintLock {
	/**
	 * Reentrant: a thread holding it may lock again, and each lock needs its own unlock.
	 */
	public static final Lock instance = new ReentrantLock();
}
