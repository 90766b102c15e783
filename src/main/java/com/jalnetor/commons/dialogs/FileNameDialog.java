/*
 * Builds and immediately shows an alert dialog that asks for a file name, with the given extension
 * shown as a fixed label beside the input. Subclasses supply onFileNameEntered and onCancelled,
 * and small listener classes route OK clicks, cancels and text edits back to this instance. Every
 * edit re-runs updateOkButton, so OK is enabled only while the trimmed input is non-empty.
 */
package com.jalnetor.commons.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnetor.LayoutIds;
import com.jalnetor.LayoutIds2;
import com.jalnetor.StringIds;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.i.progress.ProgressListener;

public abstract class FileNameDialog {
	private FileNameViews views = new FileNameViews();
	private ProgressListener result;
	private AlertDialog dialog;

	public FileNameDialog(Context context, String fileExt) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(StringIds.file_name);

		View dialogView = View.inflate(context, LayoutIds2.ask_file_name, null);
		builder.setView(dialogView);

		views.extLabel = (TextView) CollectionUtils.findView(dialogView, LayoutIds.ext);
		views.extLabel.setText(fileExt);

		views.input = (EditText) CollectionUtils.findView(dialogView, LayoutIds.edit);
		views.input.addTextChangedListener(new FileNameTextWatcher(this));

		DialogInterface.OnClickListener negativeClick = new FileNameCancelListener(this);
		builder.setNegativeButton(android.R.string.cancel, negativeClick);

		DialogInterface.OnClickListener positiveButton = new FileNameOkListener(this);
		builder.setPositiveButton(android.R.string.ok, positiveButton);
		
		dialog = builder.create();
		AlertDialog dlg = dialog;

		DialogInterface.OnCancelListener dismiss = new FileNameDismissListener(this);
		// Both the Cancel button and any other cancel of the dialog end in onCancelled; pressing
		// OK closes the dialog without a cancel, so onCancelled is not called.
		dlg.setOnCancelListener(dismiss);

		dlg.show();

		// Runs after show() so that OK starts out disabled while the field is still empty.
		updateOkButton();
	}

	protected String getFileName() {
		// Trimmed, so input such as "  a.txt " becomes "a.txt", and input of only spaces is
		// checked as an empty string.
		return views.input.getText().toString().trim();
	}

	protected abstract void onFileNameEntered(String fileName);

	protected abstract void onCancelled();

	public ProgressListener getResult() {
		return result;
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * Lets to disable Ok button when no file name entered.
	 */

	final void updateOkButton() {
		AlertDialog dlg = dialog;

		// Enable/disable OK button depending input field content.
		Button ok = dlg.getButton(AlertDialog.BUTTON_POSITIVE);

		String filename = getFileName();
		if (CollectionUtils.isNullOrEmpty(filename))
			ok.setEnabled(false);
		else
			ok.setEnabled(true);
	}

	
}
