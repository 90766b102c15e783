/*
 * Holds 253 named int constants that map a readable name to a fixed 32-bit number; nothing here
 * computes anything, and the values are meant to be read directly as fields. Every value shares
 * the upper half 0x7f0b and differs only in the low 16 bits, which run from 0x0000 (home) to
 * 0x00fc (webview). Fields are listed by name, not by value, so neighbouring lines often hold
 * far-apart numbers. Each field is static final with a constant initializer, so it is a
 * compile-time constant that the Java compiler copies into any class that reads it.
 */
package com.jalnetor.crypto.plugin;

/**
 * Declared final so it cannot be subclassed; it has no methods and no state beyond its constants,
 * so there is no call order to keep. Because the compiler inlines these values, an edited number
 * only reaches other classes once they are recompiled, and the fields may be used as case labels
 * in a switch.
 */
public final class IdResources {

    /**
     * Worked example of the value layout: 0x7f0b0075 is 0x7f0b0000 (2131427328) plus 0x75 (117),
     * giving 2131427445; the leading byte 0x7f keeps the sign bit clear, so every value in this
     * class is a positive int.
     */
    public static final int ab_bottom = 0x7f0b0075;
    public static final int ab_content = 0x7f0b004f;
    public static final int ab_top = 0x7f0b004e;
    public static final int accept = 0x7f0b00ad;
    /**
     * action_bar (0x0063), action_bar_container (0x0062) and actionbar (0x0011, below) are
     * separate constants despite their similar names; picking the wrong one yields a different
     * number, not a compile error.
     */
    public static final int action_bar = 0x7f0b0063;
    public static final int action_bar_activity_content = 0x7f0b0003;
    public static final int action_bar_container = 0x7f0b0062;
    public static final int action_bar_root = 0x7f0b005e;
    public static final int action_bar_spinner = 0x7f0b0002;
    public static final int action_bar_subtitle = 0x7f0b0051;
    public static final int action_bar_title = 0x7f0b0050;
    public static final int action_context_bar = 0x7f0b0064;
    public static final int action_menu_divider = 0x7f0b0005;
    public static final int action_menu_presenter = 0x7f0b0006;
    public static final int action_mode_bar = 0x7f0b0060;
    public static final int action_mode_bar_stub = 0x7f0b005f;
    public static final int action_mode_close_button = 0x7f0b0052;
    /**
     * A field named actionbar also exists in LayoutResources with value 0x7f03001a, so code that
     * imports both classes must qualify the name by class to get this 0x7f0b value.
     */
    public static final int actionbar = 0x7f0b0011;
    public static final int actionbar_item_refresh = 0x7f0b0014;
    public static final int actionbar_item_refresh_progress = 0x7f0b0013;
    public static final int actionbar_title = 0x7f0b0012;
    public static final int activity_chooser_view_content = 0x7f0b0053;
    /**
     * always, collapseActionView, ifRoom, never and withText use the consecutive low values 0x0031
     * to 0x0035, even though their names are scattered through the list; this entry is the first
     * of them, 0x0031.
     */
    public static final int always = 0x7f0b0031;
    public static final int auto_scroll = 0x7f0b00e6;
    /**
     * beginning (0x0038), end (0x0039) and middle (0x003a) likewise form one consecutive block of
     * values.
     */
    public static final int beginning = 0x7f0b0038;
    public static final int bold = 0x7f0b0096;
    public static final int book_now = 0x7f0b0046;
    public static final int border = 0x7f0b0091;
    public static final int bottom_bars = 0x7f0b00f5;
    public static final int browse = 0x7f0b0079;
    public static final int browse_controls = 0x7f0b0078;
    public static final int browse_files_stat = 0x7f0b00cc;
    public static final int browse_label_dirs = 0x7f0b00cf;
    public static final int browse_label_files = 0x7f0b00cd;
    public static final int bullets = 0x7f0b009a;
    public static final int button = 0x7f0b00f3;
    public static final int button_refresh = 0x7f0b00d3;
    public static final int buttons = 0x7f0b0080;
    public static final int buttons_bar = 0x7f0b00f4;
    public static final int buttons_line = 0x7f0b00e9;
    public static final int buyButton = 0x7f0b0043;
    public static final int buy_now = 0x7f0b0047;
    public static final int buy_with_google = 0x7f0b0048;
    public static final int cache_web_certificates = 0x7f0b008f;
    public static final int cancel = 0x7f0b00ac;
    public static final int cancel_button = 0x7f0b00e8;
    public static final int checkbox = 0x7f0b005b;
    public static final int classic = 0x7f0b0049;
    public static final int clear_formatting = 0x7f0b009f;
    public static final int clear_search_box = 0x7f0b00f0;
    public static final int collapseActionView = 0x7f0b0032;
    public static final int color = 0x7f0b0092;
    public static final int container = 0x7f0b00b1;
    public static final int content = 0x7f0b008a;
    public static final int copy = 0x7f0b00ab;
    public static final int decline = 0x7f0b00ae;
    public static final int decor_content_parent = 0x7f0b0061;
    public static final int default_activity_button = 0x7f0b0056;
    public static final int dialog = 0x7f0b0036;
    /**
     * disableHome through useLogo hold 0x0025 to 0x002b in steps of one: disableHome 0x25,
     * homeAsUp 0x26, none 0x27, showCustom 0x28, showHome 0x29, showTitle 0x2a, useLogo 0x2b.
     */
    public static final int disableHome = 0x7f0b0025;
    public static final int dropdown = 0x7f0b0037;
    public static final int dump = 0x7f0b007c;
    public static final int edit = 0x7f0b007f;
    public static final int edit_query = 0x7f0b0065;
    public static final int editor_toolbar = 0x7f0b0093;
    public static final int email = 0x7f0b00b2;
    /**
     * encryption_keys (0x00a4) and encryption_keys_add (0x00a5) sit next to signing_keys (0x00a6)
     * and signing_keys_add (0x00a7) by value, though far apart in this listing.
     */
    public static final int encryption_keys = 0x7f0b00a4;
    public static final int encryption_keys_add = 0x7f0b00a5;
    public static final int end = 0x7f0b0039;
    public static final int error_message = 0x7f0b00a9;
    /**
     * eula also names constants in LayoutResources (0x7f030031) and RawResources (0x7f060001); the
     * three are different numbers, so the class prefix decides which one a caller gets.
     */
    public static final int eula = 0x7f0b00b0;
    public static final int eula_button = 0x7f0b0073;
    public static final int eula_header = 0x7f0b00af;
    public static final int expand_activities_button = 0x7f0b0054;
    public static final int expanded_menu = 0x7f0b005a;
    public static final int ext = 0x7f0b007e;
    /**
     * The fbrowse_ fields fall into two value ranges: a low group from 0x0009 to 0x0010 made of
     * the three fbrowse_select_all and clear entries, fbrowse_logging, the two fbrowse_action
     * entries and the two fbrowse_oper entries, and a high group from 0x00b6 to 0x00e2 holding all
     * the rest.
     */
    public static final int fbrowse_action_discard = 0x7f0b000e;
    public static final int fbrowse_action_done = 0x7f0b000d;
    public static final int fbrowse_image_submenu = 0x7f0b00c2;
    public static final int fbrowse_import_keys_file = 0x7f0b00dd;
    public static final int fbrowse_item_imageview_checkbox = 0x7f0b00ba;
    public static final int fbrowse_item_imageview_type = 0x7f0b00bb;
    public static final int fbrowse_item_layout_date = 0x7f0b00be;
    public static final int fbrowse_item_layout_submenu = 0x7f0b00c1;
    public static final int fbrowse_item_textview_date = 0x7f0b00bf;
    public static final int fbrowse_item_textview_name = 0x7f0b00bc;
    public static final int fbrowse_item_textview_size = 0x7f0b00bd;
    public static final int fbrowse_item_textview_time = 0x7f0b00c0;
    public static final int fbrowse_layout_information = 0x7f0b00b9;
    public static final int fbrowse_layout_main = 0x7f0b00c3;
    public static final int fbrowse_layout_path = 0x7f0b00c4;
    public static final int fbrowse_layout_tasks = 0x7f0b00d1;
    public static final int fbrowse_logging = 0x7f0b000c;
    public static final int fbrowse_logging_button = 0x7f0b00cb;
    public static final int fbrowse_login_by_access_keys_container = 0x7f0b00dc;
    public static final int fbrowse_login_get_profile_container = 0x7f0b00b8;
    public static final int fbrowse_login_progress = 0x7f0b00df;
    public static final int fbrowse_not_logging_layout = 0x7f0b00c9;
    public static final int fbrowse_not_logging_text = 0x7f0b00ca;
    public static final int fbrowse_oper_create_folder = 0x7f0b000f;
    public static final int fbrowse_oper_refresh = 0x7f0b0010;
    public static final int fbrowse_progress = 0x7f0b00b7;
    /**
     * fbrowse_rename is also a field of LayoutResources (0x7f030039); this one is 0x7f0b00db.
     */
    public static final int fbrowse_rename = 0x7f0b00db;
    public static final int fbrowse_select_all = 0x7f0b0009;
    public static final int fbrowse_select_clear_all = 0x7f0b000b;
    public static final int fbrowse_select_clear_in_folder = 0x7f0b000a;
    public static final int fbrowse_select_root = 0x7f0b00c5;
    public static final int fbrowse_submenu_item_icon = 0x7f0b00e1;
    public static final int fbrowse_submenu_item_text = 0x7f0b00e2;
    public static final int fbrowse_submenu_listview = 0x7f0b00e0;
    public static final int fbrowse_textview_dirs = 0x7f0b00d0;
    public static final int fbrowse_textview_files = 0x7f0b00ce;
    public static final int fbrowse_textview_path = 0x7f0b00c7;
    public static final int fbrowse_textview_path_root = 0x7f0b00c6;
    public static final int fbrowse_textview_tasks = 0x7f0b00d2;
    public static final int fbrowse_view_info = 0x7f0b00de;
    public static final int fbrowse_webview = 0x7f0b00b6;
    public static final int font = 0x7f0b009c;
    public static final int grayscale = 0x7f0b004a;
    public static final int grid = 0x7f0b0090;
    public static final int highlight = 0x7f0b0099;
    public static final int holo_dark = 0x7f0b003e;
    public static final int holo_light = 0x7f0b003f;
    public static final int home = 0x7f0b0000;
    public static final int homeAsUp = 0x7f0b0026;
    public static final int horizontal_scroll = 0x7f0b0094;
    public static final int hybrid = 0x7f0b003b;
    public static final int icon = 0x7f0b0058;
    public static final int ifRoom = 0x7f0b0033;
    public static final int image = 0x7f0b0055;
    public static final int import_action = 0x7f0b00e3;
    public static final int import_keys = 0x7f0b007a;
    /**
     * include_signer_cert_into_signature, issuer_serial_number, key_identifier and
     * cache_web_certificates hold the consecutive values 0x008c to 0x008f.
     */
    public static final int include_signer_cert_into_signature = 0x7f0b008c;
    public static final int indicator = 0x7f0b0018;
    public static final int issuer_serial_number = 0x7f0b008d;
    public static final int italic = 0x7f0b0097;
    public static final int key_identifier = 0x7f0b008e;
    /**
     * key_lookup_container (0x0083), key_lookup (0x0084) and key_lookup_progress (0x0085) are
     * ordered differently by value than by name; key_lookup also exists in LayoutResources as
     * 0x7f030040.
     */
    public static final int key_lookup = 0x7f0b0084;
    public static final int key_lookup_container = 0x7f0b0083;
    public static final int key_lookup_progress = 0x7f0b0085;
    public static final int label = 0x7f0b008b;
    public static final int layout_main = 0x7f0b00e5;
    public static final int list = 0x7f0b007d;
    public static final int listMode = 0x7f0b0022;
    public static final int list_item = 0x7f0b0057;
    public static final int login = 0x7f0b00b5;
    public static final int match_parent = 0x7f0b0045;
    public static final int menu_overflow = 0x7f0b0016;
    public static final int menu_refresh = 0x7f0b0015;
    public static final int middle = 0x7f0b003a;
    public static final int monochrome = 0x7f0b004b;
    public static final int multiply = 0x7f0b002c;
    public static final int never = 0x7f0b0034;
    public static final int next_button = 0x7f0b0074;
    public static final int none = 0x7f0b0027;
    public static final int normal = 0x7f0b0023;
    public static final int nothing_was_found = 0x7f0b00f2;
    public static final int ok_button = 0x7f0b00e7;
    public static final int overflow_button = 0x7f0b0020;
    public static final int pager = 0x7f0b0017;
    public static final int password = 0x7f0b00b3;
    public static final int path = 0x7f0b007b;
    /**
     * preference_slidebar_title, preference_slideber_summary and the preference_sliderbar_ fields
     * differ in spelling, so each must be referenced exactly as written; values run 0x00d4,
     * 0x00d5, then 0x00d7 to 0x00da, with widget_frame taking 0x00d6 between them.
     */
    public static final int preference_slidebar_title = 0x7f0b00d4;
    public static final int preference_slideber_summary = 0x7f0b00d5;
    public static final int preference_sliderbar_max = 0x7f0b00da;
    public static final int preference_sliderbar_min = 0x7f0b00d8;
    public static final int preference_sliderbar_seek = 0x7f0b00d9;
    public static final int preference_sliderbar_title = 0x7f0b00d7;
    public static final int production = 0x7f0b0040;
    /**
     * progress_bar (0x00ec) and progress_circle (0x00ed) are distinct from progress_circular
     * (0x0007) and progress_horizontal (0x0008); similar names here do not imply nearby values.
     */
    public static final int progress_bar = 0x7f0b00ec;
    public static final int progress_circle = 0x7f0b00ed;
    public static final int progress_circular = 0x7f0b0007;
    public static final int progress_horizontal = 0x7f0b0008;
    public static final int radio = 0x7f0b005d;
    public static final int redo = 0x7f0b00a1;
    public static final int release_notes_button = 0x7f0b0072;
    public static final int run = 0x7f0b00f8;
    public static final int sandbox = 0x7f0b0041;
    public static final int satellite = 0x7f0b003c;
    public static final int save = 0x7f0b00f9;
    public static final int screen = 0x7f0b002d;
    public static final int scrollable_to_the_left = 0x7f0b00a2;
    public static final int scrollable_to_the_right = 0x7f0b00a3;
    /**
     * The search fields use two value ranges: search_badge, search_bar, search_button,
     * search_edit_frame, search_mag_icon, search_plate, search_src_text, search_close_btn,
     * search_go_btn and search_voice_btn span 0x0066 to 0x0070 together with submit_area at
     * 0x006e, while search_container (0x00ee), search_action (0x00ef), clear_search_box (0x00f0)
     * and search_box (0x00f1) form a second block; search_box is also a LayoutResources field
     * (0x7f030052).
     */
    public static final int search_action = 0x7f0b00ef;
    public static final int search_badge = 0x7f0b0067;
    public static final int search_bar = 0x7f0b0066;
    public static final int search_box = 0x7f0b00f1;
    public static final int search_button = 0x7f0b0068;
    public static final int search_close_btn = 0x7f0b006d;
    public static final int search_container = 0x7f0b00ee;
    public static final int search_edit_frame = 0x7f0b0069;
    public static final int search_go_btn = 0x7f0b006f;
    public static final int search_mag_icon = 0x7f0b006a;
    public static final int search_plate = 0x7f0b006b;
    public static final int search_src_text = 0x7f0b006c;
    public static final int search_voice_btn = 0x7f0b0070;
    public static final int selaccount_listview = 0x7f0b00c8;
    public static final int selectionDetails = 0x7f0b0044;
    public static final int separator = 0x7f0b00fb;
    public static final int separator_line = 0x7f0b0076;
    public static final int server_spinner = 0x7f0b00e4;
    public static final int shortcut = 0x7f0b005c;
    public static final int showCustom = 0x7f0b0028;
    public static final int showHome = 0x7f0b0029;
    public static final int showTitle = 0x7f0b002a;
    public static final int show_password = 0x7f0b00b4;
    public static final int signing_keys = 0x7f0b00a6;
    public static final int signing_keys_add = 0x7f0b00a7;
    public static final int size = 0x7f0b009b;
    public static final int smile = 0x7f0b0095;
    public static final int split_action_bar = 0x7f0b0004;
    /**
     * src_atop, src_in and src_over continue the run after multiply (0x002c) and screen (0x002d)
     * with 0x002e to 0x0030.
     */
    public static final int src_atop = 0x7f0b002e;
    public static final int src_in = 0x7f0b002f;
    public static final int src_over = 0x7f0b0030;
    public static final int status = 0x7f0b0087;
    public static final int strict_sandbox = 0x7f0b0042;
    public static final int strikethrough = 0x7f0b0098;
    public static final int submit = 0x7f0b00aa;
    public static final int submit_area = 0x7f0b006e;
    public static final int subscript = 0x7f0b009d;
    public static final int superscript = 0x7f0b009e;
    public static final int tabMode = 0x7f0b0024;
    /**
     * tag1 to tag5 take consecutive values, 0x0019 (25) through 0x001d (29), and
     * tag_onScrollListener and tag_onTouchListener continue the run at 0x001e and 0x001f.
     */
    public static final int tag1 = 0x7f0b0019;
    public static final int tag2 = 0x7f0b001a;
    public static final int tag3 = 0x7f0b001b;
    public static final int tag4 = 0x7f0b001c;
    public static final int tag5 = 0x7f0b001d;
    public static final int tag_onScrollListener = 0x7f0b001e;
    public static final int tag_onTouchListener = 0x7f0b001f;
    public static final int template_buttons = 0x7f0b00f6;
    public static final int template_content = 0x7f0b00f7;
    public static final int terrain = 0x7f0b003d;
    public static final int text = 0x7f0b0077;
    /**
     * text1 (0x00ea) and text2 (0x00eb) are adjacent, but text (0x0077) and text_container
     * (0x0086) are unrelated numbers.
     */
    public static final int text1 = 0x7f0b00ea;
    public static final int text2 = 0x7f0b00eb;
    public static final int text_container = 0x7f0b0086;
    public static final int textual_progress = 0x7f0b0089;
    public static final int title = 0x7f0b0059;
    public static final int triangle = 0x7f0b004c;
    public static final int trust = 0x7f0b0081;
    public static final int try_again = 0x7f0b0088;
    public static final int underline = 0x7f0b004d;
    public static final int undo = 0x7f0b00a0;
    public static final int untrust = 0x7f0b0082;
    public static final int up = 0x7f0b0001;
    public static final int useLogo = 0x7f0b002b;
    public static final int version = 0x7f0b00a8;
    /**
     * web_view (0x0071), webview (0x00fc, the largest value in this class) and fbrowse_webview
     * (0x00b6) are three different constants; only the underscore tells the first two apart.
     */
    public static final int web_view = 0x7f0b0071;
    public static final int webview = 0x7f0b00fc;
    public static final int what = 0x7f0b00fa;
    public static final int widget_frame = 0x7f0b00d6;
    public static final int withText = 0x7f0b0035;
    public static final int wrap_content = 0x7f0b0021;
}
