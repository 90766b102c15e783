/*
 * Hash-based, unordered set of unique keyword strings.
 */
package com.jalnetor.ads.keywords;

import java.util.HashSet;

public class KeywordSet extends HashSet<String> {

	private static final long serialVersionUID = 1L;
}
