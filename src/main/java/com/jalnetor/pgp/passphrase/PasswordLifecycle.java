/*
 * Lifecycle that reaches the dialog host through WeakObjectRegistry. onReady unregisters itself
 * and builds the dialog in the given context, with a FinishDialogRunnable as its close action.
 * onDestroy runs the same onClose through runOnce. The shared continued array makes sure the
 * waiting thread is released once.
 */
package com.jalnetor.pgp.passphrase;

import android.content.Context;

import com.jalnetor.pgp.WeakObjectRegistry;

class PasswordLifecycle implements DialogLifecycle {
	private final String[] _registryId_;
	private final String info;
	private final String[] result;
	private final Runnable onClose;
	private final boolean[] continued;

	PasswordLifecycle(String[] _registryId_, //
			String info, //
			String[] result, //
			Runnable onClose, //
			boolean[] continued) {
		this._registryId_ = _registryId_;
		this.info = info;
		this.result = result;
		this.onClose = onClose;
		this.continued = continued;
	}

	@Override
	public void onReady(final Context context) {
		AskPassword.log("Context is ready.");
		AskPassword.log("Registry.remove(%s)", _registryId_[0]);
		WeakObjectRegistry.unregister(_registryId_[0]);
		AskPassword.createDialog(context, info, result, new FinishDialogRunnable(this, context, onClose, continued));
	}

	@Override
	public void onDestroy() {
		AskPassword.log("Handling activity destroy.");
		AskPassword.runOnce(onClose, continued);
	}
}
