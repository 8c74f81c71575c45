/*
 * Maps dimension resource names to int ids that Android code passes to Resources lookups such as
 * getDimension or getDimensionPixelSize to get an actual size. The class has 356 public static
 * final int constants and no methods, so it runs nothing and keeps no state. Every value from
 * 0x7f090000 through 0x7f090163 is used exactly once. The names are sorted in character-code
 * order, and the ids rise in that same order with one exception. Each constant is a compile-time
 * constant, so Java copies its value into every class that reads it, and callers see a changed
 * value only after they are recompiled.
 */
package de.ixvoza.tvmanager;

/**
 * Declared final, so no subclass can extend the table. No constructor is written, so Java supplies
 * a public no-argument one, but an instance carries no fields of its own; all use goes through the
 * static constants, as in R$dimen.oneDp.
 */
public final class R$dimen {
    /**
     * Lowest id in the table. In decimal, 0x7f090000 is 2131296256 (127 times 16777216 plus 9
     * times 65536), which is how it appears when an int id is printed without hex formatting. Each
     * following entry in the sequence adds one, so the next line's id prints as 2131296257.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f090000;
    public static final int abc_action_bar_default_height_material = 0x7f090001;
    public static final int abc_action_bar_default_padding_end_material = 0x7f090002;
    public static final int abc_action_bar_default_padding_start_material = 0x7f090003;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f090004;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f090005;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f090006;
    public static final int abc_action_bar_progress_bar_size = 0x7f090007;
    public static final int abc_action_bar_stacked_max_height = 0x7f090008;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f090009;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f09000a;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f09000b;
    public static final int abc_action_button_min_height_material = 0x7f09000c;
    public static final int abc_action_button_min_width_material = 0x7f09000d;
    public static final int abc_action_button_min_width_overflow_material = 0x7f09000e;
    public static final int abc_alert_dialog_button_bar_height = 0x7f09000f;
    public static final int abc_button_inset_horizontal_material = 0x7f090010;
    public static final int abc_button_inset_vertical_material = 0x7f090011;
    public static final int abc_button_padding_horizontal_material = 0x7f090012;
    public static final int abc_button_padding_vertical_material = 0x7f090013;
    /**
     * The mixed spelling is part of the name itself. A lookup by name through
     * Resources.getIdentifier with type "dimen" must use abc_config_prefDialogWidth exactly as
     * written, because resource names are matched case-sensitively.
     */
    public static final int abc_config_prefDialogWidth = 0x7f090014;
    public static final int abc_control_corner_material = 0x7f090015;
    public static final int abc_control_inset_material = 0x7f090016;
    public static final int abc_control_padding_material = 0x7f090017;
    public static final int abc_dialog_fixed_height_major = 0x7f090018;
    public static final int abc_dialog_fixed_height_minor = 0x7f090019;
    public static final int abc_dialog_fixed_width_major = 0x7f09001a;
    public static final int abc_dialog_fixed_width_minor = 0x7f09001b;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f09001c;
    public static final int abc_dialog_min_width_major = 0x7f09001d;
    public static final int abc_dialog_min_width_minor = 0x7f09001e;
    public static final int abc_dialog_padding_material = 0x7f09001f;
    public static final int abc_dialog_padding_top_material = 0x7f090020;
    public static final int abc_disabled_alpha_material_dark = 0x7f090021;
    public static final int abc_disabled_alpha_material_light = 0x7f090022;
    public static final int abc_dropdownitem_icon_width = 0x7f090023;
    public static final int abc_dropdownitem_text_padding_left = 0x7f090024;
    public static final int abc_dropdownitem_text_padding_right = 0x7f090025;
    public static final int abc_edit_text_inset_bottom_material = 0x7f090026;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f090027;
    public static final int abc_edit_text_inset_top_material = 0x7f090028;
    public static final int abc_floating_window_z = 0x7f090029;
    public static final int abc_list_item_padding_horizontal_material = 0x7f09002a;
    public static final int abc_panel_menu_list_width = 0x7f09002b;
    public static final int abc_search_view_preferred_width = 0x7f09002c;
    public static final int abc_search_view_text_min_width = 0x7f09002d;
    public static final int abc_seekbar_track_background_height_material = 0x7f09002e;
    public static final int abc_seekbar_track_progress_height_material = 0x7f09002f;
    public static final int abc_select_dialog_padding_start_material = 0x7f090030;
    public static final int abc_switch_padding = 0x7f090031;
    public static final int abc_text_size_body_1_material = 0x7f090032;
    public static final int abc_text_size_body_2_material = 0x7f090033;
    public static final int abc_text_size_button_material = 0x7f090034;
    public static final int abc_text_size_caption_material = 0x7f090035;
    public static final int abc_text_size_display_1_material = 0x7f090036;
    public static final int abc_text_size_display_2_material = 0x7f090037;
    public static final int abc_text_size_display_3_material = 0x7f090038;
    public static final int abc_text_size_display_4_material = 0x7f090039;
    public static final int abc_text_size_headline_material = 0x7f09003a;
    public static final int abc_text_size_large_material = 0x7f09003b;
    public static final int abc_text_size_medium_material = 0x7f09003c;
    public static final int abc_text_size_menu_material = 0x7f09003d;
    public static final int abc_text_size_small_material = 0x7f09003e;
    public static final int abc_text_size_subhead_material = 0x7f09003f;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f090040;
    public static final int abc_text_size_title_material = 0x7f090041;
    public static final int abc_text_size_title_material_toolbar = 0x7f090042;
    /**
     * Here the names switch from snake_case to camelCase. actionBarIconWidth sorts before
     * action_bar_clear_search_box_icon_spacing_top_bottom because 'B' (code 66) is below '_' (code
     * 95), and the ids follow that order: 0x7f090043, then 0x7f090044, then 0x7f090045.
     */
    public static final int actionBarIconWidth = 0x7f090043;
    public static final int actionBarRightMargin = 0x7f090044;
    public static final int action_bar_clear_search_box_icon_spacing_top_bottom = 0x7f090045;
    public static final int action_bar_search_box_icon_spacing = 0x7f090046;
    public static final int action_bar_search_box_icon_width = 0x7f090047;
    public static final int action_bar_search_box_width = 0x7f090048;
    public static final int action_bar_search_text_spacing_bottom = 0x7f090049;
    public static final int action_bar_search_text_spacing_right = 0x7f09004a;
    public static final int action_bar_title_text_size = 0x7f09004b;
    /**
     * The com_facebook_ entries are plain ints like every other entry; the prefix belongs only to
     * the name. Code reaches them the same way, for example
     * R$dimen.com_facebook_loginview_text_size.
     */
    public static final int com_facebook_likeboxcountview_border_radius = 0x7f09004c;
    public static final int com_facebook_likeboxcountview_border_width = 0x7f09004d;
    public static final int com_facebook_likeboxcountview_caret_height = 0x7f09004e;
    public static final int com_facebook_likeboxcountview_caret_width = 0x7f09004f;
    public static final int com_facebook_likeboxcountview_text_padding = 0x7f090050;
    public static final int com_facebook_likeboxcountview_text_size = 0x7f090051;
    public static final int com_facebook_likebutton_compound_drawable_padding = 0x7f090052;
    public static final int com_facebook_likebutton_padding_bottom = 0x7f090053;
    public static final int com_facebook_likebutton_padding_left = 0x7f090054;
    public static final int com_facebook_likebutton_padding_right = 0x7f090055;
    public static final int com_facebook_likebutton_padding_top = 0x7f090056;
    public static final int com_facebook_likebutton_text_size = 0x7f090057;
    public static final int com_facebook_likeview_edge_padding = 0x7f090058;
    public static final int com_facebook_likeview_internal_padding = 0x7f090059;
    public static final int com_facebook_likeview_text_size = 0x7f09005a;
    public static final int com_facebook_loginview_compound_drawable_padding = 0x7f09005b;
    public static final int com_facebook_loginview_padding_bottom = 0x7f09005c;
    public static final int com_facebook_loginview_padding_left = 0x7f09005d;
    public static final int com_facebook_loginview_padding_right = 0x7f09005e;
    public static final int com_facebook_loginview_padding_top = 0x7f09005f;
    public static final int com_facebook_loginview_text_size = 0x7f090060;
    /**
     * This id, 0x7f090163 (2131296611 in decimal), is the highest in the table and one past
     * vod_tab_width on the last line. By name, though, it sits between
     * com_facebook_loginview_text_size (0x7f090060) and com_facebook_picker_place_image_size
     * (0x7f090061). Code must therefore neither compute an id as a neighbour's id plus or minus
     * one nor assume that id order matches name order.
     */
    public static final int com_facebook_picker_divider_width = 0x7f090163;
    /**
     * The sequence resumes directly after 0x7f090060, so no id is skipped. The only effect of the
     * entry above is that this stretch of sorted names runs one id lower than their position would
     * suggest.
     */
    public static final int com_facebook_picker_place_image_size = 0x7f090061;
    public static final int com_facebook_profilepictureview_preset_size_large = 0x7f090062;
    public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f090063;
    public static final int com_facebook_profilepictureview_preset_size_small = 0x7f090064;
    public static final int com_facebook_tooltip_horizontal_padding = 0x7f090065;
    public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f090066;
    public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f090067;
    /**
     * Each value is a constant expression, so these ids can serve as case labels in a switch over
     * a resource id. Two labels taken from this table can never collide, because no value repeats.
     */
    public static final int dayHourButtonWidth = 0x7f090068;
    public static final int default_circle_indicator_radius = 0x7f090069;
    public static final int default_circle_indicator_stroke_width = 0x7f09006a;
    public static final int default_line_indicator_gap_width = 0x7f09006b;
    public static final int default_line_indicator_line_width = 0x7f09006c;
    public static final int default_line_indicator_stroke_width = 0x7f09006d;
    public static final int default_title_indicator_clip_padding = 0x7f09006e;
    public static final int default_title_indicator_footer_indicator_height = 0x7f09006f;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f090070;
    public static final int default_title_indicator_footer_line_height = 0x7f090071;
    public static final int default_title_indicator_footer_padding = 0x7f090072;
    public static final int default_title_indicator_text_size = 0x7f090073;
    public static final int default_title_indicator_title_padding = 0x7f090074;
    public static final int default_title_indicator_top_padding = 0x7f090075;
    public static final int details_bar_option_height = 0x7f090076;
    public static final int details_bar_option_image_width = 0x7f090077;
    public static final int details_bar_option_margin = 0x7f090078;
    public static final int details_close_image_height = 0x7f090079;
    public static final int details_close_image_layout_height = 0x7f09007a;
    public static final int details_close_image_width = 0x7f09007b;
    public static final int details_close_layout_total_width = 0x7f09007c;
    public static final int details_close_layout_width = 0x7f09007d;
    public static final int details_close_shadow_width = 0x7f09007e;
    public static final int details_image_placeholder_height = 0x7f09007f;
    public static final int details_image_placeholder_width = 0x7f090080;
    public static final int details_info_label_text_size = 0x7f090081;
    public static final int details_info_label_text_spacing = 0x7f090082;
    public static final int details_info_value_text_size = 0x7f090083;
    public static final int details_option_bar_icon_height = 0x7f090084;
    public static final int details_option_bar_icon_width = 0x7f090085;
    public static final int details_options_bar_height = 0x7f090086;
    public static final int details_options_bar_option_text_size = 0x7f090087;
    public static final int details_options_bar_option_text_spacing_left = 0x7f090088;
    public static final int details_synopsis_text_size = 0x7f090089;
    public static final int details_synopsis_text_spacing = 0x7f09008a;
    public static final int disabled_alpha_material_dark = 0x7f09008b;
    public static final int disabled_alpha_material_light = 0x7f09008c;
    public static final int epgOptionBarMarginLeft = 0x7f09008d;
    public static final int epgOptionBarTextSize = 0x7f09008e;
    public static final int epg_grid_channel_logo_height = 0x7f09008f;
    public static final int epg_grid_channel_logo_width = 0x7f090090;
    public static final int epg_grid_now_text_size = 0x7f090091;
    public static final int favDragIconSize = 0x7f090092;
    public static final int favGenreItemTextSize = 0x7f090093;
    public static final int favGenreItemWidth = 0x7f090094;
    public static final int favHeaderTextSize = 0x7f090095;
    public static final int favRowChannelImageWidth = 0x7f090096;
    public static final int favRowChannelInfoWidth = 0x7f090097;
    public static final int favRowHeight = 0x7f090098;
    public static final int favorites_lists_spacing = 0x7f090099;
    public static final int favorites_spacing_side = 0x7f09009a;
    public static final int favorites_spacing_top_bottom = 0x7f09009b;
    public static final int gridBarOptionsHeight = 0x7f09009c;
    public static final int highlight_alpha_material_colored = 0x7f09009d;
    public static final int highlight_alpha_material_dark = 0x7f09009e;
    public static final int highlight_alpha_material_light = 0x7f09009f;
    public static final int info_headline_spacing = 0x7f0900a0;
    public static final int info_headline_text_size = 0x7f0900a1;
    public static final int info_headline_text_spacing = 0x7f0900a2;
    public static final int info_spacing_left = 0x7f0900a3;
    public static final int info_spacing_top = 0x7f0900a4;
    public static final int info_text_size = 0x7f0900a5;
    public static final int info_text_spacing = 0x7f0900a6;
    /**
     * Reading a static final int that is initialised with a constant, such as this one, does not
     * trigger initialisation of R$dimen. The value is already fixed in the reading class, so
     * access order and threads have no effect on what a caller sees.
     */
    public static final int left_drawer_item_height = 0x7f0900a7;
    public static final int left_drawer_item_text_size = 0x7f0900a8;
    public static final int left_drawer_item_text_spacing = 0x7f0900a9;
    public static final int left_drawer_main_item_height = 0x7f0900aa;
    public static final int left_drawer_main_item_text_size = 0x7f0900ab;
    public static final int left_drawer_main_item_text_spacing = 0x7f0900ac;
    public static final int left_drawer_width = 0x7f0900ad;
    public static final int loading_info_background_width = 0x7f0900ae;
    public static final int loading_info_padding = 0x7f0900af;
    public static final int loading_info_progress_height = 0x7f0900b0;
    public static final int loading_info_spacing_border = 0x7f0900b1;
    public static final int loading_info_text_size = 0x7f0900b2;
    /**
     * Within this run the camelCase suffixes still sort by character code.
     * manualRecordingPickerEndMarginLeft (0x7f0900b5) comes before manualRecordingPickerMarginLeft
     * (0x7f0900b6) because 'E' sorts before 'M', and manualRecordingTextSize precedes
     * manualRecordingTitleTextSize because 'e' sorts before 'i'.
     */
    public static final int manualRecordingDialogSize = 0x7f0900b3;
    public static final int manualRecordingHorizontal = 0x7f0900b4;
    public static final int manualRecordingPickerEndMarginLeft = 0x7f0900b5;
    public static final int manualRecordingPickerMarginLeft = 0x7f0900b6;
    public static final int manualRecordingRowWeight = 0x7f0900b7;
    public static final int manualRecordingTextSize = 0x7f0900b8;
    public static final int manualRecordingTitleTextSize = 0x7f0900b9;
    public static final int manualRecordingVertical = 0x7f0900ba;
    public static final int movie_details_image_height = 0x7f0900bb;
    public static final int movie_details_image_width = 0x7f0900bc;
    public static final int movie_details_label_width = 0x7f0900bd;
    public static final int movie_details_labels_spacing_top = 0x7f0900be;
    public static final int movie_details_main_metadata_spacing_bottom = 0x7f0900bf;
    public static final int movie_details_main_metadata_spacing_top = 0x7f0900c0;
    public static final int movie_details_main_metadata_text_size = 0x7f0900c1;
    public static final int movie_details_main_metadata_text_spacing = 0x7f0900c2;
    public static final int movie_details_price_info_text_size = 0x7f0900c3;
    public static final int movie_details_price_info_text_spacing = 0x7f0900c4;
    public static final int movie_details_price_spacing_top = 0x7f0900c5;
    public static final int movie_details_small_metadata_text_size = 0x7f0900c6;
    public static final int movie_details_small_metadata_text_spacing = 0x7f0900c7;
    public static final int movie_details_spacing = 0x7f0900c8;
    public static final int movie_details_spacing_bottom = 0x7f0900c9;
    public static final int movie_details_synopsis_spacing_bottom = 0x7f0900ca;
    public static final int movie_details_synopsis_spacing_top = 0x7f0900cb;
    public static final int movie_details_title_text_size = 0x7f0900cc;
    public static final int movie_details_title_text_spacing = 0x7f0900cd;
    public static final int notification_large_icon_height = 0x7f0900ce;
    public static final int notification_large_icon_width = 0x7f0900cf;
    public static final int notification_subtext_size = 0x7f0900d0;
    /**
     * The name is only a label. The constant holds the id 0x7f0900d1 (2131296465 in decimal),
     * never a pixel count. To get the size stored in the resource, a caller must pass this id to a
     * Resources lookup.
     */
    public static final int oneDp = 0x7f0900d1;
    public static final int program_details_channel_logo_fallback_text_size = 0x7f0900d2;
    public static final int program_details_channel_logo_height = 0x7f0900d3;
    public static final int program_details_channel_logo_width = 0x7f0900d4;
    public static final int program_details_extra_metadata_info_text_size = 0x7f0900d5;
    public static final int program_details_extra_metadata_spacing_side = 0x7f0900d6;
    public static final int program_details_extra_metadata_spacing_top = 0x7f0900d7;
    public static final int program_details_image_height = 0x7f0900d8;
    public static final int program_details_image_width = 0x7f0900d9;
    public static final int program_details_label_width = 0x7f0900da;
    public static final int program_details_main_metadata_air_time_text_size = 0x7f0900db;
    public static final int program_details_main_metadata_day_text_size = 0x7f0900dc;
    public static final int program_details_main_metadata_info_spacing_bottom = 0x7f0900dd;
    public static final int program_details_main_metadata_info_text_size = 0x7f0900de;
    public static final int program_details_main_metadata_info_text_spacing = 0x7f0900df;
    public static final int program_details_main_metadata_spacing_side = 0x7f0900e0;
    public static final int program_details_main_metadata_spacing_top = 0x7f0900e1;
    public static final int program_details_progress_bar = 0x7f0900e2;
    public static final int program_details_running_info_text_size = 0x7f0900e3;
    public static final int program_details_running_rec_text_size = 0x7f0900e4;
    public static final int program_details_subtitle_text_size = 0x7f0900e5;
    public static final int program_details_synopsis_spacing_top = 0x7f0900e6;
    public static final int program_details_title_spacing_top = 0x7f0900e7;
    public static final int program_details_title_text_size = 0x7f0900e8;
    /**
     * The rcu_ entries occupy seven consecutive ids, 0x7f0900e9 through 0x7f0900ef, in name order.
     * A range check over that span would cover them only because no other name sorts between them.
     */
    public static final int rcu_button_border_width = 0x7f0900e9;
    public static final int rcu_button_height = 0x7f0900ea;
    public static final int rcu_button_margin = 0x7f0900eb;
    public static final int rcu_button_padding = 0x7f0900ec;
    public static final int rcu_button_width = 0x7f0900ed;
    public static final int rcu_volume_slider_line_margin = 0x7f0900ee;
    public static final int rcu_volume_slider_progress_line = 0x7f0900ef;
    public static final int rec_rem_wish_empty_view_image_height = 0x7f0900f0;
    public static final int rec_rem_wish_empty_view_image_width = 0x7f0900f1;
    public static final int rec_rem_wish_empty_view_text_size = 0x7f0900f2;
    public static final int rec_rem_wish_empty_view_text_width = 0x7f0900f3;
    public static final int rec_rem_wish_list_spacing_side = 0x7f0900f4;
    public static final int rec_rem_wish_list_spacing_top_bottom = 0x7f0900f5;
    /**
     * recordRemindChannelImageHeight follows rec_rem_wish_list_spacing_top_bottom because, at the
     * fourth character, '_' (code 95) sorts below 'o' (code 111). This is the reverse of how '_'
     * compared with uppercase letters in the camelCase names earlier in the table.
     */
    public static final int recordRemindChannelImageHeight = 0x7f0900f6;
    public static final int recordRemindChannelImageWidth = 0x7f0900f7;
    public static final int recordRemindDateTextSize = 0x7f0900f8;
    public static final int recordRemindDeleteIconSize = 0x7f0900f9;
    public static final int recordRemindDeleteMargin = 0x7f0900fa;
    public static final int recordRemindRowHeight = 0x7f0900fb;
    public static final int recordRemindRowWidth = 0x7f0900fc;
    public static final int recordRemindTimeTextSize = 0x7f0900fd;
    public static final int remote_control_screen_border = 0x7f0900fe;
    public static final int right_drawer_width = 0x7f0900ff;
    /**
     * If these fields are read by reflection, Class.getDeclaredFields returns them in no
     * guaranteed order. Code that needs the name order or the id order must sort by name or by
     * value itself.
     */
    public static final int search_epg_item_primary_text_size = 0x7f090100;
    public static final int search_epg_item_secondary_text_size = 0x7f090101;
    public static final int search_epg_item_tertiary_text_size = 0x7f090102;
    public static final int search_epg_program_image_height = 0x7f090103;
    public static final int search_epg_program_image_spacing_side = 0x7f090104;
    public static final int search_epg_program_image_width = 0x7f090105;
    public static final int search_epg_program_item_height = 0x7f090106;
    public static final int search_header_height = 0x7f090107;
    public static final int search_header_text_size = 0x7f090108;
    public static final int search_header_text_spacing_side = 0x7f090109;
    public static final int search_suggestion_item_height = 0x7f09010a;
    public static final int search_suggestion_item_spacing_side = 0x7f09010b;
    public static final int search_text_size = 0x7f09010c;
    public static final int search_vod_item_height = 0x7f09010d;
    public static final int search_vod_item_image_height = 0x7f09010e;
    public static final int search_vod_item_image_width = 0x7f09010f;
    public static final int search_vod_item_primary_text_size = 0x7f090110;
    public static final int search_vod_item_secondary_text_size = 0x7f090111;
    public static final int search_vod_item_spacing_side = 0x7f090112;
    public static final int search_vod_item_tertiary_text_size = 0x7f090113;
    public static final int search_vod_item_text_spacing = 0x7f090114;
    public static final int serie_details_episode_booking_height = 0x7f090115;
    public static final int serie_details_episode_booking_width = 0x7f090116;
    public static final int serie_details_episode_details_label_spacing = 0x7f090117;
    public static final int serie_details_episode_details_label_width = 0x7f090118;
    public static final int serie_details_episode_details_spacing_left = 0x7f090119;
    public static final int serie_details_episode_details_spacing_right = 0x7f09011a;
    public static final int serie_details_episode_details_spacing_top_bottom = 0x7f09011b;
    public static final int serie_details_episode_item_extra_info_icon_height = 0x7f09011c;
    public static final int serie_details_episode_item_extra_info_icon_spacing = 0x7f09011d;
    public static final int serie_details_episode_item_extra_info_icon_width = 0x7f09011e;
    public static final int serie_details_episode_item_height = 0x7f09011f;
    public static final int serie_details_episode_item_spacing_left = 0x7f090120;
    public static final int serie_details_episode_item_spacing_right = 0x7f090121;
    public static final int serie_details_episode_spacing = 0x7f090122;
    public static final int serie_details_episode_text_size = 0x7f090123;
    public static final int serie_details_extra_info_close_height = 0x7f090124;
    public static final int serie_details_extra_info_close_spacing = 0x7f090125;
    public static final int serie_details_extra_info_close_width = 0x7f090126;
    public static final int serie_details_extra_info_divider_spacing = 0x7f090127;
    public static final int serie_details_season_bar_height = 0x7f090128;
    public static final int serie_details_season_bar_text_size = 0x7f090129;
    public static final int serie_details_season_bar_text_spacing_side = 0x7f09012a;
    public static final int serie_details_serie_metadata_spacing_bottom = 0x7f09012b;
    public static final int serie_details_serie_metadata_text_size = 0x7f09012c;
    public static final int serie_details_serie_metadata_text_spacing = 0x7f09012d;
    public static final int serie_details_serie_metadata_text_spacing_side = 0x7f09012e;
    public static final int serie_details_serie_title_spacing_top = 0x7f09012f;
    public static final int serie_details_serie_title_text_size = 0x7f090130;
    public static final int serie_details_serie_title_text_spacing = 0x7f090131;
    public static final int serie_details_serie_title_text_spacing_side = 0x7f090132;
    public static final int serie_details_synopsis_line_spacing = 0x7f090133;
    public static final int serie_details_synopsis_text_size = 0x7f090134;
    public static final int serie_details_synopsis_text_spacing_side = 0x7f090135;
    /**
     * A Resources lookup turns any id here into a size. getDimensionPixelSize returns whole pixels
     * rounded from the density-scaled value, while getDimension returns the unrounded float. A
     * caller's choice between them can shift a layout by a fraction of a pixel.
     */
    public static final int spinnerItemHeight = 0x7f090136;
    public static final int splashscreen_info_text_size = 0x7f090137;
    public static final int splashscreen_info_text_spacing_bottom = 0x7f090138;
    public static final int splashscreen_info_text_spacing_left = 0x7f090139;
    public static final int splashscreen_loading_icon_height = 0x7f09013a;
    public static final int splashscreen_loading_icon_width = 0x7f09013b;
    public static final int splashscreen_main_text_size = 0x7f09013c;
    public static final int splashscreen_main_text_spacing_bottom = 0x7f09013d;
    public static final int splashscreen_main_text_spacing_left = 0x7f09013e;
    /**
     * standardDoubleMargin, standardHalfMargin and standardMargin are three separate ids, and sort
     * in that order because 'D' < 'H' < 'M'. Nothing in this table ties their sizes to one
     * another.
     */
    public static final int standardDoubleMargin = 0x7f09013f;
    public static final int standardHalfMargin = 0x7f090140;
    public static final int standardMargin = 0x7f090141;
    /**
     * 'W' in vodWishlist sorts below '_' in vod_, so these four camelCase entries come first. The
     * vod_ run that follows fills 0x7f090146 through 0x7f090162, the last 29 ids of the sequence.
     */
    public static final int vodWishlistRowHeight = 0x7f090142;
    public static final int vodWishlistRowImageWidth = 0x7f090143;
    public static final int vodWishlistRowInfoTextSize = 0x7f090144;
    public static final int vodWishlistRowNameTextSize = 0x7f090145;
    public static final int vod_border_spacing = 0x7f090146;
    public static final int vod_boxcover_height = 0x7f090147;
    public static final int vod_boxcover_show_all_height = 0x7f090148;
    public static final int vod_boxcover_show_all_width = 0x7f090149;
    public static final int vod_boxcover_width = 0x7f09014a;
    public static final int vod_carousel_item_title_text_size = 0x7f09014b;
    public static final int vod_carousel_spacing = 0x7f09014c;
    public static final int vod_carousel_title_text_size = 0x7f09014d;
    public static final int vod_carousel_title_top_bottom_spacing = 0x7f09014e;
    public static final int vod_grid_image_height = 0x7f09014f;
    public static final int vod_grid_image_width = 0x7f090150;
    public static final int vod_grid_item_horizontal_spacing = 0x7f090151;
    public static final int vod_grid_item_text_size = 0x7f090152;
    public static final int vod_grid_item_vertical_spacing = 0x7f090153;
    public static final int vod_grid_spacing_side = 0x7f090154;
    public static final int vod_grid_spacing_top_bottom = 0x7f090155;
    public static final int vod_grid_text_box_height = 0x7f090156;
    public static final int vod_image_spacing = 0x7f090157;
    public static final int vod_item_title_border_spacing = 0x7f090158;
    public static final int vod_item_title_height = 0x7f090159;
    public static final int vod_poster_height = 0x7f09015a;
    public static final int vod_poster_show_all_height = 0x7f09015b;
    public static final int vod_poster_show_all_width = 0x7f09015c;
    public static final int vod_poster_width = 0x7f09015d;
    public static final int vod_tab_height = 0x7f09015e;
    public static final int vod_tab_line_height = 0x7f09015f;
    public static final int vod_tab_spacing = 0x7f090160;
    public static final int vod_tab_text_size = 0x7f090161;
    /**
     * Last name in sort order, holding 0x7f090162 (2131296610 in decimal). The only higher id
     * belongs to the out-of-order com_facebook_picker_divider_width entry, so the last name and
     * the highest id belong to different fields.
     */
    public static final int vod_tab_width = 0x7f090162;
}
