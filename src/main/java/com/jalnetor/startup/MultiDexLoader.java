/*
 * Holds startup work until MultiDex is installed. runWhenReady queues runnables until install
 * calls onReady, which then runs them in order on the installing thread. After that, new runnables
 * run at once on the caller's thread. The initialized flag and the decision to queue are guarded
 * by the class lock, and listeners run outside it.
 */
package com.jalnetor.startup;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.jalnetor.activity.UiHost;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.CollectionUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class MultiDexLoader {

	private static boolean initialized;
	/**
	 * Released once, inside onReady, for any thread awaiting readiness.
	 */
	private static CountDownLatch readyLatch = new CountDownLatch(1);
	private static List<Runnable> pendingListeners = CollectionUtils.newList();

	public static void runWhenReady(Runnable listener) {
		boolean runImmediately = false;
		synchronized (MultiDexLoader.class) {
			// Already ready: run right away, otherwise queue until onReady()
			if (initialized)
				runImmediately = true;
			else {
				Track.me("Dex", "runOnceReady, add listener");
				pendingListeners.add(listener);
			}
		}
		// The listener runs after the lock is released, so a long task does not hold the lock.
		if (runImmediately) {
			Track.me("Dex", "runOnceReady, run()");
			listener.run();
		}
	}

	/**
	 * Does nothing; calling it only makes sure the class is loaded.
	 */
	public static void init() {

	}

	private static void onReady() {
		Track.me("Dex", "onReady");

		synchronized (MultiDexLoader.class) {
			// A second install call returns here, so queued listeners run only once.
			if (initialized)
				return;
			initialized = true;
			// Continue all pending waiting threads.
			readyLatch.countDown();
		}
		// By now initialized is true, so runWhenReady no longer adds to the list while this loop
		// walks it.
		for (Runnable listener : pendingListeners) {
			Track.me("Dex", "onReady, run()");
			listener.run();
		}
		pendingListeners.clear();
	}

	public static void runWhenReady(UiHost activity, Runnable listener) {
		runWhenReady(new ActivityRunnable(activity, listener));
	}

	public static void install(Context context) {
		MultiDex.install(context);
		onReady();
	}
}
