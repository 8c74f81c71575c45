package com.calmetra.companionapp.ui.tvguide.grid;

import java.util.ArrayList;
import java.util.List;

import com.calmetra.companionapplib.model.Program;

/**
 * Represents cache entries
 */
final class CacheEntry extends ArrayList<Program> {

    /**
    * When the entry expires
    */
    long expiresAt = 0;

    /**
    * The cache status
    */
    CacheStatus status;


    /**
    * Instantiate a new cache entry based on given arguments.
    *
    * @param entrySet
    *         The cache entry set.
    * @param status
    *         The cache status.
    */
    public CacheEntry(List<Program> entrySet, CacheStatus status) {
        // A null list or a null status fails here. The switch on a null enum throws
        // NullPointerException.
        super(entrySet);
        this.status = status;
        // Only ERROR and EMPTY get a deadline. OK and PENDING keep 0, which isExpired treats as
        // never expiring.
        switch (status) {
            case ERROR :
                expiresAt = System.currentTimeMillis() + ProgramCache.errorEntriesValidity;
                break;
            case EMPTY :
                expiresAt = System.currentTimeMillis() + ProgramCache.noEntriesValidity;
                break;
            default :
                break;
        }
    }

}
