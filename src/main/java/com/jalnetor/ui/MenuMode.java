/*
 * Two states for ActionModeController: Normal with no mode shown, and Action while one is shown.
 */
package com.jalnetor.ui;

enum MenuMode {

	Normal,
	Action;
}
