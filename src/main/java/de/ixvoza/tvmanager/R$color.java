/*
 * Integer keys for the app's color resources: each public static final int is a compile-time
 * constant that resource lookups such as Resources.getColor or a layout's color reference resolve
 * against the packaged resource table. Every value lies between 2131230720 and 2131230920, that is
 * 0x7F080000 to 0x7F0800C8. In Android's well-known resource ID layout, the top byte 0x7F marks
 * the application package, the next byte (0x08 here) is the resource type, and the low 16 bits are
 * the entry index. The class holds no state and has no methods, so there is no call order to
 * respect.
 */
package de.ixvoza.tvmanager;

/**
 * Final and made only of constants, so nothing here can be subclassed or changed at run time.
 * Because each initializer is a constant expression, Java copies the number into every class that
 * reads it at compile time. Editing a value here without recompiling those readers leaves them
 * holding the old number, and a number that no longer matches the resource table resolves to the
 * wrong color or to none.
 */
public final class R$color {
    /**
     * Starts a second run of entries, 187 to 200, that sits apart from the main alphabetical run:
     * 2131230907 minus 2131230720 gives entry 187, while its alphabetical neighbour
     * abc_input_method_navigation_guard has entry 18. Within this run the names are again in text
     * order, ending with vpi__light_theme at entry 200.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131230907;
    public static final int abc_background_cache_hint_selector_material_light = 2131230908;
    public static final int abc_color_highlight_material = 2131230909;
    /**
     * Entry 18 (2131230738 − 2131230720) opens the main run, which assigns consecutive indices in
     * name order up to white at entry 186. Entries 0 to 17 go to the underscore-prefixed names at
     * the bottom of the class.
     */
    public static final int abc_input_method_navigation_guard = 2131230738;
    public static final int abc_primary_text_disable_only_material_dark = 2131230910;
    public static final int abc_primary_text_disable_only_material_light = 2131230911;
    public static final int abc_primary_text_material_dark = 2131230912;
    public static final int abc_primary_text_material_light = 2131230913;
    /**
     * abc_search_url_text is entry 194 and belongs to the later run, while the three longer names
     * below it, with the suffixes _normal, _pressed and _selected, are entries 19, 20 and 21 in
     * the main run.
     */
    public static final int abc_search_url_text = 2131230914;
    public static final int abc_search_url_text_normal = 2131230739;
    public static final int abc_search_url_text_pressed = 2131230740;
    public static final int abc_search_url_text_selected = 2131230741;
    public static final int abc_secondary_text_material_dark = 2131230915;
    public static final int abc_secondary_text_material_light = 2131230916;
    public static final int accent_material_dark = 2131230742;
    public static final int accent_material_light = 2131230743;
    public static final int actionBarBg = 2131230744;
    public static final int background_floating_material_dark = 2131230745;
    public static final int background_floating_material_light = 2131230746;
    public static final int background_material_dark = 2131230747;
    public static final int background_material_light = 2131230748;
    public static final int black = 2131230749;
    public static final int bright_foreground_disabled_material_dark = 2131230750;
    public static final int bright_foreground_disabled_material_light = 2131230751;
    public static final int bright_foreground_inverse_material_dark = 2131230752;
    public static final int bright_foreground_inverse_material_light = 2131230753;
    public static final int bright_foreground_material_dark = 2131230754;
    public static final int bright_foreground_material_light = 2131230755;
    public static final int button_material_dark = 2131230756;
    public static final int button_material_light = 2131230757;
    /**
     * Names that share a prefix get adjacent entries, so this group of eleven runs unbroken from
     * 38 (2131230758) to 48 (2131230768).
     */
    public static final int com_facebook_blue = 2131230758;
    public static final int com_facebook_likeboxcountview_border_color = 2131230759;
    public static final int com_facebook_likeboxcountview_text_color = 2131230760;
    public static final int com_facebook_likebutton_text_color = 2131230761;
    public static final int com_facebook_likeview_text_color = 2131230762;
    public static final int com_facebook_loginview_text_color = 2131230763;
    public static final int com_facebook_picker_search_bar_background = 2131230764;
    public static final int com_facebook_picker_search_bar_text = 2131230765;
    public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2131230766;
    public static final int com_facebook_usersettingsfragment_connected_text_color = 2131230767;
    public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2131230768;
    public static final int default_circle_indicator_fill_color = 2131230769;
    public static final int default_circle_indicator_page_color = 2131230770;
    public static final int default_circle_indicator_stroke_color = 2131230771;
    public static final int default_line_indicator_selected_color = 2131230772;
    public static final int default_line_indicator_unselected_color = 2131230773;
    public static final int default_title_indicator_footer_color = 2131230774;
    public static final int default_title_indicator_selected_color = 2131230775;
    public static final int default_title_indicator_text_color = 2131230776;
    public static final int default_underline_indicator_selected_color = 2131230777;
    public static final int details_close_image_background = 2131230778;
    public static final int details_image_placeholder_background = 2131230779;
    public static final int details_info_label_text_color = 2131230780;
    public static final int details_label_text_color = 2131230781;
    public static final int details_option_bar_background = 2131230782;
    public static final int details_price_text_color = 2131230783;
    public static final int dim_foreground_disabled_material_dark = 2131230784;
    public static final int dim_foreground_disabled_material_light = 2131230785;
    public static final int dim_foreground_material_dark = 2131230786;
    public static final int dim_foreground_material_light = 2131230787;
    public static final int drawerBg = 2131230788;
    public static final int drawerOverlay = 2131230789;
    public static final int favorites_background = 2131230790;
    public static final int favorites_header_list_bg = 2131230791;
    public static final int favorites_header_text_color = 2131230792;
    public static final int favorites_row_bg = 2131230793;
    public static final int foreground_material_dark = 2131230794;
    public static final int foreground_material_light = 2131230795;
    public static final int grey = 2131230796;
    public static final int highlighted_text_material_dark = 2131230797;
    public static final int highlighted_text_material_light = 2131230798;
    public static final int hint_foreground_material_dark = 2131230799;
    public static final int hint_foreground_material_light = 2131230800;
    public static final int info_bg = 2131230801;
    public static final int loading_faded_view_background = 2131230802;
    /**
     * The order is by text, not by numeric value: material_grey_100 is 88, 300 is 89, 50 is 90 and
     * 600 is 91, because the character '5' sorts after '3' and before '6'.
     */
    public static final int material_blue_grey_800 = 2131230803;
    public static final int material_blue_grey_900 = 2131230804;
    public static final int material_blue_grey_950 = 2131230805;
    public static final int material_deep_teal_200 = 2131230806;
    public static final int material_deep_teal_500 = 2131230807;
    public static final int material_grey_100 = 2131230808;
    public static final int material_grey_300 = 2131230809;
    public static final int material_grey_50 = 2131230810;
    public static final int material_grey_600 = 2131230811;
    public static final int material_grey_800 = 2131230812;
    public static final int material_grey_850 = 2131230813;
    public static final int material_grey_900 = 2131230814;
    public static final int movie_details_background = 2131230815;
    public static final int movie_details_main_metadata_text_color = 2131230816;
    public static final int movie_details_price_info_text_color = 2131230817;
    public static final int movie_details_small_metadata_text_color = 2131230818;
    public static final int movie_details_title_text_color = 2131230819;
    public static final int primary_dark_material_dark = 2131230820;
    public static final int primary_dark_material_light = 2131230821;
    public static final int primary_material_dark = 2131230822;
    public static final int primary_material_light = 2131230823;
    public static final int primary_text_default_material_dark = 2131230824;
    public static final int primary_text_default_material_light = 2131230825;
    public static final int primary_text_disabled_material_dark = 2131230826;
    public static final int primary_text_disabled_material_light = 2131230827;
    public static final int program_details_action_bar_bg_color = 2131230828;
    public static final int program_details_action_bar_pressed_bg_color = 2131230829;
    public static final int program_details_action_bar_text_bg_color = 2131230830;
    public static final int program_details_background = 2131230831;
    public static final int program_details_extra_metadata_text_color = 2131230832;
    public static final int program_details_main_metadata_info_text_color = 2131230833;
    public static final int program_details_progress_bar_bg_color = 2131230834;
    public static final int program_details_progress_bar_fg_color = 2131230835;
    public static final int program_details_running_info_text_color = 2131230836;
    public static final int program_details_season_selected_background = 2131230837;
    public static final int program_details_season_unselected_background = 2131230838;
    public static final int program_details_subtitle_text_color = 2131230839;
    public static final int program_details_title_text_color = 2131230840;
    public static final int rec_rem_wish_background = 2131230841;
    public static final int rec_rem_wish_row_bg = 2131230842;
    public static final int rec_rem_wish_text_grey = 2131230843;
    public static final int record_manual_bg = 2131230844;
    public static final int record_manual_button_bg = 2131230845;
    public static final int record_manual_button_pressed_bg = 2131230846;
    public static final int record_manual_separator_line_color = 2131230847;
    public static final int record_manual_text_color = 2131230848;
    public static final int remote_control_background = 2131230849;
    public static final int remote_control_button_border_color = 2131230850;
    public static final int remote_control_button_pressed_bg = 2131230851;
    public static final int remote_control_volume_slider_active_bg = 2131230852;
    public static final int remote_control_volume_slider_inactive_bg = 2131230853;
    public static final int ripple_material_dark = 2131230854;
    public static final int ripple_material_light = 2131230855;
    public static final int search_header_bg = 2131230856;
    public static final int search_item_bg = 2131230857;
    public static final int search_item_sub_info_text_color = 2131230858;
    public static final int secondary_text_default_material_dark = 2131230859;
    public static final int secondary_text_default_material_light = 2131230860;
    public static final int secondary_text_disabled_material_dark = 2131230861;
    public static final int secondary_text_disabled_material_light = 2131230862;
    public static final int serie_details_background = 2131230863;
    public static final int serie_details_episode_item_background = 2131230864;
    public static final int serie_details_metadata_text_color = 2131230865;
    public static final int serie_details_title_metadata_divider_color = 2131230866;
    /**
     * Mixed-case names sort by their characters like any other name, so sideBarItemBg (entry 147)
     * follows serie_details_title_metadata_divider_color (146), because 'i' comes after 'e'.
     */
    public static final int sideBarItemBg = 2131230867;
    public static final int sideBarItemSelectedBg = 2131230868;
    public static final int sideBarItemText = 2131230869;
    public static final int sideBarLineBg = 2131230870;
    public static final int sideBarMainItemBg = 2131230871;
    public static final int sideBarMainItemText = 2131230872;
    public static final int spinner_divider = 2131230873;
    public static final int spinner_item_bg = 2131230874;
    public static final int spinner_item_selected_bg = 2131230875;
    /**
     * The switch_thumb colors are split between the two runs: the disabled and normal variants are
     * 156 to 159, while switch_thumb_material_dark and _light two lines below are 197 and 198.
     */
    public static final int switch_thumb_disabled_material_dark = 2131230876;
    public static final int switch_thumb_disabled_material_light = 2131230877;
    public static final int switch_thumb_material_dark = 2131230917;
    public static final int switch_thumb_material_light = 2131230918;
    public static final int switch_thumb_normal_material_dark = 2131230878;
    public static final int switch_thumb_normal_material_light = 2131230879;
    /**
     * Entry 160. Only the number is stored here, and the actual color value lives in the resource
     * table that the ID indexes.
     */
    public static final int transparent = 2131230880;
    public static final int vf_dark_red = 2131230881;
    public static final int vf_red = 2131230882;
    public static final int vod_carousel_background = 2131230883;
    public static final int vod_carousel_item_placeholder_background = 2131230884;
    public static final int vod_carousel_item_title_background = 2131230885;
    public static final int vod_carousel_title_color = 2131230886;
    public static final int vod_grid_background = 2131230887;
    public static final int vod_grid_image_placeholder_background = 2131230888;
    public static final int vod_grid_item_text_bg = 2131230889;
    public static final int vod_search_text_grey = 2131230890;
    /**
     * Six tab backgrounds take consecutive entries 171 to 176. Code that computes a tab's ID by
     * adding an offset to vod_tab_1_background would rely on this adjacency, which holds only
     * while no new name sorts between them.
     */
    public static final int vod_tab_1_background = 2131230891;
    public static final int vod_tab_2_background = 2131230892;
    public static final int vod_tab_3_background = 2131230893;
    public static final int vod_tab_4_background = 2131230894;
    public static final int vod_tab_5_background = 2131230895;
    public static final int vod_tab_6_background = 2131230896;
    public static final int vod_tab_area_spacing_background = 2131230897;
    public static final int vpi__background_holo_dark = 2131230898;
    public static final int vpi__background_holo_light = 2131230899;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131230900;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131230901;
    public static final int vpi__bright_foreground_holo_dark = 2131230902;
    public static final int vpi__bright_foreground_holo_light = 2131230903;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131230904;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131230905;
    /**
     * The two vpi__ theme entries close the later run at 199 and 200 and are the highest IDs in
     * the class.
     */
    public static final int vpi__dark_theme = 2131230919;
    public static final int vpi__light_theme = 2131230920;
    /**
     * Entry 186 (2131230906 − 2131230720), the last index of the main run.
     */
    public static final int white = 2131230906;
    /**
     * The constants from here to the end are not listed in numeric order: this one is entry 6 and
     * the next is 7, but the following line jumps to 9. Lookups go by value, so the order of
     * declarations has no effect on behaviour.
     */
    public static final int _epg_option_bar_bg = 2131230726;
    public static final int _epg_option_bar_selected_item = 2131230727;
    public static final int _gray_tvguide_grid_channels = 2131230729;
    public static final int _gray_tvguide_grid_favorite_past_text_color = 2131230730;
    public static final int _gray_tvguide_grid_hours = 2131230731;
    public static final int _white_tvguide_grid_second_line_separator = 2131230737;
    public static final int _black_tvguide_grid_first_line_separator = 2131230722;
    public static final int _gray_tvguide_grid_program_zone_bg = 2131230734;
    public static final int _gray_tvguide_grid_item_selected_metadata_bg_color = 2131230733;
    public static final int _gray_tvguide_grid_item_selected_bg_color = 2131230732;
    /**
     * The suffixed name gets the higher index: _blue_tvguide_grid_hours is 3 and this one is 4,
     * because a name sorts after any shorter name that is its prefix.
     */
    public static final int _blue_tvguide_grid_hours_80_alpha = 2131230724;
    public static final int _blue_tvguide_grid_hours = 2131230723;
    /**
     * Entry 5, the last of the three _blue_ names (3 to 5).
     */
    public static final int _blue_tvguide_grid_now_line = 2131230725;
    public static final int _main_menu_item_text = 2131230735;
    /**
     * Entry 1, right after _30_hours_text. The _actual_, _future_ and _past_ line colors are 1, 8
     * and 16, so related colors are spread through the range by name rather than grouped.
     */
    public static final int _actual_gray_tvguide_grid_line = 2131230721;
    public static final int _past_gray_tvguide_grid_line = 2131230736;
    public static final int _future_gray_tvguide_grid_line = 2131230728;
    /**
     * The lowest ID, 2131230720 = 0x7F080000, entry 0: after the underscore shared by all eighteen
     * prefixed names, the digit '3' sorts before every letter, which puts this name first in the
     * type.
     */
    public static final int _30_hours_text = 2131230720;
}
