/*
 * Callback that receives a finished KeywordSet.
 */
package com.jalnetor.ads.keywords;

public interface KeywordConsumer {
	void accept(KeywordSet ks);
}
