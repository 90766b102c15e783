/*
 * Asks the user for a pass-phrase from a background thread by opening a dialog and blocking until
 * it closes. askPassword makes a one-count latch and a one-slot result array. showDialog registers
 * a PasswordLifecycle in WeakObjectRegistry and starts DialogActivity with the registry id. Once
 * onReady receives a context, createDialog builds the dialog. OK writes the text into the result
 * slot, and dismissal or activity destruction runs the close action once through runOnce. That
 * counts the latch down, so askPassword returns the slot, which is null if OK was never pressed.
 */
package com.jalnetor.pgp.passphrase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.PasswordToggle;
import com.jalnetor.layout.LayoutBuilder;
import com.jalnetor.pgp.DialogActivity;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.WeakObjectRegistry;
import com.jalnetor.pgp.screens.keytabs.DimenUtils;
import com.jalnetor.pgp.service.Strings;

import java.util.concurrent.CountDownLatch;

public class AskPassword {

	public static String askPassword(String info) {
		log("Ask password (from background).");
		long threadId = Thread.currentThread().getId();
		// Thread id 1 is refused unless skipSystemCertificates is set. Waiting below on the thread
		// that must show the dialog could block forever.
		if (threadId == 1 && !PgpCertificateHelper.skipSystemCertificates) {
			throw new RuntimeException("Expected to be called from background.");
		}
		CountDownLatch latch = new CountDownLatch(1);
		// One-slot array so PositiveClickListener can write the answer; it stays null when the
		// dialog closes without OK.
		final String[] result = new String[1];
		LatchCountDown latchCountDown = new LatchCountDown(latch);
		log("Asking to showDialog. %s, %s", latch, latchCountDown);
		// The registry holds the lifecycle weakly: this reference keeps it alive until the dialog closes.
		DialogLifecycle lifecycle = showDialog(info, result, latchCountDown);
		log("Ask password (from background). Await.");
		// Blocks until LatchCountDown runs, which runOnce triggers on dismiss or on activity
		// destruction.
		CollectionUtils.await(latch);
		log("Ask password (from background). Continue. %s, %s", latch, lifecycle);
		return result[0];
	}

	/**
	 * Returns at once. The dialog appears only after the started activity hands a context to the
	 * lifecycle's onReady. onClose is the action that runs once when the dialog ends.
	 */
	public static DialogLifecycle showDialog(final String info, final String[] result, Runnable onClose) {
		log("Ask password. Begin.");

		// One-slot arrays let the lifecycle see the id assigned after it is constructed. They also
		// let FinishDialogRunnable and onDestroy share one continued flag.
		final String[] _registryId_ = new String[1];
		final boolean continued[] = new boolean[1];

		final DialogLifecycle lifecycle = new PasswordLifecycle(_registryId_, info, result, onClose, continued);
		// The same id goes into the intent, so the started activity can look this lifecycle up.
		_registryId_[0] = WeakObjectRegistry.register(lifecycle);
		log("Registry.put(%s, %s)", _registryId_[0], lifecycle);

		Context context = ContextTracker.get(Context.class);
		Intent ittn = new Intent(context, DialogActivity.class);
		// Android requires NEW_TASK to start an activity from a context that is not an activity,
		// which the tracked context may be.
		ittn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ittn.putExtra("OnContextRead", _registryId_[0]);
		context.startActivity(ittn);
		return lifecycle;
	}

	/**
	 * Runs onClose only the first time for a given flag, so the latch counts down once even when
	 * both dismiss and destroy fire. The flag is set after the call, so if onClose throws, the
	 * flag stays false.
	 */
	static void runOnce(Runnable onClose, final boolean[] continued) {
		if (continued[0]) {
			log("Already continued.");
			return;
		}
		log("Calling continuation...");
		onClose.run();
		log("Continuation is completed.");
		continued[0] = true;
	}

	/**
	 * Builds and shows a vertical layout with the optional info text, a password field and a
	 * show-password box; OK copies the field into result[0]. If building throws a runtime
	 * exception, dismiss runs before the rethrow, so the waiting thread is still released.
	 */
	public static AlertDialog createDialog(final Context context, final String info, final String[] result, final Runnable dismiss) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			LinearLayout mainLayout = new LinearLayout(context);
			LayoutBuilder.of(mainLayout).orientation(LinearLayout.VERTICAL).padding(DimenUtils.toPixels(8));
			if (info != null) {
				LayoutBuilder.addChild(mainLayout, new TextView(context)) //
						.wrapContent().text(info).paddingBottom(DimenUtils.toPixels(8)).build();
			}
			final EditText password = (EditText) LayoutBuilder.addChild(mainLayout, new EditText(context))//
					.wrapContent().hint(Strings.translate("Pass-phrase")).build();

			final CheckBox chkShowPassword = (CheckBox) LayoutBuilder
					.addChild(mainLayout, new CheckBox(context)).wrapContent()
					.hint(Strings.translate("Show password")).build();

			// Masks the typed text; the checkbox binding below switches it visible and back.
			password.setInputType(InputType.TYPE_CLASS_TEXT |
					InputType.TYPE_TEXT_VARIATION_PASSWORD);

			PasswordToggle.bindPasswordCheckBox(chkShowPassword, password, false);

			builder.setPositiveButton(android.R.string.ok, new PositiveClickListener(result, password));
			final AlertDialog dialog = builder.create();
			// Any dismissal, by OK, back or cancel, runs the close action.
			dialog.setOnDismissListener(new DismissListener(dismiss));
			dialog.setView(mainLayout, 0, 0, 0, 0);
			dialog.show();

			password.requestFocus();
			{
				InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Forces the soft keyboard open so typing can start at once.
				mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
			return dialog;
		} catch (RuntimeException e) {
			dismiss.run();
			throw e;
		}
	}

	static void log(String message, Object... args) {
		Track.me("AskPassword", message, args);
	}
}
