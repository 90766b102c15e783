/*
 * Single callback, onToggled, that passes one boolean value to the implementor.
 */
package com.elmelia.activity;

public interface ToggleListener {
	void onToggled(boolean value);
}
