package com.jalnetor.crypto.plugin;

/**
 * The Class StringResources.
 */
public final class StringResources {

	/**
	 * The Constant abc_action_bar_home_description.
	 */
	public static final int abc_action_bar_home_description = 0x7f0c0001;

	/**
	 * The Constant abc_action_bar_home_description_format.
	 */
	public static final int abc_action_bar_home_description_format = 0x7f0c0005;

	/**
	 * The Constant abc_action_bar_home_subtitle_description_format.
	 */
	public static final int abc_action_bar_home_subtitle_description_format = 0x7f0c0006;

	/**
	 * The Constant abc_action_bar_up_description.
	 */
	public static final int abc_action_bar_up_description = 0x7f0c0002;

	/**
	 * The Constant abc_action_menu_overflow_description.
	 */
	public static final int abc_action_menu_overflow_description = 0x7f0c0003;

	/**
	 * The Constant abc_action_mode_done.
	 */
	public static final int abc_action_mode_done = 0x7f0c0000;

	/**
	 * The Constant abc_activity_chooser_view_see_all.
	 */
	public static final int abc_activity_chooser_view_see_all = 0x7f0c000e;

	/**
	 * The Constant abc_activitychooserview_choose_application.
	 */
	public static final int abc_activitychooserview_choose_application = 0x7f0c000d;

	/**
	 * The Constant abc_search_hint.
	 */
	public static final int abc_search_hint = 0x7f0c0008;

	/**
	 * The Constant abc_searchview_description_clear.
	 */
	public static final int abc_searchview_description_clear = 0x7f0c000a;

	/**
	 * The Constant abc_searchview_description_query.
	 */
	public static final int abc_searchview_description_query = 0x7f0c0009;

	/**
	 * The Constant abc_searchview_description_search.
	 */
	public static final int abc_searchview_description_search = 0x7f0c0007;

	/**
	 * The Constant abc_searchview_description_submit.
	 */
	public static final int abc_searchview_description_submit = 0x7f0c000b;

	/**
	 * The Constant abc_searchview_description_voice.
	 */
	public static final int abc_searchview_description_voice = 0x7f0c000c;

	/**
	 * The Constant abc_shareactionprovider_share_with.
	 */
	public static final int abc_shareactionprovider_share_with = 0x7f0c0010;

	/**
	 * The Constant abc_shareactionprovider_share_with_application.
	 */
	public static final int abc_shareactionprovider_share_with_application = 0x7f0c000f;

	/**
	 * The Constant abc_toolbar_collapse_description.
	 */
	public static final int abc_toolbar_collapse_description = 0x7f0c0004;

	/**
	 * The Constant about_action.
	 */
	public static final int about_action = 0x7f0c0081;

	/**
	 * The Constant accept.
	 */
	public static final int accept = 0x7f0c0013;

	/**
	 * The Constant app_name.
	 */
	public static final int app_name = 0x7f0c0086;

	/**
	 * The Constant basic_settings.
	 */
	public static final int basic_settings = 0x7f0c0090;

	/**
	 * The Constant cant_spell_check.
	 */
	public static final int cant_spell_check = 0x7f0c0077;

	/**
	 * The Constant chooseActivity.
	 */
	public static final int chooseActivity = 0x7f0c008a;

	/**
	 * The Constant common_android_wear_notification_needs_update_text.
	 */
	public static final int common_android_wear_notification_needs_update_text = 0x7f0c001a;

	/**
	 * The Constant common_android_wear_update_text.
	 */
	public static final int common_android_wear_update_text = 0x7f0c0027;

	/**
	 * The Constant common_android_wear_update_title.
	 */
	public static final int common_android_wear_update_title = 0x7f0c0025;

	/**
	 * The Constant common_google_play_services_enable_button.
	 */
	public static final int common_google_play_services_enable_button = 0x7f0c0023;

	/**
	 * The Constant common_google_play_services_enable_text.
	 */
	public static final int common_google_play_services_enable_text = 0x7f0c0022;

	/**
	 * The Constant common_google_play_services_enable_title.
	 */
	public static final int common_google_play_services_enable_title = 0x7f0c0021;

	/**
	 * The Constant common_google_play_services_error_notification_requested_by_msg.
	 */
	public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f0c001c;

	/**
	 * The Constant common_google_play_services_install_button.
	 */
	public static final int common_google_play_services_install_button = 0x7f0c0020;

	/**
	 * The Constant common_google_play_services_install_text_phone.
	 */
	public static final int common_google_play_services_install_text_phone = 0x7f0c001e;

	/**
	 * The Constant common_google_play_services_install_text_tablet.
	 */
	public static final int common_google_play_services_install_text_tablet = 0x7f0c001f;

	/**
	 * The Constant common_google_play_services_install_title.
	 */
	public static final int common_google_play_services_install_title = 0x7f0c001d;

	/**
	 * The Constant common_google_play_services_invalid_account_text.
	 */
	public static final int common_google_play_services_invalid_account_text = 0x7f0c002b;

	/**
	 * The Constant common_google_play_services_invalid_account_title.
	 */
	public static final int common_google_play_services_invalid_account_title = 0x7f0c002a;

	/**
	 * The Constant common_google_play_services_needs_enabling_title.
	 */
	public static final int common_google_play_services_needs_enabling_title = 0x7f0c001b;

	/**
	 * The Constant common_google_play_services_network_error_text.
	 */
	public static final int common_google_play_services_network_error_text = 0x7f0c0029;

	/**
	 * The Constant common_google_play_services_network_error_title.
	 */
	public static final int common_google_play_services_network_error_title = 0x7f0c0028;

	/**
	 * The Constant common_google_play_services_notification_needs_installation_title.
	 */
	public static final int common_google_play_services_notification_needs_installation_title = 0x7f0c0018;

	/**
	 * The Constant common_google_play_services_notification_needs_update_title.
	 */
	public static final int common_google_play_services_notification_needs_update_title = 0x7f0c0019;

	/**
	 * The Constant common_google_play_services_notification_ticker.
	 */
	public static final int common_google_play_services_notification_ticker = 0x7f0c0017;

	/**
	 * The Constant common_google_play_services_unknown_issue.
	 */
	public static final int common_google_play_services_unknown_issue = 0x7f0c002c;

	/**
	 * The Constant common_google_play_services_unsupported_text.
	 */
	public static final int common_google_play_services_unsupported_text = 0x7f0c002e;

	/**
	 * The Constant common_google_play_services_unsupported_title.
	 */
	public static final int common_google_play_services_unsupported_title = 0x7f0c002d;

	/**
	 * The Constant common_google_play_services_update_button.
	 */
	public static final int common_google_play_services_update_button = 0x7f0c002f;

	/**
	 * The Constant common_google_play_services_update_text.
	 */
	public static final int common_google_play_services_update_text = 0x7f0c0026;

	/**
	 * The Constant common_google_play_services_update_title.
	 */
	public static final int common_google_play_services_update_title = 0x7f0c0024;

	/**
	 * The Constant common_open_on_phone.
	 */
	public static final int common_open_on_phone = 0x7f0c0032;

	/**
	 * The Constant common_signin_button_text.
	 */
	public static final int common_signin_button_text = 0x7f0c0030;

	/**
	 * The Constant common_signin_button_text_long.
	 */
	public static final int common_signin_button_text_long = 0x7f0c0031;

	/**
	 * The Constant create_calendar_message.
	 */
	public static final int create_calendar_message = 0x7f0c0016;

	/**
	 * The Constant create_calendar_title.
	 */
	public static final int create_calendar_title = 0x7f0c0015;

	/**
	 * The Constant decline.
	 */
	public static final int decline = 0x7f0c0014;

	/**
	 * The Constant end_user_license_agreement.
	 */
	public static final int end_user_license_agreement = 0x7f0c007c;

	/**
	 * The Constant end_user_license_agreement_title.
	 */
	public static final int end_user_license_agreement_title = 0x7f0c0092;

	/**
	 * The Constant error_report.
	 */
	public static final int error_report = 0x7f0c0080;

	/**
	 * The Constant eula_accept.
	 */
	public static final int eula_accept = 0x7f0c007d;

	/**
	 * The Constant eula_decline.
	 */
	public static final int eula_decline = 0x7f0c007e;

	/**
	 * The Constant eula_header.
	 */
	public static final int eula_header = 0x7f0c007f;

	/**
	 * The Constant fbrowse_access_key_id.
	 */
	public static final int fbrowse_access_key_id = 0x7f0c0034;

	/**
	 * The Constant fbrowse_access_keys.
	 */
	public static final int fbrowse_access_keys = 0x7f0c0038;

	/**
	 * The Constant fbrowse_access_keys_can_not_be_blank.
	 */
	public static final int fbrowse_access_keys_can_not_be_blank = 0x7f0c003b;

	/**
	 * The Constant fbrowse_access_secret_key.
	 */
	public static final int fbrowse_access_secret_key = 0x7f0c0035;

	/**
	 * The Constant fbrowse_action_done.
	 */
	public static final int fbrowse_action_done = 0x7f0c0047;

	/**
	 * The Constant fbrowse_already_present.
	 */
	public static final int fbrowse_already_present = 0x7f0c0073;

	/**
	 * The Constant fbrowse_button_login.
	 */
	public static final int fbrowse_button_login = 0x7f0c0045;

	/**
	 * The Constant fbrowse_button_logout.
	 */
	public static final int fbrowse_button_logout = 0x7f0c0046;

	/**
	 * The Constant fbrowse_clouds_account_not_auth.
	 */
	public static final int fbrowse_clouds_account_not_auth = 0x7f0c006a;

	/**
	 * The Constant fbrowse_clouds_dropbox_forbidden.
	 */
	public static final int fbrowse_clouds_dropbox_forbidden = 0x7f0c006b;

	/**
	 * The Constant fbrowse_clouds_email_pwd_not_be_blank.
	 */
	public static final int fbrowse_clouds_email_pwd_not_be_blank = 0x7f0c0063;

	/**
	 * The Constant fbrowse_clouds_exc_auth_falied.
	 */
	public static final int fbrowse_clouds_exc_auth_falied = 0x7f0c0067;

	/**
	 * The Constant fbrowse_clouds_exc_conn.
	 */
	public static final int fbrowse_clouds_exc_conn = 0x7f0c0066;

	/**
	 * The Constant fbrowse_clouds_exc_host.
	 */
	public static final int fbrowse_clouds_exc_host = 0x7f0c0065;

	/**
	 * The Constant fbrowse_clouds_load_file.
	 */
	public static final int fbrowse_clouds_load_file = 0x7f0c0069;

	/**
	 * The Constant fbrowse_clouds_login.
	 */
	public static final int fbrowse_clouds_login = 0x7f0c005f;

	/**
	 * The Constant fbrowse_clouds_login_wait.
	 */
	public static final int fbrowse_clouds_login_wait = 0x7f0c0064;

	/**
	 * The Constant fbrowse_clouds_password.
	 */
	public static final int fbrowse_clouds_password = 0x7f0c0060;

	/**
	 * The Constant fbrowse_clouds_read_dir.
	 */
	public static final int fbrowse_clouds_read_dir = 0x7f0c0068;

	/**
	 * The Constant fbrowse_clouds_show_log_in.
	 */
	public static final int fbrowse_clouds_show_log_in = 0x7f0c0062;

	/**
	 * The Constant fbrowse_clouds_show_password.
	 */
	public static final int fbrowse_clouds_show_password = 0x7f0c0061;

	/**
	 * The Constant fbrowse_create_folder_error.
	 */
	public static final int fbrowse_create_folder_error = 0x7f0c006c;

	/**
	 * The Constant fbrowse_create_folder_ok.
	 */
	public static final int fbrowse_create_folder_ok = 0x7f0c006d;

	/**
	 * The Constant fbrowse_do_you_want_remove.
	 */
	public static final int fbrowse_do_you_want_remove = 0x7f0c006f;

	/**
	 * The Constant fbrowse_email.
	 */
	public static final int fbrowse_email = 0x7f0c004a;

	/**
	 * The Constant fbrowse_email_password.
	 */
	public static final int fbrowse_email_password = 0x7f0c0039;

	/**
	 * The Constant fbrowse_error_retrieving_profile.
	 */
	public static final int fbrowse_error_retrieving_profile = 0x7f0c003e;

	/**
	 * The Constant fbrowse_file_corrupted.
	 */
	public static final int fbrowse_file_corrupted = 0x7f0c003d;

	/**
	 * The Constant fbrowse_get_profile_please_wait.
	 */
	public static final int fbrowse_get_profile_please_wait = 0x7f0c003f;

	/**
	 * The Constant fbrowse_import_keys_file.
	 */
	public static final int fbrowse_import_keys_file = 0x7f0c003c;

	/**
	 * The Constant fbrowse_information.
	 */
	public static final int fbrowse_information = 0x7f0c0052;

	/**
	 * The Constant fbrowse_label_path.
	 */
	public static final int fbrowse_label_path = 0x7f0c004d;

	/**
	 * The Constant fbrowse_login_type.
	 */
	public static final int fbrowse_login_type = 0x7f0c0037;

	/**
	 * The Constant fbrowse_max.
	 */
	public static final int fbrowse_max = 0x7f0c0055;

	/**
	 * The Constant fbrowse_min.
	 */
	public static final int fbrowse_min = 0x7f0c0054;

	/**
	 * The Constant fbrowse_modified_date.
	 */
	public static final int fbrowse_modified_date = 0x7f0c0051;

	/**
	 * The Constant fbrowse_name.
	 */
	public static final int fbrowse_name = 0x7f0c004c;

	/**
	 * The Constant fbrowse_name_can_not_blank.
	 */
	public static final int fbrowse_name_can_not_blank = 0x7f0c0072;

	/**
	 * The Constant fbrowse_new_name.
	 */
	public static final int fbrowse_new_name = 0x7f0c0053;

	/**
	 * The Constant fbrowse_number_files.
	 */
	public static final int fbrowse_number_files = 0x7f0c004e;

	/**
	 * The Constant fbrowse_object_error_remove.
	 */
	public static final int fbrowse_object_error_remove = 0x7f0c0071;

	/**
	 * The Constant fbrowse_object_removed.
	 */
	public static final int fbrowse_object_removed = 0x7f0c0070;

	/**
	 * The Constant fbrowse_open_file_failed.
	 */
	public static final int fbrowse_open_file_failed = 0x7f0c006e;

	/**
	 * The Constant fbrowse_oper_create_folder.
	 */
	public static final int fbrowse_oper_create_folder = 0x7f0c0056;

	/**
	 * The Constant fbrowse_oper_create_folder_text.
	 */
	public static final int fbrowse_oper_create_folder_text = 0x7f0c005b;

	/**
	 * The Constant fbrowse_oper_information.
	 */
	public static final int fbrowse_oper_information = 0x7f0c0058;

	/**
	 * The Constant fbrowse_oper_information_text.
	 */
	public static final int fbrowse_oper_information_text = 0x7f0c005c;

	/**
	 * The Constant fbrowse_oper_refresh.
	 */
	public static final int fbrowse_oper_refresh = 0x7f0c0057;

	/**
	 * The Constant fbrowse_oper_remove.
	 */
	public static final int fbrowse_oper_remove = 0x7f0c005a;

	/**
	 * The Constant fbrowse_oper_remove_text.
	 */
	public static final int fbrowse_oper_remove_text = 0x7f0c005e;

	/**
	 * The Constant fbrowse_oper_rename.
	 */
	public static final int fbrowse_oper_rename = 0x7f0c0059;

	/**
	 * The Constant fbrowse_oper_rename_text.
	 */
	public static final int fbrowse_oper_rename_text = 0x7f0c005d;

	/**
	 * The Constant fbrowse_password.
	 */
	public static final int fbrowse_password = 0x7f0c004b;

	/**
	 * The Constant fbrowse_preference.
	 */
	public static final int fbrowse_preference = 0x7f0c0041;

	/**
	 * The Constant fbrowse_rename_error.
	 */
	public static final int fbrowse_rename_error = 0x7f0c0075;

	/**
	 * The Constant fbrowse_rename_ok.
	 */
	public static final int fbrowse_rename_ok = 0x7f0c0074;

	/**
	 * The Constant fbrowse_sdcard.
	 */
	public static final int fbrowse_sdcard = 0x7f0c0048;

	/**
	 * The Constant fbrowse_show_file_select_all_in_folder.
	 */
	public static final int fbrowse_show_file_select_all_in_folder = 0x7f0c0042;

	/**
	 * The Constant fbrowse_show_file_select_clear_all.
	 */
	public static final int fbrowse_show_file_select_clear_all = 0x7f0c0044;

	/**
	 * The Constant fbrowse_show_file_select_clear_all_in_folder.
	 */
	public static final int fbrowse_show_file_select_clear_all_in_folder = 0x7f0c0043;

	/**
	 * The Constant fbrowse_show_password.
	 */
	public static final int fbrowse_show_password = 0x7f0c0049;

	/**
	 * The Constant fbrowse_show_secret_key.
	 */
	public static final int fbrowse_show_secret_key = 0x7f0c0036;

	/**
	 * The Constant fbrowse_size.
	 */
	public static final int fbrowse_size = 0x7f0c0050;

	/**
	 * The Constant fbrowse_subfolders.
	 */
	public static final int fbrowse_subfolders = 0x7f0c004f;

	/**
	 * The Constant fbrowse_view_account_info_online.
	 */
	public static final int fbrowse_view_account_info_online = 0x7f0c003a;

	/**
	 * The Constant file_name.
	 */
	public static final int file_name = 0x7f0c0084;

	/**
	 * The Constant hello.
	 */
	public static final int hello = 0x7f0c0085;

	/**
	 * The Constant import_action.
	 */
	public static final int import_action = 0x7f0c0093;

	/**
	 * The Constant key_servers.
	 */
	public static final int key_servers = 0x7f0c0094;

	/**
	 * The Constant next.
	 */
	public static final int next = 0x7f0c007b;

	/**
	 * The Constant noApplications.
	 */
	public static final int noApplications = 0x7f0c0089;

	/**
	 * The Constant no_entities_were_found.
	 */
	public static final int no_entities_were_found = 0x7f0c008f;

	/**
	 * The Constant not_supported_for_download.
	 */
	public static final int not_supported_for_download = 0x7f0c0076;

	/**
	 * The Constant open.
	 */
	public static final int open = 0x7f0c008e;

	/**
	 * The Constant password_cache_settings.
	 */
	public static final int password_cache_settings = 0x7f0c0091;

	/**
	 * The Constant read_the_eula.
	 */
	public static final int read_the_eula = 0x7f0c007a;

	/**
	 * The Constant release_notes.
	 */
	public static final int release_notes = 0x7f0c0079;

	/**
	 * The Constant running.
	 */
	public static final int running = 0x7f0c0083;

	/**
	 * The Constant store_picture_message.
	 */
	public static final int store_picture_message = 0x7f0c0012;

	/**
	 * The Constant store_picture_title.
	 */
	public static final int store_picture_title = 0x7f0c0011;

	/**
	 * The Constant stub.
	 */
	public static final int stub = 0x7f0c0087;

	/**
	 * The Constant success.
	 */
	public static final int success = 0x7f0c0078;

	/**
	 * The Constant title_activity_fbrowse.
	 */
	public static final int title_activity_fbrowse = 0x7f0c0040;

	/**
	 * The Constant trust_action.
	 */
	public static final int trust_action = 0x7f0c008c;

	/**
	 * The Constant try_again.
	 */
	public static final int try_again = 0x7f0c008b;

	/**
	 * The Constant typeface.
	 */
	public static final int typeface = 0x7f0c0082;

	/**
	 * The Constant untrust_action.
	 */
	public static final int untrust_action = 0x7f0c008d;

	/**
	 * The Constant wallet_buy_button_place_holder.
	 */
	public static final int wallet_buy_button_place_holder = 0x7f0c0033;

	/**
	 * The Constant whichApplication.
	 */
	public static final int whichApplication = 0x7f0c0088;
}
