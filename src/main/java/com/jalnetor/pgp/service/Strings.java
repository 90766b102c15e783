package com.jalnetor.pgp.service;

/**
 * The texts shown to the user. The program has one language, so each text stands as written.
 */
public final class Strings {
	private Strings() {
	}

	/**
	 * Both methods return the text unchanged, so the texts at the call sites are what the user
	 * sees.
	 */
	public static String translate(String text) {
		return text;
	}

	public static String markTranslatable(String text) {
		return text;
	}

	/**
	 * The form of a key server entry, shown as a hint where one is typed.
	 */
	public static String getExampleServer() {
		return "keyserver.example.com:11371";
	}
}
