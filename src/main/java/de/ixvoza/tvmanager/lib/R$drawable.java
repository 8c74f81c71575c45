/*
 * Gives each named entry a fixed int identifier, so other code can use a named field instead of a
 * literal number. The class has no methods and no changing state: every member is a public static
 * final int initialised with a literal, which Java treats as a compile-time constant and copies
 * into each class that reads it. Values rise in the same order as the field names sort, with one
 * field whose value lies outside that order. Nothing here is computed at run time; callers only
 * read these fields.
 */
package de.ixvoza.tvmanager.lib;

/**
 * The class is final and holds only static fields, so it cannot be subclassed and there is no
 * reason to create an instance; all access goes through the class name. Because each field is a
 * constant expression, changing a value here affects only classes compiled afterwards against it,
 * while classes already compiled keep the number they copied in.
 */
public final class R$drawable {
    /**
     * The channel_logo fields form one unbroken run of 222 values, from 2130837578 here up to
     * 2130837799 for channel_logo_zdfneo_hd, each exactly one more than the field above it.
     */
    public static final int channel_logo_13th_street = 2130837578;
    public static final int channel_logo_13th_street_hd_sky = 2130837579;
    /**
     * Order follows character-by-character comparison of the names, not numeric or human order:
     * 13th_street sorts before 3sat because the character 1 comes before 3, so this field gets
     * 2130837578 plus 2, which is 2130837580.
     */
    public static final int channel_logo_3sat = 2130837580;
    public static final int channel_logo_3sat_hd = 2130837581;
    public static final int channel_logo_animax = 2130837582;
    public static final int channel_logo_anixe = 2130837583;
    public static final int channel_logo_anixe_hd = 2130837584;
    public static final int channel_logo_ard_alpha = 2130837585;
    public static final int channel_logo_arte = 2130837586;
    public static final int channel_logo_arte_hd = 2130837587;
    public static final int channel_logo_astrotv = 2130837588;
    public static final int channel_logo_atv_avrupa = 2130837589;
    public static final int channel_logo_axn = 2130837590;
    public static final int channel_logo_axn_hd_sky = 2130837591;
    public static final int channel_logo_babytv = 2130837592;
    public static final int channel_logo_bbc_world = 2130837593;
    public static final int channel_logo_beate_uhsetv_sky = 2130837594;
    public static final int channel_logo_bibeltv = 2130837595;
    public static final int channel_logo_bloomberg = 2130837596;
    public static final int channel_logo_boomerang = 2130837597;
    public static final int channel_logo_br_sued = 2130837598;
    public static final int channel_logo_br_sued_hd = 2130837599;
    public static final int channel_logo_cartoon_network = 2130837600;
    public static final int channel_logo_channel_21 = 2130837601;
    public static final int channel_logo_classica_sky = 2130837602;
    public static final int channel_logo_cnn = 2130837603;
    public static final int channel_logo_das_erste = 2130837604;
    public static final int channel_logo_das_erste_hd = 2130837605;
    public static final int channel_logo_deluxe_music = 2130837606;
    public static final int channel_logo_detskijmir_tele_klub = 2130837607;
    public static final int channel_logo_discovery_channel_hd_sky = 2130837608;
    public static final int channel_logo_discovery_channel_sky = 2130837609;
    public static final int channel_logo_disney_channel = 2130837610;
    public static final int channel_logo_disney_cinemagic_hd_sky = 2130837611;
    public static final int channel_logo_disney_cinemagic_sky = 2130837612;
    public static final int channel_logo_disney_junior = 2130837613;
    public static final int channel_logo_disney_xd = 2130837614;
    public static final int channel_logo_dmax = 2130837615;
    public static final int channel_logo_dmax_hd = 2130837616;
    public static final int channel_logo_e_entertainment = 2130837617;
    public static final int channel_logo_e_entertainment_hd_sky = 2130837618;
    public static final int channel_logo_einsfestival = 2130837619;
    public static final int channel_logo_einsplus = 2130837620;
    public static final int channel_logo_euro_d = 2130837621;
    public static final int channel_logo_euro_star = 2130837622;
    public static final int channel_logo_euronews = 2130837623;
    public static final int channel_logo_eurosport = 2130837624;
    public static final int channel_logo_eurosport_2_hd_sky = 2130837625;
    public static final int channel_logo_eurosport_hd_sky = 2130837626;
    public static final int channel_logo_fox = 2130837627;
    public static final int channel_logo_fox_hd_sky = 2130837628;
    public static final int channel_logo_fox_serie_sky = 2130837629;
    public static final int channel_logo_goldstar_tv_sky = 2130837630;
    public static final int channel_logo_heimatkanal_sky = 2130837631;
    public static final int channel_logo_history = 2130837632;
    public static final int channel_logo_history_hd_sky = 2130837633;
    public static final int channel_logo_hr = 2130837634;
    public static final int channel_logo_hse24 = 2130837635;
    public static final int channel_logo_infokanal = 2130837636;
    public static final int channel_logo_itvn = 2130837637;
    public static final int channel_logo_junior_sky = 2130837638;
    public static final int channel_logo_kabel_eins = 2130837639;
    public static final int channel_logo_kabel_eins_classics = 2130837640;
    /**
     * A name sorts ahead of any longer name that starts with it, so channel_logo_kabel_eins takes
     * 2130837639 and its suffixed variants follow; classics comes before hd because c sorts before
     * h, giving 2130837640 and 2130837641.
     */
    public static final int channel_logo_kabel_eins_hd = 2130837641;
    public static final int channel_logo_kanal_7_avrupa = 2130837642;
    public static final int channel_logo_kika = 2130837643;
    public static final int channel_logo_kika_hd = 2130837644;
    public static final int channel_logo_kinowelttv = 2130837645;
    public static final int channel_logo_mdr_sachsen = 2130837646;
    public static final int channel_logo_mgm_sky = 2130837647;
    public static final int channel_logo_motorvision_tv_sky = 2130837648;
    public static final int channel_logo_mtv = 2130837649;
    public static final int channel_logo_n24 = 2130837650;
    public static final int channel_logo_n24_hd = 2130837651;
    public static final int channel_logo_n_tv = 2130837652;
    public static final int channel_logo_nashe_kino = 2130837653;
    public static final int channel_logo_natgeo_hd_sky = 2130837654;
    public static final int channel_logo_natgeo_wild_hd_sky = 2130837655;
    public static final int channel_logo_natgeo_wild_sky = 2130837656;
    /**
     * channel_logo_national_geographic_channel, at 2130837657, comes only after the three natgeo
     * fields (2130837654 to 2130837656) because natg sorts before nati, so names that start with
     * different spellings are not adjacent in value.
     */
    public static final int channel_logo_national_geographic_channel = 2130837657;
    public static final int channel_logo_national_geographic_sky = 2130837658;
    public static final int channel_logo_ndr_hd = 2130837659;
    public static final int channel_logo_ndr_hh = 2130837660;
    public static final int channel_logo_nick_jr = 2130837661;
    public static final int channel_logo_nickelodeon_comedy_central = 2130837662;
    /**
     * The field name is used exactly as spelled, with three underscores in a row, and any
     * reference must match that spelling; its value 2130837663 is simply one more than
     * channel_logo_nickelodeon_comedy_central.
     */
    public static final int channel_logo_nickelodeon_hd___comedy_central_hd = 2130837663;
    public static final int channel_logo_ntv_avrupa = 2130837664;
    public static final int channel_logo_passion = 2130837665;
    public static final int channel_logo_passion_sky = 2130837666;
    public static final int channel_logo_phoenix = 2130837667;
    public static final int channel_logo_phoenix_hd = 2130837668;
    public static final int channel_logo_power_turk_tv = 2130837669;
    public static final int channel_logo_prosieben = 2130837670;
    public static final int channel_logo_prosieben_hd = 2130837671;
    public static final int channel_logo_prosieben_maxx = 2130837672;
    public static final int channel_logo_qvc = 2130837673;
    public static final int channel_logo_radio_bremen_tv = 2130837674;
    public static final int channel_logo_rbb_bb = 2130837675;
    public static final int channel_logo_rbb_be = 2130837676;
    public static final int channel_logo_rheinmain_tv = 2130837677;
    public static final int channel_logo_romance_tv = 2130837678;
    public static final int channel_logo_rtl = 2130837679;
    public static final int channel_logo_rtl_crime = 2130837680;
    public static final int channel_logo_rtl_hd = 2130837681;
    public static final int channel_logo_rtl_ii = 2130837682;
    public static final int channel_logo_rtl_ii_hd = 2130837683;
    public static final int channel_logo_rtl_living = 2130837684;
    public static final int channel_logo_rtl_nitro = 2130837685;
    public static final int channel_logo_rtr_planeta = 2130837686;
    public static final int channel_logo_rtvi = 2130837687;
    public static final int channel_logo_sat1 = 2130837688;
    public static final int channel_logo_sat1_emotions = 2130837689;
    public static final int channel_logo_sat1_gold = 2130837690;
    public static final int channel_logo_sat1_hd = 2130837691;
    public static final int channel_logo_servus_tv = 2130837692;
    /**
     * servus_tv (2130837692) precedes servustv_hd (2130837693) because an underscore sorts before
     * the letter t; the two names differ by more than a suffix, so looking up one spelling will
     * not find the other.
     */
    public static final int channel_logo_servustv_hd = 2130837693;
    public static final int channel_logo_show_tuerk = 2130837694;
    public static final int channel_logo_sixx = 2130837695;
    public static final int channel_logo_sixx_hd = 2130837696;
    public static final int channel_logo_sky_action = 2130837697;
    public static final int channel_logo_sky_action_hd = 2130837698;
    public static final int channel_logo_sky_atlantic = 2130837699;
    public static final int channel_logo_sky_atlantic_hd = 2130837700;
    public static final int channel_logo_sky_bundesliga_1 = 2130837701;
    /**
     * Numbered names sort as text, so _10 lands between _1 and _2: channel_logo_sky_bundesliga_1
     * is 2130837701, this field is 2130837702 and _2 is 2130837703. Adding a number n to the value
     * of _1 therefore does not give the field for n from 1 onward; 2130837701 plus 1 is this _10
     * field, not _2.
     */
    public static final int channel_logo_sky_bundesliga_10 = 2130837702;
    public static final int channel_logo_sky_bundesliga_2 = 2130837703;
    public static final int channel_logo_sky_bundesliga_3 = 2130837704;
    public static final int channel_logo_sky_bundesliga_4 = 2130837705;
    public static final int channel_logo_sky_bundesliga_5 = 2130837706;
    public static final int channel_logo_sky_bundesliga_6 = 2130837707;
    public static final int channel_logo_sky_bundesliga_7 = 2130837708;
    public static final int channel_logo_sky_bundesliga_8 = 2130837709;
    public static final int channel_logo_sky_bundesliga_9 = 2130837710;
    /**
     * The hd bundesliga fields come after all ten plain ones and repeat the same text order, 1,
     * 10, then 2 through 9, at 2130837711 to 2130837720.
     */
    public static final int channel_logo_sky_bundesliga_hd_1 = 2130837711;
    public static final int channel_logo_sky_bundesliga_hd_10 = 2130837712;
    public static final int channel_logo_sky_bundesliga_hd_2 = 2130837713;
    public static final int channel_logo_sky_bundesliga_hd_3 = 2130837714;
    public static final int channel_logo_sky_bundesliga_hd_4 = 2130837715;
    public static final int channel_logo_sky_bundesliga_hd_5 = 2130837716;
    public static final int channel_logo_sky_bundesliga_hd_6 = 2130837717;
    public static final int channel_logo_sky_bundesliga_hd_7 = 2130837718;
    public static final int channel_logo_sky_bundesliga_hd_8 = 2130837719;
    public static final int channel_logo_sky_bundesliga_hd_9 = 2130837720;
    public static final int channel_logo_sky_cinema = 2130837721;
    public static final int channel_logo_sky_cinema_1 = 2130837722;
    public static final int channel_logo_sky_cinema_24 = 2130837723;
    public static final int channel_logo_sky_cinema_hd = 2130837724;
    public static final int channel_logo_sky_comedy = 2130837725;
    public static final int channel_logo_sky_emotion = 2130837726;
    public static final int channel_logo_sky_hits = 2130837727;
    public static final int channel_logo_sky_hits_hd = 2130837728;
    public static final int channel_logo_sky_krimi = 2130837729;
    public static final int channel_logo_sky_mgm_hd = 2130837730;
    public static final int channel_logo_sky_nostalgie = 2130837731;
    public static final int channel_logo_sky_sport_1 = 2130837732;
    /**
     * The sport fields have two double-digit entries, so both _10 and _11 come before _2; _1 to
     * _11 take 2130837732 to 2130837742 in the order 1, 10, 11, 2, 3 and so on up to 9.
     */
    public static final int channel_logo_sky_sport_10 = 2130837733;
    public static final int channel_logo_sky_sport_11 = 2130837734;
    public static final int channel_logo_sky_sport_2 = 2130837735;
    public static final int channel_logo_sky_sport_3 = 2130837736;
    public static final int channel_logo_sky_sport_4 = 2130837737;
    public static final int channel_logo_sky_sport_5 = 2130837738;
    public static final int channel_logo_sky_sport_6 = 2130837739;
    public static final int channel_logo_sky_sport_7 = 2130837740;
    public static final int channel_logo_sky_sport_8 = 2130837741;
    public static final int channel_logo_sky_sport_9 = 2130837742;
    /**
     * channel_logo_sky_sport_austria follows channel_logo_sky_sport_9 and precedes the hd block
     * because every digit sorts before the letter a, and a sorts before h; the run stays
     * contiguous at 2130837743.
     */
    public static final int channel_logo_sky_sport_austria = 2130837743;
    public static final int channel_logo_sky_sport_hd_1 = 2130837744;
    public static final int channel_logo_sky_sport_hd_10 = 2130837745;
    public static final int channel_logo_sky_sport_hd_11 = 2130837746;
    public static final int channel_logo_sky_sport_hd_2 = 2130837747;
    public static final int channel_logo_sky_sport_hd_3 = 2130837748;
    public static final int channel_logo_sky_sport_hd_4 = 2130837749;
    public static final int channel_logo_sky_sport_hd_5 = 2130837750;
    public static final int channel_logo_sky_sport_hd_6 = 2130837751;
    public static final int channel_logo_sky_sport_hd_7 = 2130837752;
    public static final int channel_logo_sky_sport_hd_8 = 2130837753;
    public static final int channel_logo_sky_sport_hd_9 = 2130837754;
    public static final int channel_logo_sky_sport_news = 2130837755;
    public static final int channel_logo_sky_sport_news_hd = 2130837756;
    public static final int channel_logo_spiegel_geschichte_sky = 2130837757;
    public static final int channel_logo_sport1 = 2130837758;
    /**
     * channel_logo_sport1 (2130837758) and this field come before channel_logo_sport_1_hd_sky
     * (2130837760) because the digit 1 sorts before an underscore; these are three separate
     * constants with distinct values.
     */
    public static final int channel_logo_sport1hd = 2130837759;
    public static final int channel_logo_sport_1_hd_sky = 2130837760;
    public static final int channel_logo_sport_1_us_hd_sky = 2130837761;
    public static final int channel_logo_sr = 2130837762;
    public static final int channel_logo_super_rtl = 2130837763;
    public static final int channel_logo_super_rtl_hd = 2130837764;
    public static final int channel_logo_swr_bw = 2130837765;
    public static final int channel_logo_swr_hd = 2130837766;
    public static final int channel_logo_swr_rp = 2130837767;
    public static final int channel_logo_syfy = 2130837768;
    public static final int channel_logo_syfy_hd_sky = 2130837769;
    public static final int channel_logo_tagesschau24 = 2130837770;
    public static final int channel_logo_tele_5 = 2130837771;
    public static final int channel_logo_tele_5_hd = 2130837772;
    public static final int channel_logo_tgrt_eu = 2130837773;
    public static final int channel_logo_the_biography_channel = 2130837774;
    public static final int channel_logo_tlc = 2130837775;
    public static final int channel_logo_tnt_film = 2130837776;
    public static final int channel_logo_tnt_glitz_hd_sky = 2130837777;
    public static final int channel_logo_tnt_serie = 2130837778;
    public static final int channel_logo_tnt_serie_hd_sky = 2130837779;
    public static final int channel_logo_travel_channel = 2130837780;
    public static final int channel_logo_tv5monde = 2130837781;
    public static final int channel_logo_tv_polonia = 2130837782;
    public static final int channel_logo_tvp_info = 2130837783;
    public static final int channel_logo_tvp_kultura = 2130837784;
    public static final int channel_logo_universal_channel_hd_sky = 2130837785;
    public static final int channel_logo_viva = 2130837786;
    public static final int channel_logo_vox = 2130837787;
    public static final int channel_logo_vox_hd = 2130837788;
    public static final int channel_logo_wdr_hd_koeln = 2130837789;
    public static final int channel_logo_wdr_koeln = 2130837790;
    public static final int channel_logo_yourfamily = 2130837791;
    public static final int channel_logo_zdf = 2130837792;
    public static final int channel_logo_zdf_hd = 2130837793;
    /**
     * channel_logo_zdf_hd (2130837793) sits between channel_logo_zdf and this field because an
     * underscore sorts before any lowercase letter, which is why each zdf name here is followed
     * directly by the same name with _hd.
     */
    public static final int channel_logo_zdfinfo = 2130837794;
    public static final int channel_logo_zdfinfo_hd = 2130837795;
    public static final int channel_logo_zdfkultur = 2130837796;
    public static final int channel_logo_zdfkultur_hd = 2130837797;
    public static final int channel_logo_zdfneo = 2130837798;
    /**
     * This field, at 2130837799, closes the channel_logo run; the next value given to any field in
     * this class is 2130837801, so 2130837800 belongs to no field here.
     */
    public static final int channel_logo_zdfneo_hd = 2130837799;
    /**
     * The com_facebook fields start a second run that climbs by one per field, from 2130837801
     * here to 2130837823 for com_facebook_logo, again in name order.
     */
    public static final int com_facebook_button_blue = 2130837801;
    public static final int com_facebook_button_blue_focused = 2130837802;
    public static final int com_facebook_button_blue_normal = 2130837803;
    public static final int com_facebook_button_blue_pressed = 2130837804;
    public static final int com_facebook_button_check = 2130837805;
    public static final int com_facebook_button_check_off = 2130837806;
    public static final int com_facebook_button_check_on = 2130837807;
    public static final int com_facebook_button_grey_focused = 2130837808;
    public static final int com_facebook_button_grey_normal = 2130837809;
    public static final int com_facebook_button_grey_pressed = 2130837810;
    /**
     * com_facebook_button_like and its background, icon, pressed and selected variants stay
     * together because they share the prefix, with the bare name first, and take 2130837811
     * through 2130837817.
     */
    public static final int com_facebook_button_like = 2130837811;
    public static final int com_facebook_button_like_background = 2130837812;
    public static final int com_facebook_button_like_background_selected = 2130837813;
    public static final int com_facebook_button_like_icon = 2130837814;
    public static final int com_facebook_button_like_icon_selected = 2130837815;
    public static final int com_facebook_button_like_pressed = 2130837816;
    public static final int com_facebook_button_like_selected = 2130837817;
    public static final int com_facebook_close = 2130837818;
    public static final int com_facebook_inverse_icon = 2130837819;
    public static final int com_facebook_list_divider = 2130837820;
    public static final int com_facebook_list_section_header_background = 2130837821;
    public static final int com_facebook_loginbutton_silver = 2130837822;
    public static final int com_facebook_logo = 2130837823;
    /**
     * This value, 2130837975, does not follow the run: the field above is 2130837823 and the field
     * below continues at 2130837824. A neighbouring entry cannot be reached by adding to or
     * subtracting from this value, and it lies outside the 2130837801 to 2130837847 range that the
     * other com_facebook fields fill.
     */
    public static final int com_facebook_picker_default_separator_color = 2130837975;
    /**
     * The run picks up here at 2130837824 as though the field above were not there, and continues
     * one per field to the last constant in the class.
     */
    public static final int com_facebook_picker_item_background = 2130837824;
    public static final int com_facebook_picker_list_focused = 2130837825;
    public static final int com_facebook_picker_list_longpressed = 2130837826;
    public static final int com_facebook_picker_list_pressed = 2130837827;
    public static final int com_facebook_picker_list_selector = 2130837828;
    public static final int com_facebook_picker_list_selector_background_transition = 2130837829;
    public static final int com_facebook_picker_list_selector_disabled = 2130837830;
    public static final int com_facebook_picker_magnifier = 2130837831;
    public static final int com_facebook_picker_top_button = 2130837832;
    public static final int com_facebook_place_default_icon = 2130837833;
    public static final int com_facebook_profile_default_icon = 2130837834;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837835;
    public static final int com_facebook_profile_picture_blank_square = 2130837836;
    /**
     * The tooltip fields come in a black group and a blue group of four, with the same suffix
     * order in each: background, bottomnub, topnub, xout. Black is 2130837837 to 2130837840 and
     * blue is 2130837841 to 2130837844, so matching pieces of the two colours differ by exactly 4.
     */
    public static final int com_facebook_tooltip_black_background = 2130837837;
    public static final int com_facebook_tooltip_black_bottomnub = 2130837838;
    public static final int com_facebook_tooltip_black_topnub = 2130837839;
    public static final int com_facebook_tooltip_black_xout = 2130837840;
    public static final int com_facebook_tooltip_blue_background = 2130837841;
    public static final int com_facebook_tooltip_blue_bottomnub = 2130837842;
    public static final int com_facebook_tooltip_blue_topnub = 2130837843;
    public static final int com_facebook_tooltip_blue_xout = 2130837844;
    public static final int com_facebook_top_background = 2130837845;
    public static final int com_facebook_top_button = 2130837846;
    /**
     * This field holds the largest value in the second run, 2130837847;
     * com_facebook_picker_default_separator_color is the only constant in the class with a larger
     * value.
     */
    public static final int com_facebook_usersettingsfragment_background_gradient = 2130837847;
}
