package com.calmetra.companionapplib.task.stb;

import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.error.ReasonException;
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
     * Completes with null. A missing service is only logged; any unchecked exception from
     * settings.unsubscribeEvents reaches the caller.
     */
    @Override
    public final Void loadDataFromNetwork() {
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

            // The services subscribeAll subscribes to; the first one the device lacks ends the loop.
            try {
                for (String service : new String[] {"Configuration", "Volume", "Channel-Selection", "Channel-List", "Recording-Booking"}) {
                    settings.unsubscribeEvents(stbId, "urn:nds-com:serviceId:" + service);
                }
            } catch (ReasonException e) {
                CompanionHelper.logError("UnsubscribeEventOnStbTask", e, "{0} | Could not unsubscribe events", uuid);
            }
        } finally {
            // Runs whether or not unsubscribing throws, so the elapsed time is always computed.
            Object[] finishArgs = {uuid, stbId, System.currentTimeMillis() - start};
        }
        return null;
    }
}
