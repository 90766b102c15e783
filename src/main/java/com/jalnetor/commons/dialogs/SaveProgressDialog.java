/*
 * Builds and immediately shows a save dialog that holds a horizontal bar and a spinner, both
 * hidden until the first progress report, plus a Cancel button. Its ProgressListener is created in
 * the constructor. Each report is posted through the host's runOnUi to updateProgress, which
 * chooses between the bar and the spinner. Cancelling the dialog ends in the abstract onCancelled
 * hook.
 */
package com.jalnetor.commons.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;

import com.jalnetor.LayoutIds;
import com.jalnetor.LayoutIds2;
import com.jalnetor.activity.UiHost;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.i.progress.ProgressListener;

public abstract class SaveProgressDialog {
	private SaveProgressViews views = new SaveProgressViews();
	private ProgressListener result;
	private AlertDialog dialog;

	public SaveProgressDialog(Context context, UiHost owner, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);

		View dialogView = View.inflate(context, LayoutIds2.saving_layout, null);
		builder.setView(dialogView);

		views.progressBar = (ProgressBar) CollectionUtils.findView(dialogView, LayoutIds.progress_bar);
		views.progressBar.setVisibility(View.GONE);
		views.circleProgress = (ProgressBar) CollectionUtils.findView(dialogView, LayoutIds.progress_circle);
		views.circleProgress.setVisibility(View.GONE);

		DialogInterface.OnClickListener negativeClick = new SaveCancelListener(this);
		builder.setNegativeButton(android.R.string.cancel, negativeClick);

		// Created before show, so getResult can return it as soon as the constructor returns.
		result = new SaveProgressListener(this, owner);

		dialog = builder.create();
		AlertDialog dlg = dialog;

		DialogInterface.OnCancelListener dismiss = new SaveDismissListener(this);
		dlg.setOnCancelListener(dismiss);

		dlg.show();
	}

	protected abstract void onCancelled();

	// A total of -1 means the size is unknown, so the spinner is shown instead of the bar.
	final void updateProgress(long processed, long final_) {
		if (final_ == -1) {
			views.progressBar.setVisibility(View.GONE);
			views.circleProgress.setVisibility(View.VISIBLE);
		} else {
			views.progressBar.setVisibility(View.VISIBLE);
			views.circleProgress.setVisibility(View.GONE);
			views.progressBar.setMax((int) final_);
			views.progressBar.setProgress((int) processed);
		}
	}

	public ProgressListener getResult() {
		return result;
	}

	public void dismiss() {
		dialog.dismiss();
	}
	
}
