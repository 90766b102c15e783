/*
 * Persists OneDrive accounts as one encoded preferences value per account, made from the token
 * plus the cookie list. saveAccount joins the cookie set with commas and encodes it together with
 * the token. parseAccount reverses this and splits the cookies back into a set.
 */
package com.jalnetor.clouds.onedrive.impl;

import com.jalnetor.clouds.CloudDescriptor;
import com.jalnetor.clouds.model.Credentials;
import com.jalnetor.clouds.onedrive.config.OneDriveConstants;
import com.jalnetor.clouds.onedrive.session.OneDriveAccount;
import com.jalnetor.clouds.utils.web.PrefsTokenStorage;
import com.jalnetor.clouds.utils.web.TokenStorage;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.internal.base.text.StringUtils;

import java.util.List;

public class OneDriveProvider extends CloudDescriptor {

	public OneDriveProvider() {
		super(OneDriveConstants.NAME, 3);
	}

	@Override
	protected String getCloudName() {
		return OneDriveConstants.apiUrl;
	}

	@Override
	public void saveAccount(Credentials account) {
		OneDriveAccount driveAccount = (OneDriveAccount) CollectionUtils.cast(account);
		TokenStorage tokenStorage = createTokenStorage();
		String cookies = StringUtils.join(driveAccount.cookies, ",");
		String tokens = tokenStorage.encode(driveAccount.token, cookies);
		saveValue(getKey(account), tokens);
		commit();
	}

	@Override
	protected Credentials parseAccount(TokenStorage tokenStorage, String key, String account) {
		Credentials credentials;

		// Get and decode tokens.
		List<String> decodedTokens = tokenStorage.decode(toKeys(account));
		// An empty or missing decode result gives null credentials for this entry.
		if (CollectionUtils.isEmpty(decodedTokens))
			credentials = null;
		else {
			// Get account name.
			String name = account.substring(key.length());
			String token = decodedTokens.get(0);
			// Index 1 expects the decoded list to hold the token and then the cookie string, in
			// the order saveAccount encoded them.
			String cookies = decodedTokens.get(1);
			credentials = new OneDriveAccount(name, null);
			((OneDriveAccount) credentials).token = token;
			((OneDriveAccount) credentials).cookies = CollectionUtils.toSet(StringUtils.split(cookies, ","));
		}

		return credentials;
	}

	@Override
	protected TokenStorage createTokenStorage() {
		return new PrefsTokenStorage();
	}

}
