/*
 * Signs a user into Drive with the OAuth authorization-code flow without blocking the caller.
 * login starts a thread that runs loginInBackground. That method asks the UI thread to show the
 * sign-in dialog and waits on the LoginRequest latch for the code. It then shows a progress
 * dialog, exchanges the code for tokens, stores them on the cloud, and reports the result through
 * the callback on the UI thread. The helper Runnables read and write progressDialog, so that field
 * is shared between this object and the UI thread.
 */
package com.jalnetor.clouds.gdrive;

import android.app.ProgressDialog;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.gdrive.config.GDriveConfig;
import com.jalnetor.clouds.gdrive.model.login.LoginRequest;
import com.jalnetor.clouds.gdrive.util.GDriveHelper;
import com.jalnetor.clouds.model.CloudLogin;
import com.jalnetor.clouds.model.Credentials;
import com.jalnetor.clouds.model.auth.AuthToken;
import com.jalnetor.clouds.utils.http.HttpErrors;
import com.jalnetor.clouds.utils.http.HttpFactory;
import com.jalnetor.clouds.utils.http.HttpUtils;
import com.jalnetor.clouds.webauth.CloudAuthenticator;
import com.jalnetor.commons.thread.ThreadUtils;
import com.jalnetor.commons.utils.CollectionUtils;

import my.apache.http.client.methods.HttpPost;
import my.apache.http.entity.mime.MultipartEntity;

public class GDriveLoginOp extends CloudAuthenticator {

	/**
	 * Set by ShowProgressRunnable and dismissed by FinishLoginRunnable and FailLoginRunnable, all
	 * on the UI thread. It stays null until progress has been shown.
	 */
	ProgressDialog	progressDialog;

	public GDriveLoginOp() {
		super(GDriveConfig.providerName);
	}

	@Override
	public Credentials login(CloudLogin params) throws CloudException {
		super.login(params);
		ThreadUtils.start(getClass(), new LoginRunnable(this, params));
		// Always returns null, because the result arrives later through params.callback.
		return null;
	}

	/**
	 * В итоге получаем аккаунт с токеном авторизации.
	 */
	protected void loginInBackground(CloudLogin params) {
		try {
			LoginRequest request = new LoginRequest(params.activity);
			request.callback = params.callback;
			showDialogOnUi(request);
			// Ожидаем получение кода авторизации в веб-интерфейсе
			CollectionUtils.await(request.done);
			// Cancelled: no code, and the user stays signed out.
			if (request.authCode == null)
				return;
			// Обмениваем код авторизации на аккаунт
			showProgress(params);
			Credentials account = exchangeCode(request);
			params.cloud.setToken(account);
			finishLogin(params, account);
		} catch (Exception e) {
			// HttpErrors.rethrow is used here only to convert the exception. Whatever it throws is
			// caught, and the original exception is what gets reported to the callback.
			try {
				HttpErrors.rethrow(e);
			} catch (Exception e2) {
				failLogin(params, e);
			}
		} finally {
			// Runs on every exit path, including the early return when the code is missing.
			onLoginFinished();
		}
	}

	/**
	 * Обменять код авторизации на аккаунт. Вызывается ПОСЛЕ авторизации, а не во
	 * время.
	 */
	protected Credentials exchangeCode(LoginRequest request) throws Exception {
		// Подготовить
		String url = GDriveHelper.getTokenUrl();
		HttpPost iPost = HttpFactory.createPost(url);
		MultipartEntity iEntity = HttpFactory.createMultipartEntity();
		// Заполняем тело
		HttpUtils.addUtf8TextPart(iEntity, "code", request.authCode);
		HttpUtils.addUtf8TextPart(iEntity, "client_id", GDriveConfig.clientId);
		HttpUtils.addUtf8TextPart(iEntity, "client_secret", GDriveConfig.clientSecret);
		// OAuth requires this redirect to match the one sent with the authorization request,
		// otherwise the token endpoint rejects the code.
		HttpUtils.addUtf8TextPart(iEntity, "redirect_uri", GDriveUrls.redirectUri);
		HttpUtils.addUtf8TextPart(iEntity, "grant_type", "authorization_code");
		iPost.setEntity(iEntity);

		// Запрашиваем токен
		String response = executeForString(iPost, url);
		// Реальный аккаунт
		AuthToken token = new AuthToken(response);
		log("GDrive account: %s", token);
		// The account name and id come from the LoginRequest filled in during the web step. The
		// token itself is logged through AuthToken.toString, which masks its values.
		Credentials account = token.toAccount(request.accountName, request.accountId);
		log("Login account: %s", account);
		return account;
	}

	private void showProgress(CloudLogin params) {
		params.activity.runOnUiThread(new ShowProgressRunnable(this, params));
	}

	private void finishLogin(CloudLogin params, Credentials account) {
		params.activity.runOnUiThread(new FinishLoginRunnable(this, params, account));
	}

	private void failLogin(CloudLogin params, Exception e) {
		// Упали в ошибку здесь
		params.activity.runOnUiThread(new FailLoginRunnable(this, params, e));
	}

	private void showDialogOnUi(LoginRequest request) {
		request.activity.runOnUiThread(new ShowDialogRunnable(this, request));
	}

	@Override
	protected String getAuthUrl() {
		return GDriveConfig.authUrl;
	}

}
