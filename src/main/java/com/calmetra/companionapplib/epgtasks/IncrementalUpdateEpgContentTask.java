/*
 * Fetches every stored day of one channel again, in turn, announcing each day once it is stored,
 * then records the new update date and announces the background update. Unlike the full content
 * update, it keeps no requests by channel and day, and a fetch that throws stops the loop before
 * the date is recorded.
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
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.request2.ChannelRequest;

/**
 * Fetches again the programmes of one channel, from today to the day of its latest stored
 * programme, after the STB reported newer editorial data for it; the channel's last update then
 * takes the reported date.
 */
public final class IncrementalUpdateEpgContentTask extends ChannelRequest<Boolean> {

    private String deviceUdn;
    private String channelLocator;
    private int updateDate;

    public IncrementalUpdateEpgContentTask(String deviceUdn, String channelLocator, int updateDate, Callback<Boolean> callback) {
        super(Boolean.class, callback);
        this.deviceUdn = deviceUdn;
        this.channelLocator = channelLocator;
        this.updateDate = updateDate;
    }

    @Override
    public final Boolean loadDataFromNetwork() throws ErrorCodeException, ReasonException {
        // Returns false without changing the stored update date when the STB is not ready.
        if (!CompanionHelper.isStbReady()) {
            return false;
        }
        Integer latestStart = manager.loadChannelCounts().get(channelLocator);
        // A channel with no stored programmes still gets today; if its latest start falls on day
        // offset 2, days 0 to 2 are fetched.
        int lastDay = latestStart == null ? 0 : EpgTimeUtils.getDayOffset(latestStart);
        for (int day = 0; day <= lastDay; day++) {
            storeEvents(fetchEvents(ConfigurationManager.getString("device_uuid"), deviceUdn, channelLocator, EpgTimeUtils.getDaySlots(day)));
            Bundle bundle = new Bundle();
            bundle.putString("channelLocator", channelLocator);
            bundle.putInt("startDay", day);
            LocalBroadcaster.sendBroadcast(CompanionAction.EPG_PROGRAMS_UPDATE_COMPLETED, bundle);
        }
        // Recorded only after every day has been stored.
        manager.updateEntryStatus(channelLocator, updateDate);
        LocalBroadcaster.sendBroadcast(CompanionAction.EPG_BACKGROUND_CONTENT_UPDATE_COMPLETED);
        return true;
    }
}
