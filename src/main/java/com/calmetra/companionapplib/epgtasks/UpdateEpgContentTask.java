package com.calmetra.companionapplib.epgtasks;

import android.os.Bundle;
import android.util.Pair;

import com.calmetra.companionapplib.channellogo.EpgTimeUtils;
import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.request.callback.EmptyCallback;
import com.calmetra.companionapplib.request2.ChannelRequest;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Brings the programmes of a channel list up to date for the stored days
 * (epgcontent.data.storage): every channel day after the day of the channel's latest stored
 * programme gets a CreateProgramsTask, kept under its channel and day until it ends, which then
 * reports the progress. With nothing to fetch the update is skipped.
 */
public final class UpdateEpgContentTask extends ChannelRequest<Boolean> {

    private String deviceUdn;
    private String channelListId;

    public UpdateEpgContentTask(String deviceUdn, String channelListId, Callback<Boolean> callback) {
        super(Boolean.class, callback);
        this.deviceUdn = deviceUdn;
        this.channelListId = channelListId;
    }

    @Override
    public final Boolean loadDataFromNetwork() {
        // Programmes that started before yesterday are not kept.
        manager.countSchedules(EpgTimeUtils.getDayStartTimestamp(-1));
        Map<String, Integer> latestStarts = manager.loadChannelCounts();

        List<Pair<String, Integer>> updates = new ArrayList<>();
        for (Channel channel : manager.loadAllEntries()) {
            if (!channelListId.equals(channel.channelListId)) {
                continue;
            }
            Integer latestStart = latestStarts.get(channel.locator);
            int firstDay = latestStart == null ? 0 : Math.max(0, EpgTimeUtils.getDayOffset(latestStart) + 1);
            for (int day = firstDay; day < EpgTimeUtils.storageDays; day++) {
                // A channel day already being fetched is left to that request.
                if (!hasUuid(channel.locator, day)) {
                    updates.add(new Pair<>(channel.locator, day));
                }
            }
        }
        if (updates.isEmpty()) {
            // Channel days still being fetched report the progress and the completion themselves.
            if (countUuids() == 0) {
                LocalBroadcaster.sendBroadcast(CompanionAction.EPG_CONTENT_UDPATE_SKIPPED);
            }
            return false;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("totalUpdates", updates.size());
        bundle.putInt("remainingUpdates", updates.size());
        LocalBroadcaster.sendBroadcast(CompanionAction.EPG_CONTENT_UPDATE_STARTED, bundle);
        // Every request is kept before any of them can end and count the ones left.
        synchronized (UpdateEpgContentTask.class) {
            for (Pair<String, Integer> update : updates) {
                putUuid(update.first, update.second, RequestFactory.createPrograms(deviceUdn, update.first, update.second,
                        updates.size(), new EmptyCallback()));
            }
        }
        return true;
    }
}
