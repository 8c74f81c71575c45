/*
 * Maps each string resource name to the int identifier that Context.getString and
 * Resources.getString take to look up text for the current configuration. The variant
 * getString(int, Object...) also fills format arguments into the stored text. The class has no
 * state or methods, only constants that the rest of the app reads directly. Every field is a
 * static final int with a constant initializer, so javac inlines its value into each caller, and a
 * changed number reaches callers only once they are recompiled. A number that differs from the
 * packaged resource table makes a lookup return other text or throw Resources.NotFoundException.
 */
package de.ixvoza.tvmanager;

/**
 * The class is final with no declared constructor, so it only namespaces these constants. As
 * compile-time constants they can also serve as switch case labels, for example when one handler
 * branches on the message id it was given.
 */
public final class R$string {
	/**
	 * Entry 0 is 2131034112, which is 0x7F050000 in hex, and each later field adds one. The high
	 * 16 bits, 0x7F05, differ from the 0x7F03 of the layout identifiers, and the two ranges do not
	 * overlap, so no string id here equals a layout id. This field is the one name placed ahead of
	 * the alphabetical order that the other fields keep.
	 */
	public static final int com_crashlytics_android_build_id = 2131034112;
	/**
	 * The abc_ run goes from offset 1 here to offset 19 at abc_toolbar_collapse_description,
	 * nineteen entries in all.
	 */
	public static final int abc_action_bar_home_description = 2131034113;
	public static final int abc_action_bar_home_description_format = 2131034114;
	public static final int abc_action_bar_home_subtitle_description_format = 2131034115;
	public static final int abc_action_bar_up_description = 2131034116;
	public static final int abc_action_menu_overflow_description = 2131034117;
	public static final int abc_action_mode_done = 2131034118;
	public static final int abc_activity_chooser_view_see_all = 2131034119;
	public static final int abc_activitychooserview_choose_application = 2131034120;
	public static final int abc_capital_off = 2131034121;
	public static final int abc_capital_on = 2131034122;
	public static final int abc_search_hint = 2131034123;
	public static final int abc_searchview_description_clear = 2131034124;
	public static final int abc_searchview_description_query = 2131034125;
	public static final int abc_searchview_description_search = 2131034126;
	public static final int abc_searchview_description_submit = 2131034127;
	public static final int abc_searchview_description_voice = 2131034128;
	public static final int abc_shareactionprovider_share_with = 2131034129;
	public static final int abc_shareactionprovider_share_with_application = 2131034130;
	public static final int abc_toolbar_collapse_description = 2131034131;
	public static final int accessibility_default_content_description = 2131034132;
	public static final int accessibility_drawer_close = 2131034133;
	public static final int accessibility_drawer_open = 2131034134;
	public static final int app_exit_confirmation = 2131034135;
	/**
	 * This field has offset 24: 2131034136 minus 2131034112 is 24, which is 0x7F050018 in hex.
	 */
	public static final int app_name = 2131034136;
	public static final int apply = 2131034137;
	/**
	 * The 24 asset_details_ fields take offsets 26 through 49. Inside the run, names sort by their
	 * next word, so the price_ variants sit together.
	 */
	public static final int asset_details_actors = 2131034138;
	public static final int asset_details_airing_info_ended = 2131034139;
	public static final int asset_details_airing_info_running = 2131034140;
	public static final int asset_details_airing_info_starts_in = 2131034141;
	public static final int asset_details_cancel_serie_record = 2131034142;
	public static final int asset_details_cancel_single_record = 2131034143;
	public static final int asset_details_currently_recording = 2131034144;
	public static final int asset_details_directors = 2131034145;
	public static final int asset_details_duration = 2131034146;
	public static final int asset_details_episode = 2131034147;
	public static final int asset_details_genre = 2131034148;
	public static final int asset_details_language = 2131034149;
	public static final int asset_details_more_info = 2131034150;
	public static final int asset_details_price_multiple = 2131034151;
	public static final int asset_details_price_multiple_with_svod = 2131034152;
	public static final int asset_details_price_single = 2131034153;
	public static final int asset_details_price_single_with_svod = 2131034154;
	public static final int asset_details_rating_system = 2131034155;
	public static final int asset_details_rating_system_short = 2131034156;
	public static final int asset_details_scheduled_recording = 2131034157;
	public static final int asset_details_season = 2131034158;
	public static final int asset_details_serie_record = 2131034159;
	public static final int asset_details_single_record = 2131034160;
	public static final int asset_details_subtitles = 2131034161;
	public static final int back = 2131034162;
	public static final int cancel = 2131034163;
	/**
	 * The com_facebook_ run spans 29 fields, from offset 52 (0x34) here to offset 80 (0x50).
	 */
	public static final int com_facebook_choose_friends = 2131034164;
	public static final int com_facebook_dialogloginactivity_ok_button = 2131034165;
	public static final int com_facebook_image_download_unknown_error = 2131034166;
	public static final int com_facebook_internet_permission_error_message = 2131034167;
	public static final int com_facebook_internet_permission_error_title = 2131034168;
	public static final int com_facebook_like_button_liked = 2131034169;
	public static final int com_facebook_like_button_not_liked = 2131034170;
	public static final int com_facebook_loading = 2131034171;
	public static final int com_facebook_loginview_cancel_action = 2131034172;
	public static final int com_facebook_loginview_log_in_button = 2131034173;
	public static final int com_facebook_loginview_log_out_action = 2131034174;
	public static final int com_facebook_loginview_log_out_button = 2131034175;
	public static final int com_facebook_loginview_logged_in_as = 2131034176;
	public static final int com_facebook_loginview_logged_in_using_facebook = 2131034177;
	public static final int com_facebook_logo_content_description = 2131034178;
	public static final int com_facebook_nearby = 2131034179;
	public static final int com_facebook_picker_done_button_text = 2131034180;
	public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131034181;
	public static final int com_facebook_placepicker_subtitle_format = 2131034182;
	public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131034183;
	public static final int com_facebook_requesterror_password_changed = 2131034184;
	public static final int com_facebook_requesterror_permissions = 2131034185;
	public static final int com_facebook_requesterror_reconnect = 2131034186;
	public static final int com_facebook_requesterror_relogin = 2131034187;
	public static final int com_facebook_requesterror_web_login = 2131034188;
	public static final int com_facebook_tooltip_default = 2131034189;
	public static final int com_facebook_usersettingsfragment_log_in_button = 2131034190;
	public static final int com_facebook_usersettingsfragment_logged_in = 2131034191;
	public static final int com_facebook_usersettingsfragment_not_logged_in = 2131034192;
	public static final int crash_toast_text = 2131034193;
	public static final int day = 2131034194;
	public static final int days = 2131034195;
	public static final int dialog_reconnect_message = 2131034196;
	public static final int dialog_reconnect_title = 2131034197;
	public static final int dismiss = 2131034198;
	public static final int editorial_data_genre_all_channels = 2131034199;
	public static final int editorial_data_genre_favorites = 2131034200;
	public static final int editorial_data_genre_not_defined = 2131034201;
	public static final int ellipsis = 2131034202;
	public static final int epg_genre_empty = 2131034203;
	public static final int favorites_add_error = 2131034204;
	public static final int favorites_empty = 2131034205;
	public static final int favorites_my_title = 2131034206;
	public static final int favorites_remove_error = 2131034207;
	/**
	 * The four font_ fields take offsets 96 to 99 (0x60 to 0x63). Like every field here, they hold
	 * only an identifier, and the text each one names has to be read through getString.
	 */
	public static final int font_roboto_light = 2131034208;
	public static final int font_roboto_medium = 2131034209;
	public static final int font_roboto_regular = 2131034210;
	public static final int font_vf_light = 2131034211;
	public static final int from = 2131034212;
	public static final int hour = 2131034213;
	public static final int hours = 2131034214;
	/**
	 * The info_ fields come as four groups of headline, text and text_link. Together they are
	 * twelve entries at offsets 103 to 114.
	 */
	public static final int info_data_protection_headline = 2131034215;
	public static final int info_data_protection_text = 2131034216;
	public static final int info_data_protection_text_link = 2131034217;
	public static final int info_help_headline = 2131034218;
	public static final int info_help_text = 2131034219;
	public static final int info_help_text_link = 2131034220;
	public static final int info_legal_notes_headline = 2131034221;
	public static final int info_legal_notes_text = 2131034222;
	public static final int info_legal_notes_text_link = 2131034223;
	public static final int info_youth_protection_headline = 2131034224;
	public static final int info_youth_protection_text = 2131034225;
	public static final int info_youth_protection_text_link = 2131034226;
	public static final int loading_data = 2131034227;
	public static final int matches = 2131034228;
	/**
	 * The sixteen menu_ fields take offsets 117 to 132. Their order follows the names alone:
	 * menu_info first, then menu_section_, menu_tv_ and menu_vod_.
	 */
	public static final int menu_info = 2131034229;
	public static final int menu_section_settings = 2131034230;
	public static final int menu_section_tv = 2131034231;
	public static final int menu_section_videoclub = 2131034232;
	public static final int menu_tv_favorites = 2131034233;
	public static final int menu_tv_guide = 2131034234;
	public static final int menu_tv_recordings = 2131034235;
	public static final int menu_tv_reminders = 2131034236;
	public static final int menu_vod_documentaries = 2131034237;
	public static final int menu_vod_highlights = 2131034238;
	public static final int menu_vod_kids = 2131034239;
	public static final int menu_vod_movies = 2131034240;
	public static final int menu_vod_packages = 2131034241;
	public static final int menu_vod_series = 2131034242;
	public static final int menu_vod_specials = 2131034243;
	public static final int menu_vod_wish_list = 2131034244;
	public static final int minutes = 2131034245;
	public static final int minutes_short = 2131034246;
	public static final int no = 2131034247;
	public static final int now = 2131034248;
	public static final int offline = 2131034249;
	public static final int reconnect = 2131034250;
	/**
	 * The recording_ fields (offsets 139 to 147) and recordings_ fields (offsets 148 to 156) are
	 * separate runs. They split because the underscore sorts before the letter s.
	 */
	public static final int recording_cancel_error = 2131034251;
	public static final int recording_cancel_message = 2131034252;
	public static final int recording_cancel_title = 2131034253;
	public static final int recording_canceled = 2131034254;
	public static final int recording_episode_scheduled = 2131034255;
	public static final int recording_program_scheduled = 2131034256;
	public static final int recording_rec = 2131034257;
	public static final int recording_schedule_error = 2131034258;
	public static final int recording_serie_scheduled = 2131034259;
	public static final int recordings_empty = 2131034260;
	public static final int recordings_loading = 2131034261;
	public static final int recordings_manual_schedule = 2131034262;
	public static final int recordings_manual_schedule_error = 2131034263;
	/**
	 * This field has offset 152, so its value 2131034264 is 0x7F050098 in hex.
	 */
	public static final int recordings_manual_schedule_error_current_date_in_past = 2131034264;
	public static final int recordings_manual_schedule_error_end_date_before_start = 2131034265;
	public static final int recordings_manual_schedule_error_invalid_data = 2131034266;
	public static final int recordings_manual_schedule_error_no_date_selected = 2131034267;
	public static final int recordings_manual_schedule_success = 2131034268;
	public static final int reminder_add_error = 2131034269;
	public static final int reminder_added = 2131034270;
	public static final int reminder_calendar_event_serie = 2131034271;
	public static final int reminder_calendar_event_single = 2131034272;
	public static final int reminder_remove_error = 2131034273;
	public static final int reminder_remove_message = 2131034274;
	public static final int reminder_remove_title = 2131034275;
	public static final int reminder_removed = 2131034276;
	public static final int reminders_empty = 2131034277;
	public static final int save = 2131034278;
	/**
	 * The search_ fields take offsets 167 to 174. By name, the search_epg_ entries come before the
	 * search_vod_ ones.
	 */
	public static final int search_empty = 2131034279;
	public static final int search_epg_empty = 2131034280;
	public static final int search_epg_hint = 2131034281;
	public static final int search_epg_programs_header = 2131034282;
	public static final int search_vod_actors_header = 2131034283;
	public static final int search_vod_directors_header = 2131034284;
	public static final int search_vod_hint = 2131034285;
	public static final int search_vod_title_header = 2131034286;
	public static final int select = 2131034287;
	/**
	 * The eight social_ fields take offsets 176 to 183.
	 */
	public static final int social_facebook_share_error = 2131034288;
	public static final int social_facebook_share_success = 2131034289;
	public static final int social_share_on_facebook = 2131034290;
	public static final int social_share_on_twitter = 2131034291;
	public static final int social_twitter_login_error = 2131034292;
	public static final int social_twitter_program_share_message = 2131034293;
	public static final int social_twitter_vod_movie_share_message = 2131034294;
	public static final int social_twitter_vod_serie_share_message = 2131034295;
	public static final int sort = 2131034296;
	/**
	 * The eleven splashscreen_ fields take offsets 185 to 195.
	 */
	public static final int splashscreen_info_text_initial = 2131034297;
	public static final int splashscreen_loading_stb_data_progress_text = 2131034298;
	public static final int splashscreen_main_text = 2131034299;
	public static final int splashscreen_no_connection_found_message = 2131034300;
	public static final int splashscreen_no_connection_found_title = 2131034301;
	public static final int splashscreen_no_stb_found_message = 2131034302;
	public static final int splashscreen_no_stb_found_title = 2131034303;
	public static final int splashscreen_stb_selection_title = 2131034304;
	public static final int splashscreen_unsupported_version_alert_button_text = 2131034305;
	public static final int splashscreen_unsupported_version_alert_message = 2131034306;
	public static final int splashscreen_unsupported_version_alert_title = 2131034307;
	public static final int status_bar_notification_info_overflow = 2131034308;
	public static final int to = 2131034309;
	public static final int today = 2131034310;
	public static final int tomorrow = 2131034311;
	public static final int tune_error = 2131034312;
	public static final int tune_success = 2131034313;
	/**
	 * The four vod_booking_ fields take offsets 202 to 205. They pair an error id and a success id
	 * for episodes and for videos.
	 */
	public static final int vod_booking_episode_error = 2131034314;
	public static final int vod_booking_episode_success = 2131034315;
	public static final int vod_booking_video_error = 2131034316;
	public static final int vod_booking_video_success = 2131034317;
	/**
	 * The vod_carousel_title_ fields take offsets 206 to 211. top_50_movies comes last because t
	 * sorts after s.
	 */
	public static final int vod_carousel_title_for_kids = 2131034318;
	public static final int vod_carousel_title_highlights = 2131034319;
	public static final int vod_carousel_title_new_movies = 2131034320;
	public static final int vod_carousel_title_new_series = 2131034321;
	public static final int vod_carousel_title_specials = 2131034322;
	public static final int vod_carousel_title_top_50_movies = 2131034323;
	/**
	 * The seven wishlist_ fields take offsets 212 to 218.
	 */
	public static final int wishlist_add_error = 2131034324;
	public static final int wishlist_add_success = 2131034325;
	public static final int wishlist_empty = 2131034326;
	public static final int wishlist_remove_error = 2131034327;
	public static final int wishlist_remove_message = 2131034328;
	public static final int wishlist_remove_success = 2131034329;
	public static final int wishlist_remove_title = 2131034330;
	public static final int yes = 2131034331;
	/**
	 * This is the last entry: 2131034332 is offset 220, or 0x7F0500DC, so the class declares 221
	 * string identifiers.
	 */
	public static final int yesterday = 2131034332;
}
