/*
 * Hosts a dialog whose behaviour lives in a DialogLifecycle object, which is looked up in
 * WeakObjectRegistry by the id in the "OnContextRead" intent extra. On create the activity hands
 * itself to that object. On stop it notifies the object and finishes. If no object is registered,
 * it finishes at once.
 */
package com.jalnetor.pgp;

import android.app.Activity;
import android.os.Bundle;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.pgp.passphrase.DialogLifecycle;

public class DialogActivity extends Activity {
	private DialogLifecycle callback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		log("onCreate.");

		String objectId = getIntent().getStringExtra("OnContextRead");
		this.callback = (DialogLifecycle) WeakObjectRegistry.lookup(objectId);
		log("Registry.get(%s) = %s", objectId, callback);

		if (callback == null) {
			log("Callback is null.");
			log("finish().");
			finish();
			return;
		}

		log("callback.onReady");
		callback.onReady(this);
	}

	@Override
	protected void onStop() {
		log("onStop");

		super.onStop();

		if (callback != null) {
			log("callback.onDestroy");
			callback.onDestroy();
		}

		finish();
	}

	/**
	 * The text is formatted and sent to Track under the "AskPassword" key, but only when that key
	 * is not disabled.
	 */
	private static void log(String text, Object... objects) {
		String key = "AskPassword";

		if (!Track.isDisabled(key)) {
			Track.me(key, "DialogActivity, %s", String.format(text, objects));
		}
	}
}
