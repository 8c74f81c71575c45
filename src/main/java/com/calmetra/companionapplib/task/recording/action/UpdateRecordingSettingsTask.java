/*
 * Passes five booking options (channel locator, start date, duration, repetition and activation
 * period) to one manager query and returns its boolean unchanged.
 */
package com.calmetra.companionapplib.task.recording.action;

import com.calmetra.companionapplib.model.ActivationPeriod;
import com.calmetra.companionapplib.model.RepetitionType;
import com.calmetra.companionapplib.request2.ChannelRequest;
import com.calmetra.companionapplib.request.callback.Callback;

/**
 * Works only through the local manager; no service action is invoked. The callback receives
 * whether a stored recording matched and was removed.
 */
public final class UpdateRecordingSettingsTask extends ChannelRequest {

    private String channelLocator;
    private int startDate;
    private int duration;
    private RepetitionType repetition;
    private ActivationPeriod activationPeriod;

    public UpdateRecordingSettingsTask(final String channelLocator, final int startDate,
            final int duration, final RepetitionType repetition,
            final ActivationPeriod activationPeriod, final Callback<Boolean> callback) {
        super(Boolean.class, callback);
        this.channelLocator = channelLocator;
        this.startDate = startDate;
        this.duration = duration;
        this.repetition = repetition;
        this.activationPeriod = activationPeriod;
    }

    @Override
    public final Object loadDataFromNetwork() {
        return updateRecordingSettings();
    }

    /**
     * There is no readiness check or service call here, so neither ErrorCodeException nor
     * ReasonException is declared; runtime exceptions from the manager propagate once the finally
     * block has run.
     */
    private Boolean updateRecordingSettings() {
        final long beginTime = System.currentTimeMillis();
        final boolean removed;
        try {
            Object[] objArr = new Object[]
                    {uuid, channelLocator, startDate, duration, repetition, activationPeriod};

            // removed is final and is assigned only here, so the method returns exactly what
            // hasRecordingWithOptions gives. Nulls for repetition or activationPeriod are
            // forwarded as they are, just as UpdateRecordingsTask.removeRecording passes explicit
            // nulls.
            removed = manager.hasRecordingWithOptions(channelLocator, startDate, duration, repetition, activationPeriod);
        } finally {
            Object[] objArr = new Object[]
                    {uuid, channelLocator, startDate, duration, repetition, activationPeriod,
                            System.currentTimeMillis() - beginTime};
        }

        return removed;
    }

}
