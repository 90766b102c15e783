/*
 * Caches pass-phrases per key name for one cache type, in a memory map backed by PasswordsTable
 * rows. Reads try the map, then the table, and remove entries older than the passwordCaching
 * setting from both. Writes replace the table row and the map entry with a fresh timestamp. The
 * constructor also deletes expired rows of every type in the table, not only this cache's.
 */
package com.jalnetor.pgp.passphrase;

import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.utils.Clock;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.database.PasswordsTable;
import com.jalnetor.pgp.model.PairRecord;
import com.jalnetor.pgp.model.SettingsRecord;

import java.util.List;
import java.util.Map;

/**
 * Pass-phrases per key name, held in memory and in PasswordsTable; the write time is kept in the
 * timestamp field.
 */
public class PassphraseCache {

	private static final PairRecord emptyEntry = new PairRecord();
	private Map<String, PairRecord> entries = CollectionUtils.newMap();
	private int cacheType;

	private PasswordsTable store;

	public PassphraseCache(int cacheType) {
		this.cacheType = cacheType;
		this.store = ContextTracker.get(PasswordsTable.class);
		List<PairRecord> expiredEntries = CollectionUtils.newEmptyList();

		for (PairRecord p : store.<PairRecord> getAll()) {
			if (isExpired(p.timestamp)) {
				expiredEntries.add(p);
			}
		}
		if (CollectionUtils.isNotEmpty(expiredEntries)) {
			store.deleteAll(expiredEntries);
		}
	}

	/**
	 * Returns null for unknown or expired names. An expired entry is removed from both the map and
	 * the table at once, so the next call goes back to the table.
	 */
	public synchronized String getPassphrase(String keyName) {
		String passphrase;

		PairRecord entry = entries.get(keyName);

		if (entry == null) {
			entry = store.findByCacheAndKey(cacheType, keyName);

			if (entry == null) {
				entry = emptyEntry;
			}
			entries.put(keyName, entry);
		}

		if (isExpired(entry.timestamp)) {
			entries.remove(keyName);
			store.deleteByCacheAndKey(cacheType, keyName);
			passphrase = null;
		} else {
			passphrase = entry.value;
		}

		return passphrase;
	}

	/**
	 * A null pass-phrase is stored as empty text. Deleting before inserting keeps at most one row
	 * per type and name, and the map entry is replaced too.
	 */
	public synchronized void putPassphrase(String keyName, String passphrase) {
		if (passphrase == null) {
			passphrase = "";
		}

		PairRecord entry = new PairRecord();
		entry.type = cacheType;
		entry.name = keyName;
		entry.value = passphrase;
		entry.timestamp = System.currentTimeMillis();
		store.deleteByCacheAndKey(cacheType, keyName);
		store.insert(entry);
		entries.put(keyName, entry);
	}

	public synchronized void removePassphrase(String keyName) {
		store.deleteByCacheAndKey(cacheType, keyName);
		entries.remove(keyName);
	}

	/**
	 * A setting of 0 turns caching off: every entry counts as expired, and getPassphrase always
	 * returns null.
	 */
	private boolean isExpired(long writeTime) {
		SettingsRecord settingsRecord = SettingsRecord.getSettings();
		int settings = settingsRecord.passwordCaching;

		if (settings == 0) {
			return true;
		}

		long elapsedTime = System.currentTimeMillis() - writeTime;
		long elapsedSeconds = Clock.elapsedSeconds(elapsedTime);
		// passwordCaching is in minutes, as the settings offer it; for example with 10 an entry written
		// 601 seconds ago is expired.
		return elapsedSeconds > settings * 60L;
	}
}
