/*
 * Holder for an EditText that records text, focus requests and a text watcher while detached, and
 * applies them when a view is attached. Once attached, text is read from and written to the widget
 * directly. Attaching also installs an EnterKeyListener, so Enter or D-pad center calls submit,
 * which runs the SubmitListener if one is set.
 */
package com.jalnetor.commons.holder;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;


public class EditTextHolder extends BaseHolder {
	SubmitListener submitListener;
	private TextWatcher textWatcher;
	/**
	 * Text set while detached; null means none was set, and setText(null) stores an empty string.
	 */
	private String text;
	private boolean focusRequested;
	private EditText editText;

	public EditTextHolder() {
	}

	public void setText(String text) {
		if (view != null)
			getEditText().setText(text);
		else
			this.text = text != null ? text : "";
	}

	public void setTextAndNotify(String text) {
		setText(text);
		// The watcher then gets a null Editable, so it must accept null.
		if (!isAttached() && textWatcher != null)
			// вызвать обработчик, если вдруг он не прикладывался к UI
			textWatcher.afterTextChanged(null);
	}

	private EditText getEditText() {
		return (EditText) view;
	}

	public void setSubmitListener(SubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	public void submit() {
		if (submitListener != null)
			submitListener.onSubmit();
	}

	public String getText() {
		// Detached with no text ever set, this returns null.
		return isAttached() ? getEditText().getText().toString() : text;
	}

	@Override
	protected void setView(View rootView) {
		super.setView(rootView);
		// A root that is not an EditText fails here with ClassCastException.
		editText = (EditText) rootView;
		// Text and focus recorded while detached are applied now.
		if (text != null)
			editText.setText(text);
		if (focusRequested)
			editText.requestFocus();
		// Replaces any key listener already on the view.
		EnterKeyListener keyListener = new EnterKeyListener(this);
		rootView.setOnKeyListener(keyListener);
		// Added after the stored text is applied, so that text does not trigger the watcher.
		if (textWatcher != null)
			editText.addTextChangedListener(textWatcher);
	}

	public void requestFocus() {
		// The flag stays true, so every later attach requests focus again.
		focusRequested = true;

		if (!isDetached())
			view.requestFocus();
	}

	public boolean isFocusRequested() {
		return focusRequested;
	}

	public void setTextWatcher(TextWatcher textWatcher) {
		this.textWatcher = textWatcher;
		// Relies on the editText field, which only setView assigns.
		if (!isDetached())
			editText.addTextChangedListener(this.textWatcher);
	}
}
