package com.jalnetor.logging;

import android.widget.TextView;

/**
 * The view of one log line row.
 */
class LogLineHolder {
	/**
	 * The row's only view, kept to skip lookups on reuse.
	 */
	TextView text;
}
