/*
 * Keeps keyword sets drawn from recent activity names and subjects and hands them back one at a
 * time.
 */
package com.jalnetor.ads.keywords;

import com.google.inject.Inject;

public class KeywordHistory {

	private static final int KEYWORD_LIMIT = 20;

	private String deviceId;
	private SetRingBuffer recentKeywords;

	@Inject
	public KeywordHistory(DeviceInfo deviceInfo) {
		// The token is read once here, so DeviceInfo.loadToken must already have run for
		// device-token words to be filtered.
		deviceId = deviceInfo.getToken();
		// Six slots hold the sets from the last three addKeywords calls, since each call stores
		// two sets.
		recentKeywords = new SetRingBuffer(6);
	}

	public void addKeywords(String activityName, String subject) {
		KeywordSet activityKeywords = extractKeywords(activityName);
		KeywordSet subjectKeywords = extractKeywords(subject);
		// A null set from extract still fills a slot, and next() skips such slots when reading.
		recentKeywords.add(activityKeywords);
		recentKeywords.add(subjectKeywords);
	}

	private KeywordSet extractKeywords(String text) {
		return KeywordExtractor.extract(text, KEYWORD_LIMIT, deviceId);
	}

	/**
	 * Each call advances the buffer's read position, so repeated calls rotate through the stored
	 * sets, each capped at forDays words.
	 */
	public KeywordSet recent(int forDays) {
		return KeywordExtractor.take(recentKeywords.next(), forDays);
	}
}
