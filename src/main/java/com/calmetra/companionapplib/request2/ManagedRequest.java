package com.calmetra.companionapplib.request2;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.DatabaseManager;
import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Base class of requests that need access to the {@link DatabaseManager}.
 */
public abstract class ManagedRequest<T> extends BaseRequest<T> {

    /**
     * Resolved after the superclass constructor has run, so each request takes the recording
     * manager current at its construction.
     */
    protected DatabaseManager manager = CompanionAppLib.getRecordingManager();

    /**
     * Type 3 with 50 as the max argument; the byte overload below passes 0 instead.
     */
    protected ManagedRequest(Class<T> clazz, Callback<T> callback) {
        super(clazz, 3, 50, callback);
    }

    protected ManagedRequest(Class<T> clazz, Callback<T> callback, byte dontUseThis) {
        // the byte argument only selects this overload, which uses 0 instead of 50
        super(clazz, 3, 0, callback);
    }
}
