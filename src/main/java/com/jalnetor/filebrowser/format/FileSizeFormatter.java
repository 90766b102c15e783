package com.jalnetor.filebrowser.format;

import java.util.Locale;

/**
 * Writes a byte count in the largest unit that keeps it at or above 1, such as "1.5 MB".
 */
public class FileSizeFormatter {

	public static final FileSizeFormatter DEFAULT = new FileSizeFormatter(1024, new String[] { "B", "KB", "MB", "GB", "TB" });

	private final int base;
	private final String[] units;

	public FileSizeFormatter(int base, String[] units) {
		this.base = base;
		this.units = units;
	}

	/**
	 * Bytes are written whole, larger units with one decimal.
	 */
	public String format(long size) {
		double value = size;
		int unit = 0;
		// Stops at the last unit: 1536 gives "1.5 KB", 1023 gives "1023 B", and sizes past TB stay
		// in TB.
		while (value >= base && unit < units.length - 1) {
			value /= base;
			unit++;
		}
		if (unit == 0)
			return size + " " + units[0];
		// The US locale keeps "." as the decimal point on every device.
		return String.format(Locale.US, "%.1f %s", value, units[unit]);
	}
}
