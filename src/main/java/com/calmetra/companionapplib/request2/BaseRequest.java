/*
 * Common base for the library's SpiceRequest subclasses: the constructor records a type code, sets
 * the priority and takes the shared RequestManager, while createCallbackAdapter routes RoboSpice
 * results to the stored Callback through UuidCallbackAdapter, which reads the uuid that setUuid
 * stores.
 */
package com.calmetra.companionapplib.request2;

import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.request.SpiceRequest;
import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.RequestManager;
import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Base class for the library's requests; keeps the request uuid, its type and its callback.
 */
public abstract class BaseRequest<T> extends SpiceRequest<T> {

    private int type;
    public String uuid;
    public final Callback<T> callback;

    protected RequestManager uuidCache;

    public BaseRequest(Class<T> clazz, int type, int max, Callback<T> callback) {
        super(clazz);
        this.uuidCache = CompanionAppLib.getChannelManager();
        this.type = type;
        // max is handed to SpiceRequest as the request priority; it is not used as a limit.
        setPriority(max);
        this.callback = callback;
    }

    public RequestListener<T> createCallbackAdapter() {
        return new UuidCallbackAdapter<T>(this);
    }

    public final int getType() {
        return type;
    }

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
