package com.jalnetor.clouds;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnetor.clouds.callbacks.ItemCollector;
import com.jalnetor.clouds.model.Credentials;
import com.jalnetor.clouds.utils.web.PrefsTokenStorage;
import com.jalnetor.clouds.utils.web.TokenStorage;
import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.utils.CollectionUtils;

import java.util.List;
import java.util.TreeSet;

/**
 * The accounts of one cloud, kept in shared preferences: one entry an account, named by the cloud
 * and the account's user name, holding its tokens as the token storage encodes them.
 */
public abstract class CloudDescriptor implements ItemCollector {

	/**
	 * Also the name of the preferences file, through getCloudName.
	 */
	protected final String				name;
	/**
	 * Part of every account key: id 3 and user bob give "account.3.bob".
	 */
	protected final int					id;
	/**
	 * Gathers writes until commit, and is null when none are pending.
	 */
	private SharedPreferences.Editor	editor;

	protected CloudDescriptor(String name, int id) {
		this.name = name;
		this.id = id;
	}

	/**
	 * Sorted by user name, so the first account stays the same between starts.
	 */
	@Override
	public List<Credentials> getAccounts() {
		List<Credentials> accounts = CollectionUtils.newList();
		TokenStorage tokenStorage = createTokenStorage();
		String key = getKeyPrefix();
		// The TreeSet sorts the keys, so "account.3.ann" comes before "account.3.bob".
		for (String account : new TreeSet<String>(getPreferences().getAll().keySet())) {
			// Skips other clouds' accounts and any other entries in the same file.
			if (!account.startsWith(key))
				continue;
			Credentials credentials = parseAccount(tokenStorage, key, account);
			// Unreadable entries are left out, not reported.
			if (credentials != null)
				accounts.add(credentials);
		}
		return accounts;
	}

	@Override
	public void addAccount(Credentials account) {
		saveAccount(account);
	}

	@Override
	public void updateAccount(Credentials account) {
		saveAccount(account);
	}

	@Override
	public void removeAccount(Credentials account) {
		// A null account is ignored.
		if (account == null)
			return;
		getEditor().remove(getKey(account));
		commit();
	}

	public void saveAccount(Credentials account) {
		// Stored in the order token, refresh token, password; parseAccount reads them back by that
		// position.
		String tokens = createTokenStorage().encode(account.token, account.refreshToken, account.password);
		saveValue(getKey(account), tokens);
		commit();
	}

	/**
	 * Reads the account stored under the preference named account, which starts with key; null when
	 * its value cannot be read.
	 */
	protected Credentials parseAccount(TokenStorage tokenStorage, String key, String account) {
		List<String> tokens = tokenStorage.decode(toKeys(account));
		// Fewer than three values counts as unreadable.
		if (tokens.size() < 3)
			return null;
		// The user name is the key with its prefix cut off.
		Credentials credentials = new Credentials(account.substring(key.length()), tokens.get(2));
		credentials.token = tokens.get(0);
		credentials.refreshToken = tokens.get(1);
		return credentials;
	}

	protected TokenStorage createTokenStorage() {
		return new PrefsTokenStorage();
	}

	/**
	 * The name of the preferences file.
	 */
	protected String getCloudName() {
		return name;
	}

	/**
	 * The OAuth token address of clouds that sign in through OAuth; null here.
	 */
	protected String getTokenUrl() {
		return null;
	}

	/**
	 * The OAuth redirect address of clouds that sign in through OAuth; null here.
	 */
	protected String getRedirectUri() {
		return null;
	}

	protected String getKey(Credentials account) {
		return getKeyPrefix() + account.user;
	}

	/**
	 * The stored value of the account preference.
	 */
	protected String toKeys(String account) {
		return getPreferences().getString(account, null);
	}

	protected void saveValue(String key, String value) {
		getEditor().putString(key, value);
	}

	protected void commit() {
		if (editor != null)
			editor.commit();
		// Reset even when nothing was pending, so the next write opens a fresh editor.
		editor = null;
	}

	private String getKeyPrefix() {
		return "account." + id + ".";
	}

	private SharedPreferences.Editor getEditor() {
		if (editor == null)
			editor = getPreferences().edit();
		return editor;
	}

	private SharedPreferences getPreferences() {
		return ContextTracker.get(Context.class).getSharedPreferences(getCloudName(), Context.MODE_PRIVATE);
	}
}
