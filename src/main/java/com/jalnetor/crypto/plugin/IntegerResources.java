/*
 * Holds eight named int constants whose values share the upper half 0x7f0a and run 0x0000 to
 * 0x0007; fields are not in value order, since abc_config_activityShortDur (0x0000) follows
 * abc_config_activityDefaultDur (0x0001).
 */
package com.jalnetor.crypto.plugin;

public final class IntegerResources {
    
    public static final int abc_config_activityDefaultDur = 0x7f0a0001;

    public static final int abc_config_activityShortDur = 0x7f0a0000;

    public static final int abc_max_action_buttons = 0x7f0a0002;

    public static final int google_play_services_version = 0x7f0a0003;
    
    public static final int default_circle_indicator_orientation = 0x7f0a0004;

    public static final int default_title_indicator_footer_indicator_style = 0x7f0a0005;

    public static final int default_underline_indicator_fade_delay = 0x7f0a0006;

    public static final int default_underline_indicator_fade_length = 0x7f0a0007;

}
