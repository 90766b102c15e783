/*
 * Holds 100 named int constants with the shared upper half 0x7f03; unlike the id table, listing
 * order and value order agree here, with the low half rising by exactly one per field from 0x0000
 * (ab_screen) to 0x0063 (webview_layout). As static final ints with constant initializers they are
 * compile-time constants, so readers get the numbers copied in when compiled and see an edited
 * value only after recompiling. The class only declares data; it has no methods or mutable state.
 */
package com.jalnetor.crypto.plugin;

/**
 * Final and stateless, so no setup call is needed before reading a field, and each field can serve
 * as a switch case label.
 */
public final class LayoutResources {
    
    /**
     * Because the low half equals the zero-based position in this listing, a value can be checked
     * by counting: ab_screen is first and is 0x7f030000, and about is the 25th field and is
     * 0x7f030018 (24).
     */
    public static final int ab_screen = 0x7f030000;

    public static final int abc_action_bar_title_item = 0x7f030001;

    public static final int abc_action_bar_up_container = 0x7f030002;

    public static final int abc_action_bar_view_list_nav_layout = 0x7f030003;

    public static final int abc_action_menu_item_layout = 0x7f030004;

    public static final int abc_action_menu_layout = 0x7f030005;

    public static final int abc_action_mode_bar = 0x7f030006;

    public static final int abc_action_mode_close_item_material = 0x7f030007;

    public static final int abc_activity_chooser_view = 0x7f030008;

    public static final int abc_activity_chooser_view_list_item = 0x7f030009;

    public static final int abc_dialog_title_material = 0x7f03000a;

    public static final int abc_expanded_menu_layout = 0x7f03000b;

    public static final int abc_list_menu_item_checkbox = 0x7f03000c;

    public static final int abc_list_menu_item_icon = 0x7f03000d;

    public static final int abc_list_menu_item_layout = 0x7f03000e;

    public static final int abc_list_menu_item_radio = 0x7f03000f;

    public static final int abc_popup_menu_item_layout = 0x7f030010;

    public static final int abc_screen_content_include = 0x7f030011;

    public static final int abc_screen_simple = 0x7f030012;

    public static final int abc_screen_simple_overlay_action_mode = 0x7f030013;

    public static final int abc_screen_toolbar = 0x7f030014;

    public static final int abc_search_dropdown_item_icons_2line = 0x7f030015;

    public static final int abc_search_view = 0x7f030016;

    public static final int abc_simple_dropdown_hint = 0x7f030017;

    public static final int about = 0x7f030018;

    public static final int action_bar_screen = 0x7f030019;

    /**
     * Same name as IdResources.actionbar (0x7f0b0011) but a different value, 0x7f03001a (26 in the
     * low half).
     */
    public static final int actionbar = 0x7f03001a;

    public static final int actionbar_indeterminate_progress = 0x7f03001b;

    public static final int add_key_activity = 0x7f03001c;

    public static final int ask_file_name = 0x7f03001d;

    public static final int category = 0x7f03001e;

    public static final int certificate_dialog = 0x7f03001f;

    public static final int certificate_path_element = 0x7f030020;

    public static final int certificates_list_dialog = 0x7f030021;

    public static final int content_and_label = 0x7f030022;

    public static final int debug_options_dialog = 0x7f030023;

    public static final int edit_servers_list = 0x7f030024;

    public static final int editor_colors_grid = 0x7f030025;

    public static final int editor_colors_grid_item = 0x7f030026;

    public static final int editor_font_size_grid = 0x7f030027;

    public static final int editor_font_size_item = 0x7f030028;

    public static final int editor_font_size_options = 0x7f030029;

    public static final int editor_smiles_grid = 0x7f03002a;

    public static final int editor_smiles_grid_content = 0x7f03002b;

    public static final int editor_smiles_grid_item = 0x7f03002c;

    public static final int editor_smiles_tab_indicator = 0x7f03002d;

    public static final int editor_toolbar = 0x7f03002e;

    public static final int encryption = 0x7f03002f;

    public static final int error_activity = 0x7f030030;

    /**
     * eula appears in IdResources and RawResources too; this one is 0x7f030031, the 50th field
     * (low half 49).
     */
    public static final int eula = 0x7f030031;

    public static final int fbrowse_cloud_login = 0x7f030032;

    public static final int fbrowse_cloud_web_login = 0x7f030033;

    public static final int fbrowse_information = 0x7f030034;

    public static final int fbrowse_listview_item = 0x7f030035;

    public static final int fbrowse_listview_main = 0x7f030036;

    public static final int fbrowse_preference_sliderbar = 0x7f030037;

    public static final int fbrowse_preference_sliderbar_item = 0x7f030038;

    /**
     * Shares its name with IdResources.fbrowse_rename (0x7f0b00db); this layout value is
     * 0x7f030039.
     */
    public static final int fbrowse_rename = 0x7f030039;

    public static final int fbrowse_s3_amazon_login = 0x7f03003a;

    public static final int fbrowse_submenu = 0x7f03003b;

    public static final int fbrowse_submenu_cloud_item = 0x7f03003c;

    public static final int fbrowse_submenu_item = 0x7f03003d;

    public static final int hkp_key = 0x7f03003e;

    public static final int hkp_lookup_activity = 0x7f03003f;

    /**
     * key_lookup here is 0x7f030040 (64); IdResources has its own key_lookup at 0x7f0b0084.
     */
    public static final int key_lookup = 0x7f030040;

    public static final int linear_layout_vertical = 0x7f030041;

    public static final int listview = 0x7f030042;

    public static final int listview_activity = 0x7f030043;

    public static final int logcat = 0x7f030044;

    public static final int logcat_line = 0x7f030045;

    public static final int logcat_tags_dialog = 0x7f030046;

    public static final int logcat_tags_dialog_item = 0x7f030047;

    public static final int logging_notification = 0x7f030048;

    /**
     * Worked check of the ordering rule: main sits 73 fields after ab_screen, and 0x49 is 73, so
     * its value is 0x7f030000 + 73 = 0x7f030049.
     */
    public static final int main = 0x7f030049;

    public static final int open_file_dialog = 0x7f03004a;

    public static final int prefs_global = 0x7f03004b;

    public static final int private_key_rings_tab = 0x7f03004c;

    public static final int private_key_rings_tab_listitem = 0x7f03004d;

    /**
     * Also a name in IdResources (0x7f0b005d); the two numbers differ in the second byte, 0x03
     * here against 0x0b there.
     */
    public static final int radio = 0x7f03004e;

    /**
     * release_notes exists in RawResources as 0x7f060003, a different value from this 0x7f03004f.
     */
    public static final int release_notes = 0x7f03004f;

    public static final int resolve_list_item = 0x7f030050;

    public static final int saving_layout = 0x7f030051;

    /**
     * IdResources.search_box is 0x7f0b00f1; this field is 0x7f030052.
     */
    public static final int search_box = 0x7f030052;

    public static final int servers_edit_activity_list_item = 0x7f030053;

    public static final int simple_list_item = 0x7f030054;

    public static final int speller_suggestions = 0x7f030055;

    public static final int speller_suggestions_list_item = 0x7f030056;

    public static final int support_simple_spinner_dropdown_item = 0x7f030057;

    public static final int tabs = 0x7f030058;

    public static final int template = 0x7f030059;

    public static final int template_button = 0x7f03005a;

    public static final int template_button_cancel = 0x7f03005b;

    public static final int template_button_run = 0x7f03005c;

    public static final int template_button_save = 0x7f03005d;

    public static final int template_no_scroll = 0x7f03005e;

    public static final int textview_activity = 0x7f03005f;

    public static final int toolbar_overflow_item = 0x7f030060;

    public static final int toolbar_overflow_menu = 0x7f030061;

    public static final int undo_overlay = 0x7f030062;

    /**
     * Last and largest value in the class, 0x7f030063 (low half 99), matching its position as the
     * 100th field.
     */
    public static final int webview_layout = 0x7f030063;

}
