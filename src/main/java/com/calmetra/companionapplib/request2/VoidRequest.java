/*
 * Fire-and-forget base with type code 3 and no Callback: it swaps the adapter for NoOpCallback, so
 * results and failures go nowhere, and it keeps a key and the DatabaseManager for subclasses.
 */
package com.calmetra.companionapplib.request2;

import com.octo.android.robospice.request.listener.RequestListener;
import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.DatabaseManager;

public abstract class VoidRequest extends BaseRequest<Void> {

    protected String key;

    protected DatabaseManager manager = CompanionAppLib.getRecordingManager();

    public VoidRequest(String key) {
        super(Void.class, 3, 50, null);
        this.key = key;
    }

    /**
     * The byte only selects this overload, which sets priority 0 instead of 50.
     */
    public VoidRequest(String key, byte dontUse) {
        super(Void.class, 3, 0, null);
        this.key = key;
    }

    /**
     * Needed because callback is null here, and the default adapter would call it.
     */
    @Override
    public final RequestListener<Void> createCallbackAdapter() {
        return new NoOpCallback();
    }
}
