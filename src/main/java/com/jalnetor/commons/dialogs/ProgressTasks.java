/*
 * Two entry points that hand a SaveAction to ThreadUtils.start while a dialog is shown, with one
 * cancel token shared between the dialog and the action. runWithProgress shows an indeterminate
 * horizontal progress dialog and drops all progress reports. runWithSaveDialog shows a dialog that
 * switches between a bar and a spinner based on the reported totals. In both, the started task
 * posts a done or error step through the host, which dismisses the dialog and then calls onSuccess
 * or onFailure.
 */
package com.jalnetor.commons.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalnetor.activity.UiHost;
import com.jalnetor.commons.cancellation.CancelToken;
import com.jalnetor.commons.thread.ThreadUtils;
import com.jalnetor.commons.utils.ContextUtils;
import com.jalnetor.commons.utils.DialogUtils;
import com.jalnetor.i.progress.ProgressListener;

public class ProgressTasks {

	public static void runWithProgress(UiHost owner, String title, SaveAction action, Runnable onSuccess,
			ErrorCallback onFailure) {
		Context context = ContextUtils.forDialog(owner.getUiContext());

		CancelToken cancelToken = new CancelToken();
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage(title);
		// Indeterminate because the no-op listener below never reports progress to this dialog.
		dialog.setIndeterminate(true);

		DialogInterface.OnCancelListener onCancel = new ProgressCancelListener(cancelToken);
		dialog.setOnCancelListener(onCancel);

		DialogUtils.setup(dialog);
		// Shown before the task is started, so the completion step has an open dialog to dismiss.
		dialog.show();

		Class clazz = ProgressTasks.class;
		NoopProgressListener progressListener = new NoopProgressListener();
		Runnable run = new ProgressTask(action, cancelToken, progressListener, owner, dialog, onSuccess, onFailure);
		ThreadUtils.start(clazz, run);
	}

	public static void runWithSaveDialog(UiHost owner, String title, SaveAction action, Runnable onSuccess,
			ErrorCallback onFailure) {
		Context context = ContextUtils.forDialog(owner.getUiContext());

		CancelToken cancelToken = new CancelToken();

		// The constructor already shows the dialog, and its listener posts each progress report to
		// the dialog through runOnUi.
		SaveProgressDialog dialog = new SaveProgressDialogImpl(context, owner, title, cancelToken);
		ProgressListener progressListener = dialog.getResult();
		Runnable run = new SaveTask(action, cancelToken, progressListener, owner, dialog, onSuccess, onFailure);

		Class clazz = ProgressTasks.class;
		ThreadUtils.start(clazz, run);
	}

}
