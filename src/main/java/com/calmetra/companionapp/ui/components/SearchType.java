package com.calmetra.companionapp.ui.components;

/**
 * startSearch tests only EPG, so all VOD types share the VOD adapter.
 */
public enum SearchType {
    /** Epg search type*/
    EPG,
    /** Vod/movies search type*/
    VOD,
    /** Vod/movies search type based on actor filter*/
    VOD_ACTOR,
    /** Vod/movies search type based on director filter*/
    VOD_DIRECTOR
}
