/*
 * Helpers for file names: escaping or replacing the characters in reservedChars, splitting names
 * at the last dot, and comparing files by canonical path.
 */
package com.jalnetor.commons.utils;

import java.io.File;
import java.io.IOException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

import com.jalnetor.internal.base.text.StringUtils;

public class FileNames {
	private final static String reservedChars = "|\\?*<\":>+[]/'";

	public static String escapeFileName(String name) {
		StringBuilder sb = new StringBuilder();
		StringCharacterIterator it = new StringCharacterIterator(name);
		while (it.current() != CharacterIterator.DONE) {
			char ch = it.current();
			if (isReservedChar(ch)) {
				// Each reserved char becomes % plus its lowercase hex code without padding, e.g.
				// ':' gives %3a and '/' gives %2f.
				sb.append("%" + Integer.toHexString(ch));
			} else {
				sb.append(ch);
			}
			it.next();
		}

		return sb.toString();
	}

	/**
	 * Swaps each reserved char for the whole replacement string, e.g. "a:b?" with "_" gives
	 * "a_b_"; text that StringUtils.isEmpty accepts comes back unchanged.
	 */
	public static String replaceReservedChars(String text, String replacement) {
		if (StringUtils.isEmpty(text)) {
			return text;
		}
		StringBuilder sb = new StringBuilder();
		StringCharacterIterator it = new StringCharacterIterator(text);
		while (it.current() != CharacterIterator.DONE) {
			char ch = it.current();
			if (isReservedChar(ch)) {
				sb.append(replacement);
			} else {
				sb.append(ch);
			}
			it.next();
		}

		return sb.toString();
	}

	private static boolean isReservedChar(char ch) {
		return reservedChars.indexOf(ch) != -1;
	}

	public static String getExtensionWithDot(File file) {
		return getExtensionWithDot(file.getName());
	}

	public static String getExtensionWithDot(String filename) {
		String result = null;
		if (filename != null) {
			// Only the last dot counts: "a.tar.gz" gives ".gz", ".hidden" gives ".hidden", and no
			// dot gives null.
			int index = filename.lastIndexOf(".");
			if (index != -1) {
				result = filename.substring(index);
			}
		}
		return result;
	}

	public static String getExtension(File file) {
		return getExtension(file.getName());
	}

	public static String getExtension(String filename) {
		String result = null;
		if (filename != null) {
			// "a.tar.gz" gives "gz" and "name." gives an empty string; no dot gives null.
			int index = filename.lastIndexOf(".");
			if (index != -1) {
				result = filename.substring(index + 1);
			}
		}
		return result;
	}

	public static String getNameWithoutExtension(File file) {
		String result;

		if (file == null) {
			result = null;
		} else {
			result = file.getName();

			// Cuts at the last dot, so "a.tar.gz" gives "a.tar" and ".hidden" gives an empty name.
			int index = result.lastIndexOf(".");
			if (index != -1) {
				result = result.substring(0, index);
			}
		}

		return result;
	}

	public static boolean isSameFile(File a, File b) {
		// Canonical paths resolve relative parts and ".." first, so two Files reaching one file
		// differently match.
		String path1 = getCanonicalPathOrNull(a);
		String path2 = getCanonicalPathOrNull(b);

		return CollectionUtils.areEqual(path1, path2);
	}

	private static String getCanonicalPathOrNull(File a) {
		try {
			return a == null ? null : a.getCanonicalPath();
		} catch (IOException e) {
			// An IOException from canonicalisation surfaces from isSameFile as an unchecked
			// RuntimeException.
			throw new RuntimeException(e);
		}
	}
}
