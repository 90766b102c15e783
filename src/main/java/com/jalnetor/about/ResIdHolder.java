package com.jalnetor.about;

/**
 * The id of the raw page a screen shows.
 */
class ResIdHolder {
	/**
	 * Zero until set, and zero is never a valid resource id.
	 */
	int resId;
}
