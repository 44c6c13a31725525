/*
 * Exposes a flat table of named int values as public static final fields, with no methods and no
 * instance state. Twelve fields are blank finals that the static block assigns; every other field
 * is set from a literal and so is a compile-time constant. Callers see the two kinds differently.
 * A constant's value is copied into each class that reads it when that class is compiled. A
 * block-assigned field is read at run time, and the first such read runs StringIds' static
 * initialization.
 */
package com.midedor.baselib;

/**
 * Holds int ids as static fields in two groups: the blank finals declared below the static block,
 * which that block fills in, and the constants initialized where they are declared.
 */
public final class StringIds {

	static{
		// Java lets a static block assign a field by its simple name before the field's
		// declaration, as done here. Reading one of these fields by simple name above its
		// declaration would be an illegal forward reference and would not compile. A qualified
		// read such as StringIds.exit placed in this block before its assignment would compile but
		// see the default 0. Any new statement that reads a value must therefore come after the
		// assignment it depends on.
		exit = 2131099719;
		recommend = 2131099763;
		default_text = 2131099711;
		download = 2131099716;
		version = 2131099798;
		OS = 2131099689;
		model = 2131099736;
		ok = 2131099754;
		rate_us = 2131099760;
		rate_us_tip = 2131099761;
		later = 2131099729;
		// The block assigns twelve fields, matching the twelve blank finals declared below, each
		// exactly once. The compiler enforces this: a blank final left unassigned here, or
		// assigned twice, is a compile error. Adding or removing a name in the declarations must
		// be paired with the same change in this block.
		feedback = 2131099721;
	}

	/**
	 * These are final but have no initializer, so they are not constant variables, and other
	 * classes read them through a field access at run time. As a result they cannot serve as case
	 * labels in a switch or as annotation values, whereas the literal-initialized fields below
	 * can.
	 */
	public static final int later, exit, feedback, recommend;
	public static final int default_text, download, version, OS, model;
	public static final int ok;
	public static final int rate_us, rate_us_tip;

	/**
	 * Fields initialized with a literal are constant variables. The JVM sets them before the
	 * static block runs, whatever their textual order, and javac inlines their values into the
	 * classes that use them. A changed value here reaches a caller only after that caller is
	 * recompiled, and reading one does not trigger StringIds' initialization.
	 */
	public static final int abc_action_bar_home_description = 2131099648;
	/**
	 * Nothing in the class depends on the order of the fields or on gaps between their values; for
	 * example, this field's 2131099804 directly follows 2131099648. The constants are listed in
	 * name order, so a new one can be inserted alphabetically without touching the others.
	 */
	public static final int abc_action_bar_home_description_format = 2131099804;
	public static final int abc_action_bar_home_subtitle_description_format = 2131099805;
	public static final int abc_action_bar_up_description = 2131099649;
	public static final int abc_action_menu_overflow_description = 2131099650;
	public static final int abc_action_mode_done = 2131099651;
	public static final int abc_activity_chooser_view_see_all = 2131099652;
	public static final int abc_activitychooserview_choose_application = 2131099653;
	public static final int abc_search_hint = 2131099806;
	public static final int abc_searchview_description_clear = 2131099654;
	public static final int abc_searchview_description_query = 2131099655;
	public static final int abc_searchview_description_search = 2131099656;
	public static final int abc_searchview_description_submit = 2131099657;
	public static final int abc_searchview_description_voice = 2131099658;
	public static final int abc_shareactionprovider_share_with = 2131099659;
	public static final int abc_shareactionprovider_share_with_application = 2131099660;
	public static final int abc_toolbar_collapse_description = 2131099807;
	public static final int accept = 2131099808;
	public static final int add = 2131099690;
	public static final int again = 2131099691;
	public static final int backup = 2131099694;
	public static final int backup_and_restore = 2131099695;
	public static final int backup_email_msg = 2131099696;
	public static final int backup_fail = 2131099697;
	public static final int backup_successful = 2131099698;
	public static final int backup_to = 2131099699;
	public static final int backup_to_email = 2131099700;
	public static final int backup_to_sd = 2131099701;
	public static final int calendar = 2131099703;
	public static final int cancel = 2131099704;
	public static final int chart = 2131099705;
	public static final int common_android_wear_notification_needs_update_text = 2131099661;
	public static final int common_android_wear_update_text = 2131099662;
	public static final int common_android_wear_update_title = 2131099663;
	public static final int common_google_play_services_enable_button = 2131099664;
	public static final int common_google_play_services_enable_text = 2131099665;
	public static final int common_google_play_services_enable_title = 2131099666;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131099667;
	public static final int common_google_play_services_install_button = 2131099668;
	public static final int common_google_play_services_install_text_phone = 2131099669;
	public static final int common_google_play_services_install_text_tablet = 2131099670;
	public static final int common_google_play_services_install_title = 2131099671;
	public static final int common_google_play_services_invalid_account_text = 2131099672;
	public static final int common_google_play_services_invalid_account_title = 2131099673;
	public static final int common_google_play_services_needs_enabling_title = 2131099674;
	public static final int common_google_play_services_network_error_text = 2131099675;
	public static final int common_google_play_services_network_error_title = 2131099676;
	public static final int common_google_play_services_notification_needs_installation_title = 2131099677;
	public static final int common_google_play_services_notification_needs_update_title = 2131099678;
	public static final int common_google_play_services_notification_ticker = 2131099679;
	public static final int common_google_play_services_unknown_issue = 2131099680;
	public static final int common_google_play_services_unsupported_text = 2131099681;
	public static final int common_google_play_services_unsupported_title = 2131099682;
	public static final int common_google_play_services_update_button = 2131099683;
	public static final int common_google_play_services_update_text = 2131099684;
	public static final int common_google_play_services_update_title = 2131099685;
	public static final int common_open_on_phone = 2131099686;
	public static final int common_signin_button_text = 2131099687;
	public static final int common_signin_button_text_long = 2131099688;
	public static final int confirm_delete = 2131099706;
	public static final int continue_text = 2131099707;
	public static final int create_calendar_message = 2131099809;
	public static final int create_calendar_title = 2131099810;
	public static final int custom = 2131099708;
	public static final int date_format = 2131099709;
	public static final int day = 2131099710;
	public static final int decline = 2131099811;
	public static final int delete = 2131099712;
	public static final int delete_all = 2131099713;
	public static final int delete_failed = 2131099714;
	public static final int delete_success = 2131099715;
	public static final int edit = 2131099717;
	public static final int end = 2131099812;
	public static final int everyday = 2131099718;
	public static final int failed = 2131099720;
	public static final int friday = 2131099722;
	public static final int from = 2131099723;
	public static final int history = 2131099724;
	public static final int install = 2131099725;
	public static final int instruction = 2131099726;
	public static final int it_is_free = 2131099727;
	public static final int language = 2131099728;
	public static final int loading = 2131099731;
	public static final int log = 2131099732;
	public static final int low_memory = 2131099734;
	public static final int menu = 2131099735;
	public static final int monday = 2131099737;
	public static final int month = 2131099738;
	public static final int more_apps = 2131099739;
	public static final int mute = 2131099740;
	public static final int name = 2131099741;
	public static final int never = 2131099742;
	public static final int next = 2131099743;
	public static final int next_month = 2131099744;
	public static final int no = 2131099745;
	public static final int no_backup_data = 2131099746;
	public static final int notification_text = 2131099750;
	public static final int notification_time = 2131099751;
	public static final int now = 2131099752;
	public static final int off = 2131099753;
	public static final int on = 2131099755;
	public static final int pause = 2131099756;
	public static final int please_download_from_here = 2131099757;
	public static final int press_again_to_exit = 2131099758;
	public static final int previous_month = 2131099759;
	public static final int ready = 2131099762;
	public static final int refresh = 2131099764;
	public static final int remind = 2131099765;
	public static final int repeat = 2131099766;
	public static final int rest = 2131099767;
	public static final int restore = 2131099768;
	public static final int restore_failed = 2131099769;
	public static final int restore_successful = 2131099770;
	public static final int restore_tip = 2131099771;
	public static final int ringtone = 2131099772;
	public static final int saturday = 2131099773;
	public static final int save = 2131099774;
	public static final int schedule = 2131099775;
	public static final int search = 2131099776;
	public static final int seconds = 2131099778;
	public static final int seconds_short = 2131099779;
	public static final int select_date_format_title = 2131099780;
	public static final int set = 2131099781;
	public static final int setting = 2131099782;
	public static final int share = 2131099783;
	public static final int share_with_friend = 2131099784;
	public static final int silence = 2131099786;
	public static final int sort = 2131099787;
	public static final int start = 2131099788;
	public static final int status_bar_notification_info_overflow = 2131099813;
	public static final int store_picture_message = 2131099814;
	public static final int store_picture_title = 2131099815;
	public static final int success = 2131099789;
	public static final int sunday = 2131099790;
	public static final int text_copied = 2131099791;
	public static final int thursday = 2131099792;
	public static final int times = 2131099793;
	public static final int tip = 2131099794;
	public static final int tuesday = 2131099795;
	public static final int tutorial = 2131099796;
	public static final int uninstall = 2131099797;
	public static final int vibrate = 2131099799;
	public static final int wallet_buy_button_place_holder = 2131099803;
	public static final int wednesday = 2131099800;
	public static final int well_down = 2131099801;
	public static final int year = 2131099802;
}
