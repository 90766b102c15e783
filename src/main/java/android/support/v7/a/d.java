package android.support.v7.a;

/**
 * Boolean resource ids used by the support library; values must match the packaged resource table.
 */
public final class d {
    /**
     * Assigned in the static block below, once per field.
     */
    public static final int abc_action_bar_embed_tabs;
    public static final int abc_action_bar_embed_tabs_pre_jb;
    public static final int abc_action_bar_expanded_action_views_exclusive = 2131165186;
    public static final int abc_config_actionMenuItemAllCaps = 2131165189;
    public static final int abc_config_allowActionMenuItemTextWithIcon;
    public static final int abc_config_closeDialogWhenTouchOutside = 2131165190;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent;

    public d() {
    }

    static {
        abc_action_bar_embed_tabs = 2131165184;
        abc_action_bar_embed_tabs_pre_jb = 2131165185;
        abc_config_allowActionMenuItemTextWithIcon = 2131165188;
        abc_config_showMenuShortcutsWhenKeyboardPresent = 2131165187;
    }
}
