/*
 * Runs the device's channel-related SOAP actions through RcManager.invokeAction and turns the
 * replies into model objects. fetchChannelList chains three calls: GetChannelListDetail for the
 * list entries, GetChannelDetails for per-locator details and GetUpdateInfo for update dates, and
 * then joins them by locator in buildChannelCollection. fetchEvents pulls EPG events slot by slot
 * and removes duplicates, and the store methods persist results through the DatabaseManager. A
 * static map shared by all instances tracks request UUIDs under a channelListId_genreId key, so
 * callers can check, register and cancel running work. Every invokeAction call and parser is
 * tagged with this request's uuid field, which setUuid fills.
 */
package com.calmetra.companionapplib.request2;

import android.util.Pair;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.channellogo.EpgTimeUtils;
import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.DatabaseManager;
import com.calmetra.companionapplib.manager.RcManager;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.ChannelCollection;
import com.calmetra.companionapplib.model.ChannelList;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.details.ChannelDetails;
import com.calmetra.companionapplib.model.details.ChannelListDetail;
import com.calmetra.companionapplib.model.details.ChannelListDetailEntry;
import com.calmetra.companionapplib.model.details.UpdateInfo;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.command.ValueCommand;
import com.calmetra.companionapplib.command.channeldetail.ChannelDetailsCommand;
import com.calmetra.companionapplib.command.channellist.ChannelListCommand;
import com.calmetra.companionapplib.command.event.EventInfoCommand;
import com.calmetra.companionapplib.command.event.UpdateInfoCommand;
import com.calmetra.companionapplib.request.RequestXml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Base class of requests that query the channel services of the device.
 * Keeps the uuids of running requests by channel list id and genre id.
 */
public abstract class ChannelRequest<T> extends BaseRequest<T> {

    public DatabaseManager manager;
    protected RcManager settings;

    /**
     * Static and concurrent, so every ChannelRequest instance and thread sees the same entries;
     * keys are built as channelListId + "_" + genreId, so list "A" with genre -200 gives "A_-200".
     */
    private static ConcurrentMap<String, UUID> uuidsByKey = new ConcurrentHashMap<>();

    /**
     * Type code 1 marks channel requests; settings and manager come from the shared
     * CompanionAppLib accessors.
     */
    public ChannelRequest(Class<T> clazz, int max, Callback<T> callback) {
        super(clazz, 1, max, callback);

        this.settings = CompanionAppLib.getShareManager();
        this.manager = CompanionAppLib.getRecordingManager();
    }

    /**
     * Defaults the priority to 50.
     */
    public ChannelRequest(Class<T> clazz, Callback<T> callback) {
        this(clazz, 50, callback);
    }

    /**
     * Returns null when the list detail is null, and in that case the other two actions are not
     * sent. Otherwise it pairs the list header with its channels, which stay empty if the detail
     * has no entries. ErrorCodeException or ReasonException from any of the three actions
     * propagates to the caller.
     */
    protected final Pair<ChannelList, ChannelCollection> fetchChannelList(String address, String channelListId) throws ErrorCodeException, ReasonException {
        // GetChannelListDetail
        ChannelListDetail channelListDetail = fetchChannelListDetail(address, channelListId);
        if (channelListDetail == null) {
            return null;
        }

        // The header comes only from the detail's hash and name, so it is built even when entries
        // are null.
        final ChannelList channelList = ChannelList.create(channelListId, channelListDetail.hash, channelListDetail.name);

        // GetChannelDetails
        Map<String, String> requestData = new HashMap<>();
        requestData.put("uuid", ConfigurationManager.getString("device_uuid"));
        // An empty locators value is sent; the reply is used below as a map keyed by locator.
        requestData.put("locators", "");
        Map<String, ChannelDetails> channelDetails = settings.invokeAction(uuid, address, "urn:nds-com:serviceId:Channel", "GetChannelDetails", requestData, new ChannelDetailsCommand(uuid));

        // GetUpdateInfo
        requestData = new HashMap<>();
        requestData.put("uuid", ConfigurationManager.getString("device_uuid"));
        // Update dates come from a different service than the channel details, but they are still
        // keyed by locator for the join.
        Map<String, UpdateInfo> updateInfos = settings.invokeAction(uuid, address, "urn:nds-com:serviceId:Editorial-Data", "GetUpdateInfo", requestData, new UpdateInfoCommand(uuid));

        // Build collection
        ChannelCollection collection = new ChannelCollection();

        // Without entries, the empty collection created above is returned, not null.
        if (channelListDetail.entries != null) {
            collection = buildChannelCollection(channelListId, channelListDetail.entries, channelDetails, updateInfos);
        }

        return new Pair<>(channelList, collection);
    }

    /**
     * Returns the channelInfoHash value of the GetChannelInfoHash reply; storeChannelList saves
     * such a hash under channel_info_hash.
     */
    protected final String fetchChannelInfoHash(String address) throws ErrorCodeException, ReasonException {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("uuid", ConfigurationManager.getString("device_uuid"));
        return settings.invokeAction(uuid, address, "urn:nds-com:serviceId:Channel", "GetChannelInfoHash", requestData, new ValueCommand(uuid, "channelInfoHash"));
    }

    /**
     * Sends the list id together with the device uuid; a null result here makes fetchChannelList
     * stop early.
     */
    protected final ChannelListDetail fetchChannelListDetail(final String address, final String channelListId) throws ErrorCodeException, ReasonException {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("uuid", ConfigurationManager.getString("device_uuid"));
        requestData.put("channelListId", channelListId);
        return settings.invokeAction(uuid, address, "urn:nds-com:serviceId:Channel-List", "GetChannelListDetail", requestData, new ChannelListCommand(uuid));
    }

    /**
     * The uuid parameter goes into the request body, while this.uuid tags the invokeAction call
     * and the parser, so the two can differ. Each entry of events is a slot start, sent with
     * EpgTimeUtils.chunkSizeSeconds as its length, and one GetEventInfo action runs per entry, in
     * list order.
     */
    protected final List<Program> fetchEvents(final String uuid, final String address, final String channelLocator, final List<Integer> events) throws ErrorCodeException, ReasonException {
        final long time = System.currentTimeMillis();
        // Keys already added, so an event that two overlapping slots return is kept once.
        final Set<String> keys = new HashSet<>();
        final List<Program> allSchedules = new ArrayList<>();
        for (final int time2 : events) {
            Map<String, String> requestData = new HashMap<>();
            requestData.put("uuid", uuid);
            requestData.put("locator", channelLocator);
            requestData.put("language", "");
            requestData.put("timeSlot", RequestXml.timeSlotXml(String.valueOf(time2), String.valueOf(EpgTimeUtils.chunkSizeSeconds)));
            final Pair<Integer, List<Program>> schedules = settings.invokeAction(this.uuid, address, "urn:nds-com:serviceId:Editorial-Data", "GetEventInfo", requestData, new EventInfoCommand(this.uuid));
            // A null or empty event list for a slot adds nothing, and the loop moves on to the
            // next slot.
            if (schedules.second == null || schedules.second.isEmpty()) {
                (new Object[3])[0] = this.uuid;
                (new Object[3])[1] = time2;
                (new Object[3])[2] = schedules.first;
            } else {
                for (final Program schedule : schedules.second) {
                    // Identity is locator plus event id, so locator L with event 42 gives "L_42";
                    // the first occurrence wins, and arrival order is kept.
                    final String key = schedule.channelLocator + "_" + schedule.eventId;
                    if (!keys.contains(key)) {
                        keys.add(key);
                        allSchedules.add(schedule);
                    }
                }
                (new Object[5])[0] = this.uuid;
                (new Object[5])[1] = channelLocator;
                (new Object[5])[2] = time2;
                (new Object[5])[3] = allSchedules.size();
                (new Object[5])[4] = System.currentTimeMillis() - time;
            }
        }
        // Holds every unique event from all slots; it is empty if no slot returned any.
        return allSchedules;
    }

    /**
     * Joins the list entries with details and update dates by locator and keeps the list's entry
     * order.
     */
    private static ChannelCollection buildChannelCollection(String channelListId, List<ChannelListDetailEntry> entries,
                                                            Map<String, ChannelDetails> detailsByLocator,
                                                            Map<String, UpdateInfo> lastUpdateByLocator) {
        ChannelCollection collection = new ChannelCollection();

        for (ChannelListDetailEntry entry : entries) {
            ChannelDetails details = detailsByLocator.get(entry.locator);
            // Entries without channel details are skipped entirely.
            if (details == null) {
                (new Object[2])[0] = entry.number;
                (new Object[2])[1] = entry.locator;
                continue;
            }

            UpdateInfo updateInfo = lastUpdateByLocator.get(entry.locator);
            // A missing update date does not drop the channel; -1 is passed in place of the date.
            if (updateInfo == null) {
                (new Object[2])[0] = entry.number;
                (new Object[2])[1] = entry.locator;
            }

            collection.add(Channel.fromChannelInfo(channelListId, entry.number, entry.locator, updateInfo == null ? -1 : updateInfo.date, details));
        }

        return collection;
    }

    /**
     * Null or empty lists return before anything is written, so the stored hash is replaced only
     * when there are channels to save; the hash is written before the channels are passed to
     * manager.loadSearchResults.
     */
    protected final void storeChannelList(String channelInfoHash, List<Channel> channelList) {
        if (channelList == null || channelList.isEmpty()) {
            return;
        }

        ConfigurationManager.putString("channel_info_hash", channelInfoHash);
        manager.loadSearchResults(channelList);
    }

    /**
     * Skips null or empty input; otherwise it saves all events in a single saveSchedules call.
     */
    protected final void storeEvents(List<Program> schedules) {
        if (schedules == null || schedules.isEmpty()) {
            return;
        }

        manager.saveSchedules(schedules);
    }

    /**
     * True while an entry for the key exists, whichever instance added it.
     */
    public static boolean hasUuid(String channelListId, int genreId) {
        return uuidsByKey.containsKey(channelListId + "_" + genreId);
    }

    /**
     * Replaces any UUID already stored under the same key.
     */
    public final void putUuid(String channelListId, int genreId, UUID uuid) {
        uuidsByKey.put(channelListId + "_" + genreId, uuid);
    }

    /**
     * Removes the entry in every case; the request behind the UUID is stopped through uuidCache
     * only when forceCancel is set and an entry existed.
     */
    public final void removeUuid(String channelListId, int genreId, boolean forceCancel) {
        UUID uuid = uuidsByKey.remove(channelListId + "_" + genreId);
        if (uuid != null && forceCancel) {
            uuidCache.stopRequest(uuid);
        }
    }

    /**
     * Number of keys currently registered across all instances.
     */
    public static int countUuids() {
        return uuidsByKey.size();
    }
}
