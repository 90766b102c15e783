/*
 * Hooks for a dialog host: a ready context, then destruction.
 */
package com.jalnetor.pgp.passphrase;

import android.content.Context;

public interface DialogLifecycle {
	void onReady(Context context);

	void onDestroy();
}
