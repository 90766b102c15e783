package com.jalnetor.clouds.box.auth;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnetor.clouds.box.BoxCloud;
import com.jalnetor.clouds.box.config.BoxConstants;
import com.jalnetor.clouds.callbacks.ResultCallback;
import com.jalnetor.clouds.constants.CloudType;
import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.auth.AuthToken;
import com.jalnetor.clouds.utils.http.HttpErrors;
import com.jalnetor.clouds.utils.http.HttpExecutor;
import com.jalnetor.clouds.utils.http.HttpFactory;
import com.jalnetor.clouds.utils.http.HttpUtils;
import com.jalnetor.clouds.webauth.LoginDialog;
import com.jalnetor.commons.thread.ThreadUtils;
import com.jalnetor.crypto.plugin.R;

import my.apache.http.client.methods.HttpPost;
import my.apache.http.entity.mime.MultipartEntity;

/**
 * Box's OAuth sign-in. The Box sign-in page is not shown here: this dialog stands in for it, naming
 * the authorize address and taking the account and the authorization code that page gives. The
 * code is then exchanged at Box's token address (BoxCloud's, where the tokens are also renewed),
 * off the UI thread, for the account's tokens.
 */
public class BoxOAuthLogin extends LoginDialog implements View.OnClickListener, Runnable {

	private final EditText	account;
	private final EditText	code;

	/**
	 * Builds the dialog top to bottom: the authorize address to open, the account field, the code
	 * field, then OK.
	 */
	public BoxOAuthLogin(Activity activity, ResultCallback callback) {
		super(activity, callback);
		// Index 1 of CloudType.NAMES is Box.
		setTitle(CloudType.NAMES[1]);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView address = new TextView(activity);
		// BoxConstants keeps the client id under accessToken.
		address.setText(BoxConstants.authorizeUrl + "?response_type=code&client_id=" + BoxConstants.accessToken);
		account = new EditText(activity);
		account.setHint(R.string.fbrowse_email);
		code = new EditText(activity);
		code.setHint(R.string.fbrowse_auth_code);
		Button ok = new Button(activity);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(this);
		layout.addView(address);
		layout.addView(account);
		layout.addView(code);
		layout.addView(ok);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// The dialog closes at once and the exchange runs on its own thread, since Android does
		// not allow network calls on the UI thread.
		dismiss();
		ThreadUtils.start(getClass(), this);
	}

	/**
	 * Exchanges the code; the account, or the error as a CloudException, goes to the callback on the
	 * UI thread.
	 */
	@Override
	public void run() {
		try {
			String url = new BoxCloud().getTokenUrl();
			HttpPost request = HttpFactory.createPost(url);
			MultipartEntity entity = HttpFactory.createMultipartEntity();
			HttpUtils.addUtf8TextPart(entity, "grant_type", "authorization_code");
			// Trimmed, so spaces picked up when pasting the code do not spoil the exchange.
			HttpUtils.addUtf8TextPart(entity, "code", code.getText().toString().trim());
			HttpUtils.addUtf8TextPart(entity, "client_id", BoxConstants.accessToken);
			HttpUtils.addUtf8TextPart(entity, "client_secret", BoxConstants.refreshToken);
			request.setEntity(entity);
			String answer = HttpUtils.readBody(HttpExecutor.executeRequest(null, request, url, true));
			String name = account.getText().toString().trim();
			// The typed address is passed as both arguments of toAccount.
			activity.runOnUiThread(new LoginResultTask(this, new AuthToken(answer).toAccount(name, name), null));
		} catch (Exception e) {
			// HttpErrors.rethrow raises the failure as a CloudException. It is caught here so the
			// error reaches the callback instead of ending the worker thread.
			try {
				HttpErrors.rethrow(e);
			} catch (CloudException error) {
				activity.runOnUiThread(new LoginResultTask(this, null, error));
			}
		}
	}

	/**
	 * Runs on the UI thread through LoginResultTask. A null error means the sign-in succeeded.
	 */
	void deliver(Object account, Exception error) {
		if (error == null)
			callback.onResult(account);
		else
			callback.onError(error, activity);
	}
}
