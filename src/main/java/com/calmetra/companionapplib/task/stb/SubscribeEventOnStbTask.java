package com.calmetra.companionapplib.task.stb;

import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.request2.SettingsRequest;
import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Task to subscribe for events in a STB
 */
public final class SubscribeEventOnStbTask extends SettingsRequest<Void> {
    private static final String TAG = "SubscribeEventOnStbTask";

    /* Id of the STB to be registered for the event */
    private String stbId;

    /* The event name */
    private String eventName;

    /**
     * stbId and eventName are handed to settings.subscribeEvents as given. No null or empty
     * check is made here.
     */
    public SubscribeEventOnStbTask(String stbId, String eventName, Callback<Void> callback) {
        super(Void.class, callback);

        this.stbId = stbId;
        this.eventName = eventName;
    }

    /**
     * Completes with null on success. A ReasonException from the controller propagates to the
     * caller.
     */
    @Override
    public final Void loadDataFromNetwork() throws ReasonException {
        return subscribeEvent();
    }

    /**
     * Run the request process and return the result
     *
     * @return The result from the request
     */
    private Void subscribeEvent() throws ReasonException {
        final long start = System.currentTimeMillis();
        try {
            Object[] startArgs = {uuid, stbId, eventName};

            settings.subscribeEvents(stbId, eventName);
        } catch (ReasonException e) {
            // The exception is rethrown unchanged after this call, so the caller still sees the
            // failure.
            CompanionHelper.logError(TAG, e, "{0} | Failed to retrieve devices", uuid);
            throw e;
        } finally {
            Object[] finishArgs = {uuid, stbId, eventName, System.currentTimeMillis() - start};
        }
        return null;
    }
}
