/*
 * Remembers one listener per launch and hands it the next result delivered. A second launch before
 * a result arrives replaces the first listener.
 */
package com.jalnetor.activity;

import android.app.Activity;
import android.content.Intent;

public class ResultLauncher {

	private ActivityResultListener pendingListener;
	private Activity activity;

	public ResultLauncher(Activity activity) {
		this.activity = activity;
	}

	public void startForResult(Intent intent, int requestCode, ActivityResultListener listener) {
		pendingListener = listener;
		activity.startActivityForResult(intent, requestCode);
	}

	public void deliverResult(int requestCode, int resultCode, Intent data) {
		if (pendingListener != null) {
			try {
				pendingListener.onActivityResult(requestCode, resultCode, data);
			} finally {
				// Cleared in a finally block, so a listener that throws is still not called again.
				pendingListener = null;
			}
		}
	}

}
