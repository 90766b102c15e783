package com.jalnetor.clouds.gdrive.auth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalnetor.clouds.constants.CloudType;
import com.jalnetor.clouds.gdrive.model.login.LoginRequest;
import com.jalnetor.crypto.plugin.R;

/**
 * Stands in for Google's OAuth web sign-in, whose page is not shown here: the dialog names the
 * consent page and takes the account and the authorization code that page gives, as Google's
 * out-of-band flow does. Closing it releases the waiting sign-in: with the code after OK, with none
 * after Cancel.
 */
public class AuthDialog implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

	private final LoginRequest	request;
	private final String		url;
	private EditText			account;
	private EditText			code;

	public AuthDialog(LoginRequest request, String url) {
		this.request = request;
		this.url = url;
	}

	/**
	 * Builds views, so it must run on the UI thread. The sign-in waiting on request.done must not
	 * wait there, or the dialog could never be answered.
	 */
	public void show() {
		LinearLayout layout = new LinearLayout(request.activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		account = new EditText(request.activity);
		account.setHint(R.string.fbrowse_email);
		code = new EditText(request.activity);
		code.setHint(R.string.fbrowse_auth_code);
		layout.addView(account);
		layout.addView(code);
		AlertDialog dialog = new AlertDialog.Builder(request.activity).setTitle(CloudType.NAMES[2]).setMessage(url)
				.setView(layout).setPositiveButton(android.R.string.ok, this).setNegativeButton(android.R.string.cancel, null)
				.create();
		// Every way of closing fires this, including OK, Cancel and back, so the waiting sign-in
		// is always released.
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	/**
	 * The account's address names it and serves as its id.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// On OK, Android runs this click before the dismissal, so the fields are set before
		// request.done is counted down.
		request.accountName = account.getText().toString().trim();
		request.accountId = request.accountName;
		request.authCode = code.getText().toString().trim();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs once per dismissal of this dialog.
		request.done.countDown();
	}
}
