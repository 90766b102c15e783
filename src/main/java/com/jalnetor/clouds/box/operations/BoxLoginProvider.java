/*
 * Runs Box login through the web-auth dialog base. The base class is given the Box name, and
 * createDialog returns a BoxOAuthLogin built from the activity and result callback it receives.
 */
package com.jalnetor.clouds.box.operations;

import android.app.Activity;

import com.jalnetor.clouds.box.auth.BoxOAuthLogin;
import com.jalnetor.clouds.box.config.BoxConstants;
import com.jalnetor.clouds.callbacks.ResultCallback;
import com.jalnetor.clouds.webauth.LoginDialog;
import com.jalnetor.clouds.webauth.WebAuthDialogBase;

public class BoxLoginProvider extends WebAuthDialogBase {

	public BoxLoginProvider() {
		super(BoxConstants.NAME);
	}

	@Override
	protected LoginDialog createDialog(Activity aActivity, ResultCallback aResult) {
		return new BoxOAuthLogin(aActivity, aResult);
	}

}
