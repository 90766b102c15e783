/*
 * A mutable on/off flag that starts disabled.
 */
package com.jalnetor.country;

public class ToggleFlag {
	public boolean enabled;

	public ToggleFlag() {
		this.enabled = false;
	}
}
