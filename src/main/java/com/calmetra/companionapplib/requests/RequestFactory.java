/*
 * Offers one static entry point per companion-app operation: most build the matching task or image
 * request from their arguments and hand it to RequestHelper's submit or dispatch, returning the
 * request id where one is produced. A few choose a task or fill in defaults, such as picking a
 * program-list task by network type or replacing a null QueryParams with a freshly built default
 * query. The one instance method, handleUpdate, keeps per-id state in entries so stale STB
 * notifications are dropped before the matching update task is submitted. It is synchronized so
 * that concurrent notifications see a consistent map.
 */
package com.calmetra.companionapplib.requests;

import android.widget.ImageView;

import com.calmetra.companionapplib.manager.ConnectivityManager;
import com.calmetra.companionapplib.manager.NetworkType;
import com.calmetra.companionapplib.model.ActivationPeriod;
import com.calmetra.companionapplib.model.ChannelCollection;
import com.calmetra.companionapplib.model.ChannelListPair;
import com.calmetra.companionapplib.model.EpgGenreList;
import com.calmetra.companionapplib.model.ForcedRecordingType;
import com.calmetra.companionapplib.model.ItemList;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.ProgramItemList;
import com.calmetra.companionapplib.model.ProgramList;
import com.calmetra.companionapplib.model.QueryParams;
import com.calmetra.companionapplib.model.RecordingList;
import com.calmetra.companionapplib.model.RecordingScope;
import com.calmetra.companionapplib.model.RecordingType;
import com.calmetra.companionapplib.model.RemoteKey;
import com.calmetra.companionapplib.model.RepetitionType;
import com.calmetra.companionapplib.model.SearchQueryBuilder;
import com.calmetra.companionapplib.model.StbDeviceList;
import com.calmetra.companionapplib.model.SuggestionType;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodAssetList;
import com.calmetra.companionapplib.model.VodNode;
import com.calmetra.companionapplib.model.VodNodeList;
import com.calmetra.companionapplib.model.VolumeState;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.request.callback.EmptyCallback;
import com.calmetra.companionapplib.task.CacheCheckTask;
import com.calmetra.companionapplib.task.CancelRecordingsTask;
import com.calmetra.companionapplib.task.ChannelListTask;
import com.calmetra.companionapplib.task.CheckReminderTask;
import com.calmetra.companionapplib.task.GenreListTask;
import com.calmetra.companionapplib.task.GetFirstProgramPageTask;
import com.calmetra.companionapplib.task.GetPagedProgramListTask;
import com.calmetra.companionapplib.task.GetProgramByIdTask;
import com.calmetra.companionapplib.task.GetProgramListTask;
import com.calmetra.companionapplib.task.GetProgramsWithUpdateTask;
import com.calmetra.companionapplib.task.ReminderListTask;
import com.calmetra.companionapplib.task.ReminderTask;
import com.calmetra.companionapplib.task.RemoveReminderTask;
import com.calmetra.companionapplib.task.SelectedChannelTask;
import com.calmetra.companionapplib.task.TuneChannelTask;
import com.calmetra.companionapplib.epgtasks.CreateChannelListInfoTask;
import com.calmetra.companionapplib.epgtasks.CreateProgramsTask;
import com.calmetra.companionapplib.epgtasks.IncrementalUpdateEpgContentTask;
import com.calmetra.companionapplib.epgtasks.UpdateChannelsTask;
import com.calmetra.companionapplib.epgtasks.UpdateEpgContentTask;
import com.calmetra.companionapplib.epgupdate.ChannelSelectionTask;
import com.calmetra.companionapplib.epgupdate.EpgContentUpdateTask;
import com.calmetra.companionapplib.epgupdate.RecordingBookingTask;
import com.calmetra.companionapplib.epgupdate.StbUidUpdateTask;
import com.calmetra.companionapplib.epgupdate.UpdateChannelInfoTask;
import com.calmetra.companionapplib.epgupdate.UpdateChannelListTask;
import com.calmetra.companionapplib.epgupdate.VolumeStateTask;
import com.calmetra.companionapplib.image.source.PathImageRequest;
import com.calmetra.companionapplib.image.source.ResourceImageRequest;
import com.calmetra.companionapplib.task.input.SendCharacterTask;
import com.calmetra.companionapplib.task.recording.RecordingListTask;
import com.calmetra.companionapplib.task.recording.action.CancelRecordingTask;
import com.calmetra.companionapplib.task.recording.action.ScheduleEventRecordingTask;
import com.calmetra.companionapplib.task.recording.action.ScheduleManualRecordingTask;
import com.calmetra.companionapplib.task.recording.action.UpdateRecordingSettingsTask;
import com.calmetra.companionapplib.task.recording.action.UpdateRecordingsTask;
import com.calmetra.companionapplib.task.remote.SendKeyTask;
import com.calmetra.companionapplib.task.stb.DisconnectStbTask;
import com.calmetra.companionapplib.task.stb.GetAvailableStbTask;
import com.calmetra.companionapplib.task.stb.RegisterUpnpDeviceTask;
import com.calmetra.companionapplib.task.stb.SubscribeEventOnStbTask;
import com.calmetra.companionapplib.task.stb.UnsubscribeEventOnStbTask;
import com.calmetra.companionapplib.task.vod.AddToWishlistTask;
import com.calmetra.companionapplib.task.vod.BookVodAssetTask;
import com.calmetra.companionapplib.task.vod.GetVodAssetTask;
import com.calmetra.companionapplib.task.vod.GetVodAssetsTask;
import com.calmetra.companionapplib.task.vod.GetVodNodesTask;
import com.calmetra.companionapplib.task.vod.GetVodSubNodesTask;
import com.calmetra.companionapplib.task.vod.GetWishlistTask;
import com.calmetra.companionapplib.task.vod.IsInWishlistTask;
import com.calmetra.companionapplib.task.vod.RemoveFromWishlistTask;
import com.calmetra.companionapplib.task.vod.SearchVodSuggestionsTask;
import com.calmetra.companionapplib.volume.GetVolumeStateTask;
import com.calmetra.companionapplib.volume.SetVolumeStateLevelTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Extends RequestHelper to reach its package-level submit and dispatch. Instances exist only for
 * handleUpdate and its entries map; every other member is static.
 */
public final class RequestFactory extends RequestHelper {

    /**
     * Per instance, maps each notification id passed to handleUpdate to the entry last stored for
     * it. Keys are compared exactly, so ids that differ only in case get separate entries, even
     * though handleUpdate dispatches on them case-insensitively. The map is read and written only
     * inside the synchronized handleUpdate.
     */
    private Map<String, CacheEntry> entries = new HashMap<String, CacheEntry>();

    /**
     * Returns null instead of an id when no RequestManager is available (see
     * RequestHelper.submit). The same holds for every UUID returned from this class, since each
     * one comes from submit.
     */
    public static UUID scheduleManualRecording(String channelLocator, String repetitionType,
                                               int preRollSeconds, int postRollSeconds,
                                               RepetitionType repetitionPeriod,
                                               ActivationPeriod quality, Callback<String> cb) {
        return submit(new ScheduleManualRecordingTask(channelLocator, repetitionType,
                preRollSeconds, postRollSeconds, repetitionPeriod, quality, cb));
    }

    public static UUID updateRecordingSettings(String channelLocator, int preRollSeconds,
                                               int postRollSeconds, RepetitionType repetitionPeriod,
                                               ActivationPeriod startPadding,
                                               final Callback<Boolean> cb) {
        return submit(new UpdateRecordingSettingsTask(channelLocator, preRollSeconds, postRollSeconds,
                repetitionPeriod, startPadding, cb));
    }

    public static UUID updateRecordings(String channelLocator, String scheduledRecordingEventId,
                                        Map<String, Boolean> updateParameters, final Callback<Boolean> cb) {
        return submit(new UpdateRecordingsTask(channelLocator, scheduledRecordingEventId,
                updateParameters, cb));
    }

    public static UUID cancelRecording(String channelLocator, String scheduledRecordingEventId,
                                       RecordingScope recordingScope, final Callback<String> cb) {
        return submit(new CancelRecordingTask(channelLocator, scheduledRecordingEventId,
                recordingScope, cb));
    }

    public static UUID getRecordings(RecordingType recordingType, final Callback<RecordingList> cb) {
        return submit(new RecordingListTask(cb));
    }

    public static UUID scheduleEventRecording(String channelLocator, String scheduledRecordingEventId,
                                              int startTime, int preRollSeconds, int postRollSeconds,
                                              ForcedRecordingType forcedRecordingType,
                                              Callback<String> cb) {
        return submit(new ScheduleEventRecordingTask(channelLocator, scheduledRecordingEventId,
                startTime, preRollSeconds, postRollSeconds, forcedRecordingType, cb));
    }


    /**
     * Shorthand for displayImage with blur off and progressViewVisibility 0, so the request keeps
     * its default errorDrawable. A null or empty imageUrl loads nothing.
     */
    public static void showImage(String imageUrl, int width, int height, boolean circleTransform,
                                 ImageView imageView) {
        displayImage(imageUrl, width, height, circleTransform, false, imageView, 0);
    }

    /**
     * Loads a drawable resource id rather than a URL, so unlike displayImage there is no
     * empty-input check. The request is dropped silently when no RequestManager exists.
     */
    public static void showFlaggedImage(int resource, int width, int height, boolean roundedTransform,
                                        boolean blurTransform, boolean darkenTransform,
                                        ImageView imageView) {
        dispatch(new ResourceImageRequest(resource, width, height, roundedTransform, blurTransform,
                darkenTransform, imageView));
    }

    /**
     * Builds a PathImageRequest and hands it to dispatch without returning an id, so callers have
     * nothing to pass to cancel. Example: a call with progressViewVisibility 5 sets errorDrawable
     * to 5 before dispatch, while the same call with 0 keeps the default.
     */
    public static void displayImage(String imageUrl, int width, int height,
                                    boolean roundedTransform, boolean blurTransform, ImageView imageView,
                                    int progressViewVisibility) {
        // Null or empty URLs are skipped entirely: no request is built and nothing is dispatched
        // for the ImageView.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            PathImageRequest request = new PathImageRequest(imageUrl, width, height, roundedTransform,
                    blurTransform, imageView);
            // Zero or negative leaves the request's own default errorDrawable unchanged.
            if (progressViewVisibility > 0) {
                request.errorDrawable = progressViewVisibility;
            }
            dispatch(request);
        }
    }

    public static UUID submitDeviceName(String deviceId, String deviceName, Callback<Boolean> cb) {
        return submit(new RegisterUpnpDeviceTask(deviceId, deviceName, cb));
    }

    /**
     * Submits a CacheCheckTask for the locator rather than a tuning task; tuneChannel is the call
     * that takes a player and channel id.
     */
    public static UUID selectChannel(String channelLocator, Callback<Boolean> cb) {
        return submit(new CacheCheckTask(channelLocator, cb));
    }

    public static UUID sendKey(String deviceId, RemoteKey key, Callback<Boolean> cb) {
        return submit(new SendKeyTask(deviceId, key, cb));
    }

    /**
     * Fire-and-forget: the request id is discarded and the result goes to an EmptyCallback, so the
     * caller gets no id to pass to cancel.
     */
    public static void subscribeEvent(String event, String deviceId) {
        submit(new SubscribeEventOnStbTask(event, deviceId, new EmptyCallback()));
    }

    public static UUID fetchVolumeState(String playerId, Callback<VolumeState> cb) {
        return submit(new GetVolumeStateTask(playerId, cb));
    }

    public static UUID setVolumeLevel(String playerId, int volumeLevel, Callback<Boolean> cb) {
        return submit(new SetVolumeStateLevelTask(playerId, volumeLevel, cb));
    }

    public static UUID bookVodAsset(String vodAssetType, String vodAssetId, Callback<Boolean> cb) {
        return submit(new BookVodAssetTask(vodAssetType, vodAssetId, cb));
    }

    /**
     * Hands the whole id list to one CancelRecordingsTask, giving a single request id for the
     * batch; cancelRecording handles one event with a scope instead.
     */
    public static UUID submitList(List<String> recordingIdList, Callback<Boolean> cb) {
        return submit(new CancelRecordingsTask(recordingIdList, cb));
    }

    /**
     * Like subscribeEvent, no id is returned and the result goes to an EmptyCallback, but only the
     * event name is sent, without a device id.
     */
    public static void unsubscribeEvent(String event) {
        submit(new UnsubscribeEventOnStbTask(event, new EmptyCallback()));
    }

    /**
     * No callback is supplied here, so the returned id is the caller's only handle on the request.
     */
    public static UUID fetchSelectedChannel(String dataGridStart) {
        return submit(new SelectedChannelTask(dataGridStart));
    }

    /**
     * dataGridStart is an int here but a String in fetchSelectedChannel; each is forwarded to its
     * task as given.
     */
    public static UUID tuneChannel(String playerId, String channelId, String maxSamplesCount,
                                          int dataGridStart, Callback<Boolean> cb) {
        return submit(new TuneChannelTask(playerId, channelId, maxSamplesCount,
                dataGridStart, cb));
    }

    public static UUID updateChannels(String channelId, String channelNumber, Callback<Boolean> cb) {
        return submit(new UpdateChannelsTask(channelId, channelNumber, cb));
    }

    public static UUID createPrograms(String palletId, String channelId, int eventId, int maxChunkSize,
                                     Callback<Boolean> cb) {
        return submit(new CreateProgramsTask(palletId, channelId, eventId, maxChunkSize, cb));
    }

    public static UUID fetchChannelListInfo(final String channelLocator, Callback<ChannelListPair> callback) {
        return submit(new CreateChannelListInfoTask(channelLocator, callback));
    }

    // Channel list

    /**
     * Requests the channel list with list code -200.
     *
     * @param callback {@link Callback} {@link ChannelCollection}
     */
    public static UUID fetchAllChannels(Callback<ChannelCollection> callback) {
        return submitByCode(-200, callback);
    }

    /**
     * Requests the channel list with the given list code.
     *
     * @param code     The list code
     * @param callback {@link Callback} {@link ChannelCollection}
     */
    public static UUID fetchChannelsByGenre(int code, Callback<ChannelCollection> callback) {
        return submitByCode(code, callback);
    }

    /**
     * Requests the channel list with list code -100.
     *
     * @param callback {@link Callback} {@link ChannelCollection}
     */
    public static UUID fetchFavoriteChannels(Callback<ChannelCollection> callback) {
        return submitByCode(-100, callback);
    }

    /**
     * Shared by the three channel-list methods so that every list code reaches the same
     * ChannelListTask. fetchChannelsByGenre passes the caller's code through unchecked.
     */
    private static UUID submitByCode(int code, Callback<ChannelCollection> callback) {
        return submit(new ChannelListTask(code, callback));
    }

    /**
     * Handles an event notification from the STB. Per event name, a notification older
     * than the last handled one is skipped; otherwise the matching update task is submitted.
     */
    public final synchronized void handleUpdate(String source, long timestamp, String id, String data) {
        // Only ids seen before are checked for staleness; the first notification for an id always
        // passes.
        if (entries.containsKey(id)) {
            final CacheEntry e = entries.get(id);
            // RecordingBookingState is judged by wall-clock time instead of the incoming
            // timestamp. It is dropped only when the clock now reads earlier than when the stored
            // entry was created, for example after the device clock is set back.
            if (id.equalsIgnoreCase("RecordingBookingState")) {
                if (System.currentTimeMillis() < e.timestamp) {

                    return;
                }
            } else {
                // Other ids drop strictly older notifications. Example: with a stored version of
                // 1000, an incoming 999 is skipped, while 1000 or 1001 is accepted and replaces
                // the entry.
                if (timestamp < e.version) {

                    return;
                }
            }
        }

        // The entry is stored before dispatch, and also for ids with no matching branch below. A
        // later, older notification for the same id is therefore dropped even if this one's task
        // could not be submitted or no task exists for that id.
        entries.put(id, new CacheEntry(timestamp));
        // Ids match case-insensitively, and each recognised id maps to one update task that
        // receives the raw data string; the task's id is discarded. An unrecognised id submits
        // nothing but still keeps its entry.
        if (id.equalsIgnoreCase("ConfigurationInfo")) {
            submit(new StbUidUpdateTask(data));
        } else if (id.equalsIgnoreCase("VolumeState")) {
            submit(new VolumeStateTask(data));
        } else if (id.equalsIgnoreCase("SelectedChannel")) {
            submit(new ChannelSelectionTask(data));
        } else if (id.equalsIgnoreCase("ChannelListInfo")) {
            submit(new UpdateChannelListTask(data));
        } else if (id.equalsIgnoreCase("ChannelInfoHash")) {
            submit(new UpdateChannelInfoTask(data));
        } else if (id.equalsIgnoreCase("UpdateInfo")) {
            submit(new EpgContentUpdateTask(data));
        } else if (id.equalsIgnoreCase("RecordingBookingState")) {
            submit(new RecordingBookingTask(data));
        }

    }

    /**
     * Sends a character input to the given player.
     *
     * @param number   The input to send
     * @param playerId The player id
     * @param cb       {@link Callback} {@link Boolean}
     */
    public static UUID sendCharacter(String deviceId, int character,
                                       Callback<Boolean> cb) {
        return submit(new SendCharacterTask(deviceId, character, cb));
    }


    public static UUID fetchProgram(String eventId, int increase, Callback<Program> callback) {
        return submit(new GetProgramByIdTask(eventId, increase, callback));
    }

    public static UUID fetchPagedProgramList(String query, List<SuggestionType> types,
                                 Callback<ItemList> callback) {
        return submit(new GetPagedProgramListTask(query, types, callback));
    }

    public static UUID fetchFirstProgramPage(String deviceId, final int cacheEntityToVersion,
                                            Callback<ProgramList> callback) {
        return submit(new GetFirstProgramPageTask(deviceId, cacheEntityToVersion, callback));
    }

    public static UUID addReminder(Program program, String message, Callback<Boolean> callback) {
        return submit(new ReminderTask(program, message, callback));
    }

    /**
     * Only channelLocator and eventId are sent, unlike addReminder, which passes the whole
     * Program. A null program throws NullPointerException here before anything is submitted.
     */
    public static UUID removeReminder(Program program, Callback<Boolean> callback) {
        return submit(new RemoveReminderTask(program.channelLocator, program.eventId, callback));
    }

    /**
     * The argument order differs from GenreListTask: the callback comes first here but is passed
     * second to the task.
     */
    public static UUID fetchGenres(final Callback<EpgGenreList> cb, List<Integer> p) {
        return submit(new GenreListTask(p, cb));
    }

    /**
     * Chooses the task by connection: on WIFI it submits a GetProgramsWithUpdateTask; otherwise it
     * submits a GetProgramListTask, including when currentNetworkType is null. Calling equals on
     * the WIFI constant keeps a null network type from throwing.
     */
    public static UUID fetchPrograms(String eventId, int value, Callback<ProgramList> callback) {
        return NetworkType.WIFI.equals(ConnectivityManager.currentNetworkType)
                ? submit(new GetProgramsWithUpdateTask(eventId, value, callback))
                : submit(new GetProgramListTask(eventId, value, callback));
    }

    /**
     * A null queryParams is replaced with a fresh default from
     * SearchQueryBuilder.create().build(). Every VOD fetch method below that takes QueryParams
     * repeats the same substitution, so tasks never receive null.
     */
    public static UUID fetchVodAssets(String method, QueryParams queryParams, Callback<VodAssetList> callback) {
        return submit(new GetVodAssetsTask(method, queryParams == null ? SearchQueryBuilder.create().build() : queryParams, callback));
    }

    /**
     * This overload also passes startIndex to GetVodAssetsTask; null queryParams is handled as in
     * the overload above.
     */
    public static UUID fetchVodAssets(String method, int startIndex, QueryParams queryParams,
                                      Callback<VodAssetList> callback) {
        return submit(new GetVodAssetsTask(method, startIndex,
                queryParams == null ? SearchQueryBuilder.create().build() : queryParams, callback));
    }

    public static UUID fetchVodAsset(String outputReference, String matchingIds, QueryParams queryParams,
                                  Callback<VodAsset> mLoadedCallback) {
        return submit(new GetVodAssetTask(outputReference, matchingIds,
                queryParams == null ? SearchQueryBuilder.create().build() : queryParams, mLoadedCallback));
    }

    public static UUID fetchVodNodes(String nodeLocator, int startIndex, QueryParams queryParams,
                                  Callback<VodNode> mLoadedCallback) {
        return submit(new GetVodNodesTask(nodeLocator, startIndex, queryParams == null ?
                SearchQueryBuilder.create().build() : queryParams, mLoadedCallback));
    }

    public static UUID fetchVodSubNodes(String eventId, int pageSize, QueryParams queryParams,
                                     Callback<VodNodeList> callback) {
        return submit(new GetVodSubNodesTask(eventId, pageSize, queryParams == null ?
                SearchQueryBuilder.create().build() : queryParams, callback));
    }

    public static UUID fetchWishlist(Callback<VodAssetList> callback) {
        return submit(new GetWishlistTask(callback));
    }

    public static UUID isInWishlist(String query, Callback<Boolean> mLoadedCallback) {
        return submit(new IsInWishlistTask(query, mLoadedCallback));
    }

    public static UUID fetchDeviceList(final Callback<StbDeviceList> callback) {
        return submit(new GetAvailableStbTask(callback));
    }

    /**
     * Takes the same query, type list and ItemList callback as fetchPagedProgramList, plus stbId,
     * but submits a SearchVodSuggestionsTask instead.
     */
    public static UUID searchVodSuggestions(String stbId, String query, List<SuggestionType> searchTypes,
                                   Callback<ItemList> callback) {
        return submit(new SearchVodSuggestionsTask(stbId, query, searchTypes, callback));
    }

    /**
     * Submits a DisconnectStbTask with an EmptyCallback and discards its id, so the caller learns
     * nothing about its outcome.
     */
    public static void registerDefaults() {
        submit(new DisconnectStbTask(new EmptyCallback()));
    }

    /**
     * Adding and removing take the whole VodAsset, while isInWishlist takes only a query string.
     */
    public static UUID addToWishlist(VodAsset asset, Callback<Boolean> mLoadedCallback) {
        return submit(new AddToWishlistTask(asset, mLoadedCallback));
    }

    public static UUID removeFromWishlist(VodAsset asset, Callback<Boolean> mLoadedCallback) {
        return submit(new RemoveFromWishlistTask(asset, mLoadedCallback));
    }

    public static UUID updateEpgContent(String result, String locator, Callback<Boolean> callback) {
        return submit(new UpdateEpgContentTask(result, locator, callback));
    }

    /**
     * The String eventId and the int eventId2 are forwarded in this order to
     * IncrementalUpdateEpgContentTask.
     */
    public static UUID updateEpgContentIncrementally(String eventId, String channelId, int eventId2,
                                        Callback<Boolean> callback) {
        return submit(new IncrementalUpdateEpgContentTask(eventId, channelId, eventId2, callback));
    }

    public static UUID fetchReminders(final Callback<ProgramItemList> callback) {
        return submit(new ReminderListTask(callback));
    }

    /**
     * Submits a CheckReminderTask keyed by palletId.
     */
    public static UUID submitFlagByName(String palletId, Callback<Boolean> callback) {
        return submit(new CheckReminderTask(palletId, callback));
    }
}
