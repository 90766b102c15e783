/*
 * Turns a short text into a set of keywords and trims keyword sets to a given size.
 */
package com.jalnetor.ads.keywords;

public class KeywordExtractor {

	public static KeywordSet extract(String s, int recentLimit, String deviceToken) {
		if (s == null)
			return null;

		KeywordSet keywords = new KeywordSet();

		// Only the first 300 characters are examined, so a longer text cannot yield keywords from
		// its tail.
		int len = Math.min(300, s.length());

		s = s.substring(0, len);

		// Splitting runs before lowercasing, so kept words keep their original case even though
		// the password check below is case-insensitive.
		String[] ws = s.split("\\W");

		s = s.toLowerCase();

		// Texts that mention passwords are never used for keywords
		if (s.indexOf("password") != -1 || s.indexOf("psw") != -1) {
			return null;
		}

		int count = 0;
		for (String w : ws) {
			if (w.trim().length() == 0) {
				continue;
			}

			// Skips a word that appears, lowercased, as a whole CRLF-delimited line of the device
			// token.
			if (containsLine(deviceToken, w)) {
				continue;
			}

			if (startsWithDigit(w)) {
				continue;
			}

			keywords.add(w);

			// A duplicate word still counts toward recentLimit even though the set gains nothing.
			count++;
			if (count >= recentLimit) {
				break;
			}
		}

		return keywords;
	}

	private static boolean startsWithDigit(String w) {
		return w.matches("\\d.*");
	}

	private static boolean containsLine(String data, String term) {
		if (data == null || term == null)
			return false;
		String text = String.format("\r\n%s\r\n", term.toLowerCase());
		return data.indexOf(text) != -1;
	}

	/**
	 * Copies up to n entries in the set's iteration order; an n of zero or less never matches the
	 * count, so the whole set is copied.
	 */
	public static KeywordSet take(KeywordSet set, int n) {
		KeywordSet result = new KeywordSet();
		int count = 0;
		for (String s : set) {
			result.add(s);
			count++;
			if (count == n) {
				break;
			}
		}
		return result;
	}
}
