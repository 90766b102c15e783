/*
 * Switches an EditText between masked and plain text by setting or clearing its
 * PasswordTransformationMethod. createPasswordToggle applies the starting state and returns a
 * PasswordToggleListener for later changes. bindPasswordCheckBox takes that state from the box and
 * routes its clicks through CheckBoxClickListener.
 */
package com.jalnetor.commons.utils;

import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnetor.commons.eventing.PasswordVisibilityListener;

public class PasswordToggle {
	public static PasswordVisibilityListener createPasswordToggle(final EditText passwordEdit, boolean isClearOnFirstUse,
			boolean isPasswordVisible) {
		if (isPasswordVisible) {
			showPassword(passwordEdit);
		} else {
			maskPassword(passwordEdit);
		}

		return new PasswordToggleListener(isClearOnFirstUse, passwordEdit);
	}

	public static void bindPasswordCheckBox(CheckBox partPassword, EditText passwordEdit, boolean isClearOnFirstUse) {
		// The box's current state sets the initial visibility: checked means visible.
		PasswordVisibilityListener callback = createPasswordToggle(passwordEdit, isClearOnFirstUse, partPassword.isChecked());
		partPassword.setOnClickListener(new CheckBoxClickListener(callback, partPassword));
	}

	public static void maskPassword(TextView passwordEdit) {
		passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	public static void showPassword(TextView passwordEdit) {
		// A null transformation shows the text as typed.
		passwordEdit.setTransformationMethod(null);
	}

	/**
	 * Any non-null transformation, not only the password one, counts as masked and is cleared.
	 */
	private static void togglePassword(TextView passwordEdit) {
		TransformationMethod method = passwordEdit.getTransformationMethod();
		if (method == null) {
			maskPassword(passwordEdit);
		} else {
			showPassword(passwordEdit);
		}
	}
}
