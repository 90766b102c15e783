/*
 * Holds integer resource identifiers for boolean flags: action-bar settings and defaults for
 * circle, line, title and underline indicators. The values do not follow declaration order; for
 * example, the menu-shortcut flag sits between the expanded-views flag and the text-with-icon
 * flag, so look each one up by name.
 */
package com.jalnetor.crypto.plugin;

public final class BoolIds {

	public static final int abc_action_bar_embed_tabs = 0x7f070000;
	public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f070001;
	public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f070002;
	public static final int abc_config_actionMenuItemAllCaps = 0x7f070005;
	public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f070004;
	public static final int abc_config_closeDialogWhenTouchOutside = 0x7f070006;
	public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f070003;
	public static final int default_circle_indicator_centered = 0x7f070007;
	public static final int default_circle_indicator_snap = 0x7f070008;
	public static final int default_line_indicator_centered = 0x7f070009;
	public static final int default_title_indicator_selected_bold = 0x7f07000a;
	public static final int default_underline_indicator_fades = 0x7f07000b;
}
