package com.jalnetor.ads;

/**
 * The counts kept for one ad provider code, and whether that provider is disabled.
 */
public class EventCounter {
	public String name;
	public int requests;
	public int fills;
	public int impressions;
	public int activeImpressions;
	public int clicks;
	public int errors;
	public int closes;
	public int skips;
	public boolean disabled;

	/**
	 * All counts start at zero and the provider enabled.
	 */
	public EventCounter(String name) {
		this.name = name;
	}
}
