package com.calmetra.companionapplib.request2;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.RcManager;
import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Base class of requests that send SOAP actions through the {@link RcManager}.
 */
public abstract class SettingsRequest<T> extends BaseRequest<T> {

    protected RcManager settings = CompanionAppLib.getShareManager();

    /**
     * Type 1, the same type ChannelRequest uses, with 50 as the max argument.
     */
    public SettingsRequest(Class<T> clazz, Callback<T> callback) {
        super(clazz, 1, 50, callback);
    }

    public SettingsRequest(Class<T> clazz, Callback<T> callback, byte dontUseThis) {
        // the byte argument only selects this overload, which uses 0 instead of 50
        super(clazz, 1, 0, callback);
    }
}
