/*
 * Asks the DatabaseManager whether an entry exists for the given key and returns the answer as a
 * Boolean through the request's callback, with type 3 and priority 50 set by ManagedRequest.
 */
package com.calmetra.companionapplib.task;

import com.calmetra.companionapplib.request2.ManagedRequest;
import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Request that checks if an entry for a key is present
 */
public final class CacheCheckTask extends ManagedRequest {

    private final String key;

    public CacheCheckTask(String key, Callback<Boolean> callback) {
        super(Boolean.class, callback);
        this.key = key;
    }

    @Override
    public final Object loadDataFromNetwork() {
        return checkCache();
    }

    private Boolean checkCache() {
        final long time = System.currentTimeMillis();
        boolean inCache = false;
        try {
            (new Object[2])[0] = uuid;
            (new Object[2])[1] = key;
            // An exception from hasEntry propagates out of loadDataFromNetwork; false is returned
            // only when hasEntry itself reports no entry.
            inCache = manager.hasEntry(key);
        } finally {
            (new Object[3])[0] = uuid;
            (new Object[3])[1] = key;
            (new Object[3])[2] = System.currentTimeMillis() - time;
        }

        return inCache;
    }
}
