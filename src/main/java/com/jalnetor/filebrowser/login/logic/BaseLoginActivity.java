package com.jalnetor.filebrowser.login.logic;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalnetor.activity.MyActivity;
import com.jalnetor.commons.thread.ThreadUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.filebrowser.login.model.LoginCredentials;
import com.jalnetor.filebrowser.login.model.LoginParams;
import com.jalnetor.internal.base.text.StringUtils;

/**
 * The e-mail and password sign-in of clouds without a web sign-in. The handler signs in off the UI
 * thread; an account closes the screen and goes to the callback, an error goes to the callback and
 * the screen stays for another try.
 */
public class BaseLoginActivity extends MyActivity implements View.OnClickListener, Runnable {

	/**
	 * The params hold objects, so they pass through this field rather than the intent; a later
	 * start replaces them.
	 */
	private static LoginParams	pending;

	private LoginParams			params;
	private EditText			email;
	private EditText			password;

	public static void start(LoginParams params) {
		pending = params;
		params.activity.startActivity(new Intent(params.activity, BaseLoginActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		params = pending;
		setTitle(params.title);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		email = new EditText(this);
		email.setHint(R.string.fbrowse_email);
		email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		password = new EditText(this);
		password.setHint(R.string.fbrowse_clouds_password);
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Button login = new Button(this);
		login.setText(R.string.fbrowse_button_login);
		login.setOnClickListener(this);
		layout.addView(email);
		layout.addView(password);
		layout.addView(login);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// The e-mail is checked after trimming; the password is not trimmed, so spaces alone count
		// as one.
		if (email.getText().toString().trim().length() == 0 || StringUtils.isNullOrEmpty(password.getText().toString()))
			Toast.makeText(this, R.string.fbrowse_clouds_email_pwd_not_be_blank, Toast.LENGTH_SHORT).show();
		else
			ThreadUtils.start(getClass(), this);
	}

	@Override
	public void run() {
		LoginCredentials credentials = new LoginCredentials();
		// The e-mail is trimmed; the password is passed exactly as typed.
		credentials.username = email.getText().toString().trim();
		credentials.password = password.getText().toString();
		// The handler signs in on this thread; only its outcome goes back to the UI thread.
		runOnUiThread(new LoginDoneRunnable(this, params.handler.handle(credentials)));
	}

	/**
	 * The handler gives the account, or the Exception that stopped it.
	 */
	void onLoginDone(Object result) {
		// Any Exception is a failure and keeps the screen open; anything else is the account.
		if (result instanceof Exception)
			params.callback.onError((Exception) result, this);
		else {
			params.callback.onResult(result);
			finish();
		}
	}
}
