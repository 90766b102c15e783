package com.jalnetor.clouds.callbacks;

import com.jalnetor.clouds.model.Credentials;

import java.util.List;

/**
 * The accounts a cloud remembers between starts.
 */
public interface ItemCollector {

	List<Credentials> getAccounts();

	/**
	 * For accounts not yet known; known ones go through updateAccount.
	 */
	void addAccount(Credentials account);

	/**
	 * Stores new tokens of an account already known.
	 */
	void updateAccount(Credentials account);

	/**
	 * Forgets the account; null is ignored.
	 */
	void removeAccount(Credentials account);
}
