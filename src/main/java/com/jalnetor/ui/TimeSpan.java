/*
 * Splits the gap between two dates into whole days plus the remaining hours, minutes and seconds;
 * a gap of 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
 */
package com.jalnetor.ui;

import java.util.Date;

public class TimeSpan {

	public TimeSpan(Date date, Date now) {
		seconds = (now.getTime() - date.getTime()) / 1000;
		minutes = seconds / 60;
		hours = minutes / 60;
		days = hours / 24;
		seconds %= 60;
		minutes %= 60;
		hours %= 24;
	}

	public long seconds;
	public long minutes;
	public long hours;
	public long days;
}
