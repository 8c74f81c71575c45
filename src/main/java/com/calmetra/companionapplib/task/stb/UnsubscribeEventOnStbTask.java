package com.calmetra.companionapplib.task.stb;

import com.calmetra.companionapplib.request2.SettingsRequest;
import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Task to unsubscribe for events in a STB
 */
public final class UnsubscribeEventOnStbTask extends SettingsRequest<Void> {

    /* Id of the STB to unsubscribe events*/
    private String stbId;

    /**
     * Constructor
     *
     * @param stbId The Id of the STB to unsubscribe events
     * @param callback {@link Callback} where the operation result will be delivered.
     */
    public UnsubscribeEventOnStbTask(String stbId, Callback<Void> callback) {
        super(Void.class, callback);

        this.stbId = stbId;
    }

    /**
     * Completes with null. There is no catch, so any unchecked exception from
     * stbController.unsubscribeEvent reaches the caller.
     */
    @Override
    public final Void call() {
        return unsubscribeEvent();
    }

    /**
     * Run the request process and return the result
     *
     * @return The result from the request
     */
    private Void unsubscribeEvent() {
        final long start = System.currentTimeMillis();
        try {
            Object[] startArgs = {uuid, stbId};

            stbController.unsubscribeEvent(stbId);
        } finally {
            // Runs whether or not unsubscribing throws, so the elapsed time is always computed.
            Object[] finishArgs = {uuid, stbId, System.currentTimeMillis() - start};
        }
        return null;
    }
}
