/*
 * One of the per-channel-day requests that UpdateEpgContentTask starts and keeps. It fetches the
 * day's slots, stores the programmes, then in a finally block drops itself and broadcasts
 * progress, so the remaining count falls even when fetching throws; only afterwards, and only if
 * programmes were stored, does it announce the updated channel day.
 */
package com.calmetra.companionapplib.epgtasks;

import android.os.Bundle;
import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.channellogo.EpgTimeUtils;
import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.request2.ChannelRequest;

import java.util.List;

/**
 * Fetches and stores the programmes of one channel for one day (0 is today). When it ends, even
 * by failure, it drops its channel and day from the running requests and reports the EPG content
 * update progress: of totalUpdates, the requests still kept remain; none left completes the
 * update.
 */
public final class CreateProgramsTask extends ChannelRequest<Boolean> {

    private String deviceUdn;
    private String channelLocator;
    private int day;
    private int totalUpdates;

    public CreateProgramsTask(String deviceUdn, String channelLocator, int day, int totalUpdates, Callback<Boolean> callback) {
        super(Boolean.class, callback);
        this.deviceUdn = deviceUdn;
        this.channelLocator = channelLocator;
        this.day = day;
        this.totalUpdates = totalUpdates;
    }

    @Override
    public final Boolean loadDataFromNetwork() throws ErrorCodeException, ReasonException {
        boolean stored = false;
        try {
            // When the STB is not ready nothing is fetched, yet the finally block still removes
            // this request and reports progress.
            if (CompanionHelper.isStbReady()) {
                List<Program> programs = fetchEvents(ConfigurationManager.getString("device_uuid"), deviceUdn, channelLocator,
                        EpgTimeUtils.getDaySlots(day));
                storeEvents(programs);
                // An empty day counts as not stored, so no programme update is announced for it.
                stored = !programs.isEmpty();
            }
        } finally {
            int remainingUpdates;
            // Locked on the same class as UpdateEpgContentTask's loop that keeps the requests, so
            // the removal and the count cannot interleave with requests still being kept.
            synchronized (UpdateEpgContentTask.class) {
                removeUuid(channelLocator, day, false);
                remainingUpdates = countUuids();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("totalUpdates", totalUpdates);
            bundle.putInt("remainingUpdates", remainingUpdates);
            // Example: with 10 requests kept, the first one to end reports 9 remaining as in
            // progress, and the last one reports 0 and so sends the completion.
            LocalBroadcaster.sendBroadcast(remainingUpdates == 0 ? CompanionAction.EPG_CONTENT_UPDATE_COMPLETED
                    : CompanionAction.EPG_CONTENT_UPDATE_IN_PROGRESS, bundle);
        }
        if (stored) {
            Bundle bundle = new Bundle();
            bundle.putString("channelLocator", channelLocator);
            bundle.putInt("startDay", day);
            LocalBroadcaster.sendBroadcast(CompanionAction.EPG_PROGRAMS_UPDATE_COMPLETED, bundle);
        }
        return stored;
    }
}
