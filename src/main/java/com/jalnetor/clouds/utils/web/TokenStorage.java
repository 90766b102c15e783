package com.jalnetor.clouds.utils.web;

import java.util.List;

/**
 * Turns an account's tokens into one stored text and back.
 */
public interface TokenStorage {

	/**
	 * Null values come back as null.
	 */
	String encode(String... values);

	/**
	 * Empty for null or unreadable text.
	 */
	List<String> decode(String stored);
}
