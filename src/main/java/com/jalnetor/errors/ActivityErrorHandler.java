package com.jalnetor.errors;

import android.app.Activity;
import android.content.Context;

import com.jalnetor.errors.activity.ErrorActivity;

/**
 * Catches what a thread leaves uncaught while a screen is open: the error is shown in
 * ErrorActivity, then handed on to the handler that was there before.
 */
public class ActivityErrorHandler implements Thread.UncaughtExceptionHandler {
	private final Context context;
	private final Thread.UncaughtExceptionHandler previous;

	private ActivityErrorHandler(Context context, Thread.UncaughtExceptionHandler previous) {
		this.context = context;
		this.previous = previous;
	}

	/**
	 * Installs the handler for the activity's application; installing again replaces it rather
	 * than chaining a second one.
	 */
	public static void install(Activity activity) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current instanceof ActivityErrorHandler) {
			current = ((ActivityErrorHandler) current).previous;
		}
		// The application context is kept, so the handler doesn't hold on to the activity after it
		// closes.
		Thread.setDefaultUncaughtExceptionHandler(new ActivityErrorHandler(activity.getApplicationContext(), current));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		try {
			ErrorActivity.show(context, error);
		} finally {
			// In finally, so the earlier handler runs even when showing the error fails. previous
			// is null when no handler was set.
			if (previous != null) {
				previous.uncaughtException(thread, error);
			}
		}
	}
}
