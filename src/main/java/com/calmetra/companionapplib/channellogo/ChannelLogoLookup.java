/*
 * Maps a channel service id string to an Android drawable resource id for that channel's logo,
 * using two static lookup tables. The tables are filled by static initializers when the class
 * loads, so they are complete before either public method can run. Both methods share one rule. A
 * null or empty id gives no match. Otherwise the id is reduced to a lookup key by
 * DataParser.parseServiceId, and the raw id's prefix ("bbtv" or "dvb") chooses which table that
 * key is looked up in. Because hasLogo and getLogoResource apply the same checks in the same
 * order, hasLogo returns true exactly when getLogoResource finds a stored resource instead of
 * returning -1.
 */
package com.calmetra.companionapplib.channellogo;

import android.text.TextUtils;

import de.ixvoza.tvmanager.lib.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members, so callers use it as ClassName.method() and never need an instance.
 */
public final class ChannelLogoLookup {

    /**
     * Sentinel returned by getLogoResource when there is no match. Android resource ids are
     * positive, so -1 cannot clash with a real drawable; callers should compare against -1 or call
     * hasLogo first.
     */
    private static final int INVALID_LOGO = -1;

    /**
     * Keys here are bare decimal strings such as "101". A bbtv id only matches if
     * DataParser.parseServiceId turns it into exactly one of these strings; the comparison is
     * exact and case-sensitive, with no numeric parsing.
     */
    private static Map<String, Integer> bbtvLogos = new HashMap<>();
    /**
     * Keys here are three dot-separated decimal fields such as "1.1019.10301". A "dvb" id matches
     * only if its parsed form equals one of these strings character for character.
     */
    private static Map<String, Integer> dvbLogos = new HashMap<>();

    /**
     * Initialize bbtv channel logos list;
     */
    static {
        // Several different keys may share one drawable; here "200" and "1149" both resolve to the
        // same 13th Street logo. If the same key were put twice, HashMap would keep only the later
        // value, so a repeated key silently overrides the earlier entry.
        bbtvLogos.put("200", R.drawable.channel_logo_13th_street);
        bbtvLogos.put("1149", R.drawable.channel_logo_13th_street);
        bbtvLogos.put("1168", R.drawable.channel_logo_13th_street_hd_sky);
        bbtvLogos.put("116", R.drawable.channel_logo_3sat);
        bbtvLogos.put("173", R.drawable.channel_logo_3sat_hd);
        bbtvLogos.put("201", R.drawable.channel_logo_animax);
        bbtvLogos.put("143", R.drawable.channel_logo_anixe);
        bbtvLogos.put("189", R.drawable.channel_logo_anixe_hd);
        bbtvLogos.put("136", R.drawable.channel_logo_ard_alpha);
        bbtvLogos.put("117", R.drawable.channel_logo_arte);
        bbtvLogos.put("188", R.drawable.channel_logo_arte_hd);
        bbtvLogos.put("144", R.drawable.channel_logo_astrotv);
        bbtvLogos.put("400", R.drawable.channel_logo_atv_avrupa);
        bbtvLogos.put("202", R.drawable.channel_logo_axn);
        bbtvLogos.put("1169", R.drawable.channel_logo_axn_hd_sky);
        bbtvLogos.put("350", R.drawable.channel_logo_babytv);
        bbtvLogos.put("145", R.drawable.channel_logo_bbc_world);
        bbtvLogos.put("1151", R.drawable.channel_logo_beate_uhsetv_sky);
        bbtvLogos.put("147", R.drawable.channel_logo_bloomberg);
        bbtvLogos.put("351", R.drawable.channel_logo_boomerang);
        bbtvLogos.put("121", R.drawable.channel_logo_br_sued);
        bbtvLogos.put("168", R.drawable.channel_logo_br_sued_hd);
        bbtvLogos.put("352", R.drawable.channel_logo_cartoon_network);
        bbtvLogos.put("1154", R.drawable.channel_logo_classica_sky);
        bbtvLogos.put("149", R.drawable.channel_logo_cnn);
        bbtvLogos.put("101", R.drawable.channel_logo_das_erste);
        bbtvLogos.put("181", R.drawable.channel_logo_das_erste_hd);
        bbtvLogos.put("150", R.drawable.channel_logo_deluxe_music);
        bbtvLogos.put("450", R.drawable.channel_logo_detskijmir_tele_klub);
        bbtvLogos.put("1159", R.drawable.channel_logo_discovery_channel_sky);
        bbtvLogos.put("1174", R.drawable.channel_logo_discovery_channel_hd_sky);
        bbtvLogos.put("110", R.drawable.channel_logo_disney_channel);
        bbtvLogos.put("1187", R.drawable.channel_logo_disney_cinemagic_sky);
        bbtvLogos.put("1193", R.drawable.channel_logo_disney_cinemagic_hd_sky);
        bbtvLogos.put("357", R.drawable.channel_logo_disney_junior);
        // Two numbers map to each Disney Junior, Disney XD, RTL Crime, Syfy and TNT Serie logo.
        // Removing one of a pair leaves the other number working.
        bbtvLogos.put("1157", R.drawable.channel_logo_disney_junior);
        bbtvLogos.put("353", R.drawable.channel_logo_disney_xd);
        bbtvLogos.put("1156", R.drawable.channel_logo_disney_xd);
        bbtvLogos.put("132", R.drawable.channel_logo_dmax);
        bbtvLogos.put("190", R.drawable.channel_logo_dmax_hd);
        bbtvLogos.put("253", R.drawable.channel_logo_e_entertainment);
        bbtvLogos.put("1171", R.drawable.channel_logo_e_entertainment_hd_sky);
        bbtvLogos.put("139", R.drawable.channel_logo_einsfestival);
        bbtvLogos.put("137", R.drawable.channel_logo_einsplus);
        bbtvLogos.put("401", R.drawable.channel_logo_euro_d);
        bbtvLogos.put("402", R.drawable.channel_logo_euro_star);
        bbtvLogos.put("131", R.drawable.channel_logo_eurosport);
        bbtvLogos.put("1197", R.drawable.channel_logo_eurosport_2_hd_sky);
        bbtvLogos.put("1172", R.drawable.channel_logo_eurosport_hd_sky);
        bbtvLogos.put("165", R.drawable.channel_logo_fox);
        bbtvLogos.put("1165", R.drawable.channel_logo_fox_hd_sky);
        bbtvLogos.put("1145", R.drawable.channel_logo_fox_serie_sky);
        bbtvLogos.put("1153", R.drawable.channel_logo_goldstar_tv_sky);
        bbtvLogos.put("1152", R.drawable.channel_logo_heimatkanal_sky);
        bbtvLogos.put("305", R.drawable.channel_logo_history);
        bbtvLogos.put("1177", R.drawable.channel_logo_history_hd_sky);
        bbtvLogos.put("124", R.drawable.channel_logo_hr);
        bbtvLogos.put("152", R.drawable.channel_logo_hse24);
        bbtvLogos.put("494", R.drawable.channel_logo_infokanal);
        bbtvLogos.put("425", R.drawable.channel_logo_itvn);
        bbtvLogos.put("1158", R.drawable.channel_logo_junior_sky);
        bbtvLogos.put("108", R.drawable.channel_logo_kabel_eins);
        bbtvLogos.put("205", R.drawable.channel_logo_kabel_eins_classics);
        bbtvLogos.put("186", R.drawable.channel_logo_kabel_eins_hd);
        bbtvLogos.put("403", R.drawable.channel_logo_kanal_7_avrupa);
        bbtvLogos.put("115", R.drawable.channel_logo_kika);
        bbtvLogos.put("174", R.drawable.channel_logo_kika_hd);
        bbtvLogos.put("206", R.drawable.channel_logo_kinowelttv);
        bbtvLogos.put("120", R.drawable.channel_logo_mdr_sachsen);
        bbtvLogos.put("1188", R.drawable.channel_logo_mgm_sky);
        bbtvLogos.put("1164", R.drawable.channel_logo_motorvision_tv_sky);
        bbtvLogos.put("134", R.drawable.channel_logo_mtv);
        bbtvLogos.put("114", R.drawable.channel_logo_n_tv);
        bbtvLogos.put("113", R.drawable.channel_logo_n24);
        bbtvLogos.put("177", R.drawable.channel_logo_n24_hd);
        bbtvLogos.put("451", R.drawable.channel_logo_nashe_kino);
        bbtvLogos.put("1175", R.drawable.channel_logo_natgeo_hd_sky);
        bbtvLogos.put("1161", R.drawable.channel_logo_natgeo_wild_sky);
        bbtvLogos.put("1176", R.drawable.channel_logo_natgeo_wild_hd_sky);
        bbtvLogos.put("1160", R.drawable.channel_logo_national_geographic_sky);
        bbtvLogos.put("307", R.drawable.channel_logo_national_geographic_channel);
        bbtvLogos.put("169", R.drawable.channel_logo_ndr_hd);
        bbtvLogos.put("118", R.drawable.channel_logo_ndr_hh);
        bbtvLogos.put("355", R.drawable.channel_logo_nick_jr);
        bbtvLogos.put("111", R.drawable.channel_logo_nickelodeon_comedy_central);
        bbtvLogos.put("163", R.drawable.channel_logo_nickelodeon_hd___comedy_central_hd);
        bbtvLogos.put("404", R.drawable.channel_logo_ntv_avrupa);
        bbtvLogos.put("267", R.drawable.channel_logo_passion);
        bbtvLogos.put("1150", R.drawable.channel_logo_passion_sky);
        bbtvLogos.put("129", R.drawable.channel_logo_phoenix);
        bbtvLogos.put("170", R.drawable.channel_logo_phoenix_hd);
        bbtvLogos.put("405", R.drawable.channel_logo_power_turk_tv);
        bbtvLogos.put("105", R.drawable.channel_logo_prosieben);
        bbtvLogos.put("185", R.drawable.channel_logo_prosieben_hd);
        bbtvLogos.put("158", R.drawable.channel_logo_prosieben_maxx);
        bbtvLogos.put("155", R.drawable.channel_logo_qvc);
        bbtvLogos.put("128", R.drawable.channel_logo_radio_bremen_tv);
        bbtvLogos.put("125", R.drawable.channel_logo_rbb_bb);
        bbtvLogos.put("126", R.drawable.channel_logo_rbb_be);
        bbtvLogos.put("166", R.drawable.channel_logo_romance_tv);
        bbtvLogos.put("103", R.drawable.channel_logo_rtl);
        bbtvLogos.put("269", R.drawable.channel_logo_rtl_crime);
        bbtvLogos.put("1147", R.drawable.channel_logo_rtl_crime);
        bbtvLogos.put("183", R.drawable.channel_logo_rtl_hd);
        bbtvLogos.put("107", R.drawable.channel_logo_rtl_ii);
        bbtvLogos.put("180", R.drawable.channel_logo_rtl_ii_hd);
        bbtvLogos.put("270", R.drawable.channel_logo_rtl_living);
        bbtvLogos.put("167", R.drawable.channel_logo_rtl_nitro);
        bbtvLogos.put("452", R.drawable.channel_logo_rtr_planeta);
        bbtvLogos.put("453", R.drawable.channel_logo_rtvi);
        bbtvLogos.put("104", R.drawable.channel_logo_sat1);
        bbtvLogos.put("272", R.drawable.channel_logo_sat1_emotions);
        bbtvLogos.put("196", R.drawable.channel_logo_sat1_gold);
        bbtvLogos.put("184", R.drawable.channel_logo_sat1_hd);
        bbtvLogos.put("157", R.drawable.channel_logo_servus_tv);
        bbtvLogos.put("193", R.drawable.channel_logo_servustv_hd);
        bbtvLogos.put("406", R.drawable.channel_logo_show_tuerk);
        bbtvLogos.put("161", R.drawable.channel_logo_sixx);
        bbtvLogos.put("178", R.drawable.channel_logo_sixx_hd);
        bbtvLogos.put("1183", R.drawable.channel_logo_sky_action);
        bbtvLogos.put("1192", R.drawable.channel_logo_sky_action_hd);
        bbtvLogos.put("1155", R.drawable.channel_logo_sky_atlantic);
        bbtvLogos.put("1189", R.drawable.channel_logo_sky_atlantic_hd);
        // Entries follow the drawable names' text order, so "1109" (bundesliga_10) comes before
        // "1101" (bundesliga_2). The order of put calls has no effect on lookups, so new entries
        // can go anywhere.
        bbtvLogos.put("1100", R.drawable.channel_logo_sky_bundesliga_1);
        bbtvLogos.put("1109", R.drawable.channel_logo_sky_bundesliga_10);
        bbtvLogos.put("1101", R.drawable.channel_logo_sky_bundesliga_2);
        bbtvLogos.put("1102", R.drawable.channel_logo_sky_bundesliga_3);
        bbtvLogos.put("1103", R.drawable.channel_logo_sky_bundesliga_4);
        bbtvLogos.put("1104", R.drawable.channel_logo_sky_bundesliga_5);
        bbtvLogos.put("1105", R.drawable.channel_logo_sky_bundesliga_6);
        bbtvLogos.put("1106", R.drawable.channel_logo_sky_bundesliga_7);
        bbtvLogos.put("1107", R.drawable.channel_logo_sky_bundesliga_8);
        bbtvLogos.put("1108", R.drawable.channel_logo_sky_bundesliga_9);
        bbtvLogos.put("1110", R.drawable.channel_logo_sky_bundesliga_hd_1);
        bbtvLogos.put("1119", R.drawable.channel_logo_sky_bundesliga_hd_10);
        bbtvLogos.put("1111", R.drawable.channel_logo_sky_bundesliga_hd_2);
        bbtvLogos.put("1112", R.drawable.channel_logo_sky_bundesliga_hd_3);
        bbtvLogos.put("1113", R.drawable.channel_logo_sky_bundesliga_hd_4);
        bbtvLogos.put("1114", R.drawable.channel_logo_sky_bundesliga_hd_5);
        bbtvLogos.put("1115", R.drawable.channel_logo_sky_bundesliga_hd_6);
        bbtvLogos.put("1116", R.drawable.channel_logo_sky_bundesliga_hd_7);
        bbtvLogos.put("1117", R.drawable.channel_logo_sky_bundesliga_hd_8);
        bbtvLogos.put("1118", R.drawable.channel_logo_sky_bundesliga_hd_9);
        bbtvLogos.put("1179", R.drawable.channel_logo_sky_cinema);
        bbtvLogos.put("1180", R.drawable.channel_logo_sky_cinema_1);
        bbtvLogos.put("1181", R.drawable.channel_logo_sky_cinema_24);
        bbtvLogos.put("1190", R.drawable.channel_logo_sky_cinema_hd);
        bbtvLogos.put("1184", R.drawable.channel_logo_sky_comedy);
        bbtvLogos.put("1185", R.drawable.channel_logo_sky_emotion);
        bbtvLogos.put("1182", R.drawable.channel_logo_sky_hits);
        bbtvLogos.put("1191", R.drawable.channel_logo_sky_hits_hd);
        bbtvLogos.put("1144", R.drawable.channel_logo_sky_krimi);
        bbtvLogos.put("1194", R.drawable.channel_logo_sky_mgm_hd);
        bbtvLogos.put("1186", R.drawable.channel_logo_sky_nostalgie);
        // Same text ordering as the Bundesliga group: sport_10 and sport_11 ("1129", "1130")
        // appear before sport_2 ("1121").
        bbtvLogos.put("1120", R.drawable.channel_logo_sky_sport_1);
        bbtvLogos.put("1129", R.drawable.channel_logo_sky_sport_10);
        bbtvLogos.put("1130", R.drawable.channel_logo_sky_sport_11);
        bbtvLogos.put("1121", R.drawable.channel_logo_sky_sport_2);
        bbtvLogos.put("1122", R.drawable.channel_logo_sky_sport_3);
        bbtvLogos.put("1123", R.drawable.channel_logo_sky_sport_4);
        bbtvLogos.put("1124", R.drawable.channel_logo_sky_sport_5);
        bbtvLogos.put("1125", R.drawable.channel_logo_sky_sport_6);
        bbtvLogos.put("1126", R.drawable.channel_logo_sky_sport_7);
        bbtvLogos.put("1127", R.drawable.channel_logo_sky_sport_8);
        bbtvLogos.put("1128", R.drawable.channel_logo_sky_sport_9);
        bbtvLogos.put("1131", R.drawable.channel_logo_sky_sport_austria);
        bbtvLogos.put("1132", R.drawable.channel_logo_sky_sport_hd_1);
        bbtvLogos.put("1141", R.drawable.channel_logo_sky_sport_hd_10);
        bbtvLogos.put("1142", R.drawable.channel_logo_sky_sport_hd_11);
        bbtvLogos.put("1133", R.drawable.channel_logo_sky_sport_hd_2);
        bbtvLogos.put("1134", R.drawable.channel_logo_sky_sport_hd_3);
        bbtvLogos.put("1135", R.drawable.channel_logo_sky_sport_hd_4);
        bbtvLogos.put("1136", R.drawable.channel_logo_sky_sport_hd_5);
        bbtvLogos.put("1137", R.drawable.channel_logo_sky_sport_hd_6);
        bbtvLogos.put("1138", R.drawable.channel_logo_sky_sport_hd_7);
        bbtvLogos.put("1139", R.drawable.channel_logo_sky_sport_hd_8);
        bbtvLogos.put("1140", R.drawable.channel_logo_sky_sport_hd_9);
        bbtvLogos.put("1163", R.drawable.channel_logo_sky_sport_news);
        bbtvLogos.put("1178", R.drawable.channel_logo_sky_sport_news_hd);
        bbtvLogos.put("1162", R.drawable.channel_logo_spiegel_geschichte_sky);
        bbtvLogos.put("1195", R.drawable.channel_logo_sport_1_us_hd_sky);
        bbtvLogos.put("1143", R.drawable.channel_logo_sport_1_hd_sky);
        bbtvLogos.put("130", R.drawable.channel_logo_sport1);
        bbtvLogos.put("198", R.drawable.channel_logo_sport1hd);
        bbtvLogos.put("127", R.drawable.channel_logo_sr);
        bbtvLogos.put("109", R.drawable.channel_logo_super_rtl);
        bbtvLogos.put("191", R.drawable.channel_logo_super_rtl_hd);
        bbtvLogos.put("122", R.drawable.channel_logo_swr_bw);
        bbtvLogos.put("194", R.drawable.channel_logo_swr_hd);
        bbtvLogos.put("123", R.drawable.channel_logo_swr_rp);
        bbtvLogos.put("207", R.drawable.channel_logo_syfy);
        bbtvLogos.put("1148", R.drawable.channel_logo_syfy);
        bbtvLogos.put("1167", R.drawable.channel_logo_syfy_hd_sky);
        bbtvLogos.put("138", R.drawable.channel_logo_tagesschau24);
        bbtvLogos.put("112", R.drawable.channel_logo_tele_5);
        bbtvLogos.put("179", R.drawable.channel_logo_tele_5_hd);
        bbtvLogos.put("407", R.drawable.channel_logo_tgrt_eu);
        bbtvLogos.put("312", R.drawable.channel_logo_the_biography_channel);
        bbtvLogos.put("153", R.drawable.channel_logo_tlc);
        bbtvLogos.put("209", R.drawable.channel_logo_tnt_film);
        bbtvLogos.put("1173", R.drawable.channel_logo_tnt_glitz_hd_sky);
        bbtvLogos.put("273", R.drawable.channel_logo_tnt_serie);
        bbtvLogos.put("1146", R.drawable.channel_logo_tnt_serie);
        bbtvLogos.put("1166", R.drawable.channel_logo_tnt_serie_hd_sky);
        bbtvLogos.put("164", R.drawable.channel_logo_travel_channel);
        bbtvLogos.put("427", R.drawable.channel_logo_tv_polonia);
        bbtvLogos.put("159", R.drawable.channel_logo_tv5monde);
        bbtvLogos.put("428", R.drawable.channel_logo_tvp_info);
        bbtvLogos.put("426", R.drawable.channel_logo_tvp_kultura);
        bbtvLogos.put("1170", R.drawable.channel_logo_universal_channel_hd_sky);
        bbtvLogos.put("133", R.drawable.channel_logo_viva);
        bbtvLogos.put("106", R.drawable.channel_logo_vox);
        bbtvLogos.put("187", R.drawable.channel_logo_vox_hd);
        bbtvLogos.put("176", R.drawable.channel_logo_wdr_hd_koeln);
        bbtvLogos.put("119", R.drawable.channel_logo_wdr_koeln);
        bbtvLogos.put("358", R.drawable.channel_logo_yourfamily);
        bbtvLogos.put("102", R.drawable.channel_logo_zdf);
        bbtvLogos.put("182", R.drawable.channel_logo_zdf_hd);
        bbtvLogos.put("142", R.drawable.channel_logo_zdfkultur);
        bbtvLogos.put("172", R.drawable.channel_logo_zdfkultur_hd);
        bbtvLogos.put("140", R.drawable.channel_logo_zdfinfo);
        bbtvLogos.put("175", R.drawable.channel_logo_zdfinfo_hd);
        bbtvLogos.put("141", R.drawable.channel_logo_zdfneo);
        bbtvLogos.put("171", R.drawable.channel_logo_zdfneo_hd);
    }

    /**
     * Initialize dvb channel logos list;
     */
    static {
        // This table is separate from bbtvLogos, and a key is searched only in the table chosen by
        // the id's prefix. If a "bbtv" id parsed to "1.33.63", it would not find the DMAX logo
        // stored here, and the lookup would return -1.
        dvbLogos.put("1.1079.28007", R.drawable.channel_logo_3sat);

        dvbLogos.put("1.1010.11150", R.drawable.channel_logo_3sat_hd);

        dvbLogos.put("1.1053.21100", R.drawable.channel_logo_anixe_hd);

        dvbLogos.put("1.1093.28487", R.drawable.channel_logo_ard_alpha);

        dvbLogos.put("1.1019.10302", R.drawable.channel_logo_arte_hd);

        dvbLogos.put("1.33.661", R.drawable.channel_logo_astrotv);

        dvbLogos.put("1.1026.10050", R.drawable.channel_logo_bbc_world);

        dvbLogos.put("1.1108.12122", R.drawable.channel_logo_bibeltv);

        dvbLogos.put("1.1026.10067", R.drawable.channel_logo_bloomberg);

        dvbLogos.put("1.1101.28107", R.drawable.channel_logo_br_sued);

        dvbLogos.put("1.1025.10325", R.drawable.channel_logo_br_sued_hd);

        dvbLogos.put("1.1089.12080", R.drawable.channel_logo_channel_21);

        dvbLogos.put("1.1068.28522", R.drawable.channel_logo_cnn);

        dvbLogos.put("1.1019.10301", R.drawable.channel_logo_das_erste_hd);

        dvbLogos.put("1.7.65", R.drawable.channel_logo_deluxe_music);

        dvbLogos.put("1.5.1793", R.drawable.channel_logo_disney_channel);

        dvbLogos.put("1.33.63", R.drawable.channel_logo_dmax);

        dvbLogos.put("1.1051.28722", R.drawable.channel_logo_einsfestival);

        dvbLogos.put("1.1051.28723", R.drawable.channel_logo_einsplus);

        dvbLogos.put("1.1091.31220", R.drawable.channel_logo_euronews);

        dvbLogos.put("1.1091.31200", R.drawable.channel_logo_eurosport);

        dvbLogos.put("1.1101.28108", R.drawable.channel_logo_hr);

        dvbLogos.put("1.33.40", R.drawable.channel_logo_hse24);

        dvbLogos.put("1.1107.17502", R.drawable.channel_logo_kabel_eins);

        dvbLogos.put("1.1079.28008", R.drawable.channel_logo_kika);

        dvbLogos.put("1.1010.11160", R.drawable.channel_logo_kika_hd);

        dvbLogos.put("1.1073.28228", R.drawable.channel_logo_mdr_sachsen);

        dvbLogos.put("1.1089.12090", R.drawable.channel_logo_n_tv);

        dvbLogos.put("1.1107.17503", R.drawable.channel_logo_n24);

        dvbLogos.put("1.1025.10327", R.drawable.channel_logo_ndr_hd);

        dvbLogos.put("1.1073.28225", R.drawable.channel_logo_ndr_hh);

        dvbLogos.put("1.1078.28680", R.drawable.channel_logo_nickelodeon_comedy_central);

        dvbLogos.put("1.1051.28725", R.drawable.channel_logo_phoenix);

        dvbLogos.put("1.1025.10331", R.drawable.channel_logo_phoenix_hd);

        dvbLogos.put("1.1107.17501", R.drawable.channel_logo_prosieben);

        dvbLogos.put("1.1107.17505", R.drawable.channel_logo_prosieben_maxx);

        dvbLogos.put("1.1108.12100", R.drawable.channel_logo_qvc);

        dvbLogos.put("1.1201.28385", R.drawable.channel_logo_radio_bremen_tv);

        dvbLogos.put("1.1073.28206", R.drawable.channel_logo_rbb_be);

        dvbLogos.put("1.1113.12614", R.drawable.channel_logo_rheinmain_tv);

        dvbLogos.put("1.1089.12003", R.drawable.channel_logo_rtl);

        dvbLogos.put("1.1089.12020", R.drawable.channel_logo_rtl_ii);

        dvbLogos.put("1.1089.12061", R.drawable.channel_logo_rtl_nitro);

        dvbLogos.put("1.1107.17500", R.drawable.channel_logo_sat1);

        dvbLogos.put("1.1107.17504", R.drawable.channel_logo_sat1_gold);

        dvbLogos.put("1.1007.4913", R.drawable.channel_logo_servustv_hd);

        dvbLogos.put("1.5.776", R.drawable.channel_logo_sixx);

        dvbLogos.put("1.33.900", R.drawable.channel_logo_sport1);

        dvbLogos.put("1.1093.28486", R.drawable.channel_logo_sr);

        dvbLogos.put("1.1089.12040", R.drawable.channel_logo_super_rtl);

        dvbLogos.put("1.1101.28113", R.drawable.channel_logo_swr_bw);

        dvbLogos.put("1.1019.10303", R.drawable.channel_logo_swr_hd);

        dvbLogos.put("1.1073.28231", R.drawable.channel_logo_swr_rp);

        dvbLogos.put("1.1051.28721", R.drawable.channel_logo_tagesschau24);

        dvbLogos.put("1.33.51", R.drawable.channel_logo_tele_5);

        dvbLogos.put("1.5.772", R.drawable.channel_logo_tlc);

        dvbLogos.put("1.1022.6915", R.drawable.channel_logo_tv5monde);

        dvbLogos.put("1.1078.28676", R.drawable.channel_logo_viva);

        dvbLogos.put("1.1089.12060", R.drawable.channel_logo_vox);

        dvbLogos.put("1.1201.28325", R.drawable.channel_logo_wdr_hd_koeln);

        dvbLogos.put("1.1101.28111", R.drawable.channel_logo_wdr_koeln);

        dvbLogos.put("1.1011.11110", R.drawable.channel_logo_zdf_hd);

        dvbLogos.put("1.1079.28016", R.drawable.channel_logo_zdfkultur);

        dvbLogos.put("1.1011.11140", R.drawable.channel_logo_zdfkultur_hd);

        dvbLogos.put("1.1079.28011", R.drawable.channel_logo_zdfinfo);

        dvbLogos.put("1.1010.11170", R.drawable.channel_logo_zdfinfo_hd);

        dvbLogos.put("1.1079.28014", R.drawable.channel_logo_zdfneo);

        dvbLogos.put("1.1011.11130", R.drawable.channel_logo_zdfneo_hd);
    }

    /**
     * Gets the corresponding logo resource for a given service id. If no logo is found for the
     * service id, then INVALID_LOGO is returned.
     *
     * @param serviceId provided service id.
     * @return the corresponding logo resource for the given service id.
     */
    public static int getLogoResource(String serviceId) {
        // Starts at the sentinel so that every path that finds nothing (empty id, unknown prefix,
        // missing key) returns -1 without its own assignment.
        int result = INVALID_LOGO;
        // TextUtils.isEmpty is true for both null and "", so neither value reaches startsWith or
        // the parser. For such ids the method returns -1.
        if (!TextUtils.isEmpty(serviceId)) {
            // The key is derived before the prefix is checked, so the parser also runs on ids
            // whose prefix matches neither table. Whatever it returns for those ids is never used.
            String lookupId = DataParser.parseServiceId(serviceId);
            // The prefix test uses the raw serviceId, not lookupId, and is case-sensitive. So
            // "BBTV…" matches neither branch and yields -1.
            if (serviceId.startsWith("bbtv")) {
                if (bbtvLogos.containsKey(lookupId)) {
                    // The containsKey check above guarantees get returns a non-null Integer, so
                    // the automatic unboxing to int cannot hit a null. For example, a bbtv id
                    // whose parsed key is "101" gives R.drawable.channel_logo_das_erste.
                    result = bbtvLogos.get(lookupId);
                }
            } else if (serviceId.startsWith("dvb") && dvbLogos.containsKey(lookupId)) {
                // Example: a "dvb" id that parses to "1.1019.10301" returns
                // R.drawable.channel_logo_das_erste_hd. One that parses to "1.1019.10399" is
                // absent and keeps -1.
                result = dvbLogos.get(lookupId);
            }
        }
        // The only exit point, so the return value is either a resource id taken from one of the
        // two maps or -1.
        return result;
    }

    /**
     * Verifies if the service id has a logo associated with it.
     *
     * @param serviceId given service id.
     * @return true if service id has a logo, false otherwise.
     */
    public static boolean hasLogo(String serviceId) {
        // Defaults to false, so null, empty and unmatched ids all fall through to a false result.
        boolean found = false;
        // Uses the same null-or-empty guard as getLogoResource, so both methods agree for blank
        // input.
        if (!TextUtils.isEmpty(serviceId)) {
            // Uses the same parser call as getLogoResource. Any change to how keys are derived
            // there must be mirrored here, or the two methods would disagree about which ids have
            // logos.
            String lookupId = DataParser.parseServiceId(serviceId);
            // The prefixes "bbtv" and "dvb" cannot both match one string, so the order of these
            // branches does not change the outcome.
            if (serviceId.startsWith("bbtv")) {
                found = bbtvLogos.containsKey(lookupId);
            } else if (serviceId.startsWith("dvb")) {
                // Checks only that the key is present, not the stored value. This is enough
                // because every value put into the tables is a generated drawable id.
                found = dvbLogos.containsKey(lookupId);
            } else {
                // Ids with any other prefix are reported as having no logo, which matches
                // getLogoResource returning -1 for them.
                found = false;
            }
        }
        // True here implies getLogoResource(serviceId) returns a drawable id, so callers can test
        // with this method and then fetch without checking for -1 again.
        return found;
    }
}
