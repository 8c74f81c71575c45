/*
 * Maps each layout resource name to the int identifier that Android APIs such as
 * Activity.setContentView and LayoutInflater.inflate take to find and inflate that layout. The
 * class has no state and no methods, and callers read these constants directly. Each field is a
 * static final int with a constant initializer, so javac copies its value into every class that
 * uses it. A number changed here therefore reaches no caller until that caller is recompiled. A
 * number that differs from the packaged resource table makes a lookup return another layout or
 * throw Resources.NotFoundException.
 */
package de.ixvoza.tvmanager;

/**
 * The class is final and declares no constructor, so it only groups constants. Because these are
 * compile-time constants, they can also serve as case labels in a switch over a layout id.
 */
public final class R$layout {
	/**
	 * Entry 0 is 2130903040, which is 0x7F030000 in hex. Each later field adds exactly one, so a
	 * field's offset from this value equals its position in the list. The high 16 bits, 0x7F03,
	 * stay the same for every field in the class.
	 */
	public static final int abc_action_bar_title_item = 2130903040;
	public static final int abc_action_bar_up_container = 2130903041;
	public static final int abc_action_bar_view_list_nav_layout = 2130903042;
	public static final int abc_action_menu_item_layout = 2130903043;
	public static final int abc_action_menu_layout = 2130903044;
	public static final int abc_action_mode_bar = 2130903045;
	public static final int abc_action_mode_close_item_material = 2130903046;
	public static final int abc_activity_chooser_view = 2130903047;
	public static final int abc_activity_chooser_view_list_item = 2130903048;
	public static final int abc_alert_dialog_button_bar_material = 2130903049;
	public static final int abc_alert_dialog_material = 2130903050;
	public static final int abc_dialog_title_material = 2130903051;
	public static final int abc_expanded_menu_layout = 2130903052;
	public static final int abc_list_menu_item_checkbox = 2130903053;
	public static final int abc_list_menu_item_icon = 2130903054;
	public static final int abc_list_menu_item_layout = 2130903055;
	public static final int abc_list_menu_item_radio = 2130903056;
	public static final int abc_popup_menu_item_layout = 2130903057;
	public static final int abc_screen_content_include = 2130903058;
	public static final int abc_screen_simple = 2130903059;
	public static final int abc_screen_simple_overlay_action_mode = 2130903060;
	public static final int abc_screen_toolbar = 2130903061;
	public static final int abc_search_dropdown_item_icons_2line = 2130903062;
	public static final int abc_search_view = 2130903063;
	public static final int abc_select_dialog_material = 2130903064;
	/**
	 * This field has offset 25 (0x19), and the first block ends just above it. Across the whole
	 * class, names keep alphabetical order as offsets rise.
	 */
	public static final int action_bar_custom = 2130903065;
	/**
	 * This field has offset 26: 2130903066 minus 2130903040 gives 26, so the value is 0x7F03001A
	 * in hex.
	 */
	public static final int activity_main = 2130903066;
	public static final int activity_splashscreen = 2130903067;
	public static final int add_manual_recording_dialog = 2130903068;
	public static final int channel_selector_layout = 2130903069;
	/**
	 * The fields prefixed com_facebook_ form one run of 15 entries. The run goes from offset 30
	 * (0x1E) here to offset 44 (0x2C) at com_facebook_usersettingsfragment.
	 */
	public static final int com_facebook_friendpickerfragment = 2130903070;
	public static final int com_facebook_login_activity_layout = 2130903071;
	public static final int com_facebook_picker_activity_circle_row = 2130903072;
	public static final int com_facebook_picker_checkbox = 2130903073;
	public static final int com_facebook_picker_image = 2130903074;
	public static final int com_facebook_picker_list_row = 2130903075;
	public static final int com_facebook_picker_list_section_header = 2130903076;
	public static final int com_facebook_picker_search_box = 2130903077;
	public static final int com_facebook_picker_title_bar = 2130903078;
	public static final int com_facebook_picker_title_bar_stub = 2130903079;
	public static final int com_facebook_placepickerfragment = 2130903080;
	public static final int com_facebook_placepickerfragment_list_row = 2130903081;
	public static final int com_facebook_search_bar_layout = 2130903082;
	public static final int com_facebook_tooltip_bubble = 2130903083;
	public static final int com_facebook_usersettingsfragment = 2130903084;
	/**
	 * The first field after that run takes the next offset, 45 (0x2D), so the blocks leave no gaps
	 * in numbering.
	 */
	public static final int day_hour_item = 2130903085;
	public static final int details_close_button_layout = 2130903086;
	public static final int details_record_cancel_layout = 2130903087;
	public static final int details_record_schedule_layout = 2130903088;
	public static final int details_social_share_layout = 2130903089;
	public static final int favorite_channel_row = 2130903090;
	public static final int favorites_fragment = 2130903091;
	public static final int favorites_genre_item = 2130903092;
	public static final int horizontal_guide_fragment = 2130903093;
	public static final int info_fragment = 2130903094;
	public static final int item_spacer = 2130903095;
	public static final int load_view_layout = 2130903096;
	public static final int movie_vod_details_fragment = 2130903097;
	/**
	 * The eight notification_ fields take offsets 58 (0x3A) through 65 (0x41).
	 */
	public static final int notification_media_action = 2130903098;
	public static final int notification_media_cancel_action = 2130903099;
	public static final int notification_template_big_media = 2130903100;
	public static final int notification_template_big_media_narrow = 2130903101;
	public static final int notification_template_lines = 2130903102;
	public static final int notification_template_media = 2130903103;
	public static final int notification_template_part_chronometer = 2130903104;
	public static final int notification_template_part_time = 2130903105;
	public static final int program_details_fragment = 2130903106;
	public static final int record_remind_row = 2130903107;
	public static final int recordings_reminders_wishlist_fragment = 2130903108;
	/**
	 * This field has offset 69 (0x45). The five remote_control_*_panel_layout fields after it take
	 * offsets 70 to 74, ordered by the words in their names.
	 */
	public static final int remote_control_fragment = 2130903109;
	public static final int remote_control_left_panel_layout = 2130903110;
	public static final int remote_control_middle_bottom_right_panel_layout = 2130903111;
	public static final int remote_control_middle_left_panel_layout = 2130903112;
	public static final int remote_control_middle_top_right_panel_layout = 2130903113;
	public static final int remote_control_right_panel_layout = 2130903114;
	public static final int search_epg_item_program = 2130903115;
	public static final int search_header = 2130903116;
	public static final int search_item_suggestion = 2130903117;
	public static final int search_stb_item = 2130903118;
	public static final int search_vod_item = 2130903119;
	public static final int select_dialog_item_material = 2130903120;
	public static final int select_dialog_multichoice_material = 2130903121;
	public static final int select_dialog_singlechoice_material = 2130903122;
	public static final int serie_vod_details_episode_item = 2130903123;
	public static final int serie_vod_details_fragment = 2130903124;
	public static final int serie_vod_details_season_tab = 2130903125;
	public static final int sidebar_list_item = 2130903126;
	public static final int sidebar_list_main_item = 2130903127;
	public static final int spinner_dropdown_item = 2130903128;
	public static final int spinner_dropdown_item_manual_record = 2130903129;
	public static final int spinner_item = 2130903130;
	public static final int spinner_item_manual_record = 2130903131;
	public static final int stb_list_dialog = 2130903132;
	public static final int support_simple_spinner_dropdown_item = 2130903133;
	public static final int vertical_guide_grid_fragment = 2130903134;
	/**
	 * The ten vod_ fields that close the class take offsets 95 to 104.
	 */
	public static final int vod_boxcover_carousel_layout = 2130903135;
	public static final int vod_boxcover_item = 2130903136;
	public static final int vod_carousel_spacing_layout = 2130903137;
	public static final int vod_carousels_fragment = 2130903138;
	public static final int vod_grid_fragment = 2130903139;
	public static final int vod_grid_item = 2130903140;
	public static final int vod_poster_carousel_layout = 2130903141;
	public static final int vod_poster_item = 2130903142;
	public static final int vod_tab_carousel_layout = 2130903143;
	/**
	 * This is the last entry: 2130903144 minus 2130903040 is 104 (0x68), so the class declares 105
	 * layout identifiers.
	 */
	public static final int vod_wishlist_row = 2130903144;
}
