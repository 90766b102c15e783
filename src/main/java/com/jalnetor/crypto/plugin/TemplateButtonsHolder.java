/*
 * Holds two public layout references, one for template buttons and one for content.
 */
package com.jalnetor.crypto.plugin;

import android.widget.LinearLayout;

public class TemplateButtonsHolder {

	public LinearLayout templateButtons;
	public LinearLayout templateContent;
}
