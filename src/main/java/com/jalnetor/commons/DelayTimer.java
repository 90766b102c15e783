package com.jalnetor.commons;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls onElapsed once the delay has passed since the last (re)start; each restart() moves the
 * deadline. onElapsed runs on the timer's own thread, not the UI thread.
 */
public abstract class DelayTimer {
	private final long delayMillis;
	private final Timer timer = new Timer(true);
	private TimerTask pending;

	public DelayTimer(long delayMillis, boolean autoStart) {
		this.delayMillis = delayMillis;
		if (autoStart) {
			restart();
		}
	}

	public abstract void onElapsed();

	public synchronized void restart() {
		if (pending != null) {
			pending.cancel();
		}
		pending = new ElapsedTask();
		timer.schedule(pending, delayMillis);
	}

	private class ElapsedTask extends TimerTask {
		@Override
		public void run() {
			onElapsed();
		}
	}
}
