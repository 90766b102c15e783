package com.jalnetor.logging;

/**
 * One row of the tag filter: a log tag and whether its lines are kept.
 */
class TagItem {
	String tag;
	/**
	 * True when the tag's lines are kept. TagCheckListener sets it.
	 */
	boolean checked;
}
