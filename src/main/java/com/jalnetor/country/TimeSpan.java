/*
 * Pairs a length with its TimeUnit as two mutable public fields.
 */
package com.jalnetor.country;

import java.util.concurrent.TimeUnit;

public class TimeSpan {
	public long amount;
	public TimeUnit unit;

	public TimeSpan(long amount, TimeUnit unit) {
		this.amount = amount;
		this.unit = unit;
	}
}
