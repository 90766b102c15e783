package com.elmelia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Turns a TextView into a drop-down: it shows the selected label, and a tap opens the list of
 * labels; a choice updates the text and is passed to onItemSelected.
 */
public abstract class PopupSelector implements View.OnClickListener, DialogInterface.OnClickListener {
	private final TextView textView;
	private final PopupHost host;
	private int selectedIndex;

	public PopupSelector(TextView textView, PopupHost host, int selectedIndex) {
		this.textView = textView;
		this.host = host;
		this.selectedIndex = selectedIndex;
		// Sets the text before listening for taps; an index out of range leaves the text as it
		// was.
		showSelection();
		textView.setOnClickListener(this);
	}

	protected abstract void onItemSelected(int index);

	private void showSelection() {
		List<CharSequence> labels = host.getLabels();
		if (selectedIndex >= 0 && selectedIndex < labels.size()) {
			textView.setText(labels.get(selectedIndex));
		}
	}

	@Override
	public void onClick(View v) {
		// Labels are read on every tap, so changes to the host's list show in the next dialog.
		CharSequence[] labels = host.getLabels().toArray(new CharSequence[0]);
		new AlertDialog.Builder(textView.getContext())
				.setSingleChoiceItems(labels, selectedIndex, this)
				.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog closes on the first tap; the index is stored and shown before onItemSelected,
		// so the subclass sees the new text.
		dialog.dismiss();
		selectedIndex = which;
		showSelection();
		onItemSelected(which);
	}
}
