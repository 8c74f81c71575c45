package com.calmetra.companionapplib.task.recording.action;

import android.os.Bundle;
import android.support.v4.content.CompanionHelper;
import android.util.SparseArray;

import com.calmetra.companionapplib.channellogo.EpgTimeUtils;
import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;
import com.calmetra.companionapplib.model.ActivationPeriod;
import com.calmetra.companionapplib.model.Recording;
import com.calmetra.companionapplib.model.RecordingRequestStatus;
import com.calmetra.companionapplib.model.RecordingType;
import com.calmetra.companionapplib.model.RepetitionType;
import com.calmetra.companionapplib.model.details.RecordingInfo;
import com.calmetra.companionapplib.command.recording.RecordingCommand;
import com.calmetra.companionapplib.request2.ChannelRequest;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fetches the scheduled recordings from the service and reconciles them with the local store.
 * locatorFlags maps request ids to the outcome reported for each request. When it is null, the
 * fetched list is not applied and only the state hash is saved.
 */
public final class UpdateRecordingsTask extends ChannelRequest {

    private String endpoint;
    private String stateHash;
    private Map<String, Boolean> locatorFlags;

    public UpdateRecordingsTask(final String endpoint, final String stateHash,
            final Map<String, Boolean> locatorFlags, final Callback<Boolean> callback) {
        super(Boolean.class, callback);
        this.endpoint = endpoint;
        this.stateHash = stateHash;
        this.locatorFlags = locatorFlags;
    }

    @Override
    public final Object loadDataFromNetwork() throws ErrorCodeException, ReasonException {
        return updateRecordings();
    }

    private Boolean updateRecordings() throws ErrorCodeException, ReasonException {
        final long beginTime = System.currentTimeMillis();
        try {
            Object[] objArr = new Object[]{uuid, endpoint, stateHash};
            // When this check fails, nothing is fetched, the state hash is not saved and false is
            // returned.
            if (!CompanionHelper.isStbReady()) {
                return false;
            }
            final Map<String, String> inputs = new HashMap<>();
            inputs.put("uuid", ConfigurationManager.getString("device_uuid"));
            final List<RecordingInfo> result = settings.invokeAction(uuid, endpoint,
                    "urn:nds-com:serviceId:Recording-Booking", "GetScheduledRecording", inputs,
                    new RecordingCommand(uuid));
            if (locatorFlags != null) {
                // Order matters: addUnmatchedRecordings works on what reconcileRecordings leaves in result.
                final int totalBefore = manager.countPending();
                Object[] objArr2 = new Object[]{uuid, totalBefore};
                // Try to match new recordings with scheduled and or pending recordings
                reconcileRecordings(result);
                // Check if possible add recordings that may have been added remotely by re-syncing
                addUnmatchedRecordings(result);
            }
            // The hash is stored only after the fetch and reconciliation finish without an
            // exception, so a failed run keeps the previous hash.
            ConfigurationManager.putString("recording_booking_state_hash", stateHash);
            objArr = new Object[]{uuid, stateHash, result.size()};
        } catch (ReasonException e) {
            CompanionHelper.logError("UpdateRecordingsTask", e, "{0} | Could not find service", uuid);
            throw e;
        } catch (ErrorCodeException e) {
            CompanionHelper.logError("UpdateRecordingsTask", e, "{0} | Could not retrieve response", uuid);
            throw e;
        } finally {
            Object[] objArr =
                    new Object[]{uuid, endpoint, stateHash, (System.currentTimeMillis() - beginTime)};
        }

        // True means the fetch ran; individual local updates may still have failed.
        return true;
    }

    /**
     * Resolves the pending local recordings against the recordings reported by the service.
     *
     * @param otherRecordings the reported recordings; matched entries are removed from the list, confirmed adds put back
     */
    private void reconcileRecordings(final List<RecordingInfo> otherRecordings) {
        // Only local recordings from the start of today onward are considered.
        final List<Recording> localRecordings =
                manager.loadPendingRecordings(EpgTimeUtils.getDayStartTimestamp(0));
        RecordingInfo matchedRec = null;
        for (final Recording rec : localRecordings) {
            boolean success = false;
            // Entries without a request id are removed locally without consulting the flags.
            if (rec.requestId == null) {
                success = removeRecording(rec.eventId, rec.channelLocator, rec.startDate, rec.duration);
                Object[] objArr = new Object[]{uuid, rec.channelLocator, rec.eventId, success};
                continue;
            }
            Object[] objArr = null;
            final String requestId = rec.requestId;
            // A request with no reported outcome is left untouched for a later run.
            if (!locatorFlags.containsKey(requestId)) {
                continue;
            }
            objArr = new Object[]{uuid, rec.requestId};
            final boolean stbSuccess = locatorFlags.get(requestId).booleanValue();
            // A pending add is resolved only if the service list holds a matching event recording.
            // Otherwise it stays PENDING_ADD whatever the flag says.
            if (RecordingRequestStatus.PENDING_ADD.equals(rec.recordingState)) {
                // Try to match an existing recording to this "pending add" recording

                matchedRec = findMatchingRecording(otherRecordings, rec);
                // matchedRec was already taken out of otherRecordings, so it is not stored again
                // later, even when the add is treated as failed.
                if (matchedRec != null) {
                    objArr = new Object[]{uuid, rec.requestId, rec.recordingState};
                    if (stbSuccess) {
                        objArr = new Object[]{uuid, rec.requestId, rec.recordingState};
                        // The local entry takes the recording id, start date and duration reported
                        // by the service.
                        success = addOrUpdateRecording(matchedRec, rec.eventId, rec.channelLocator);
                        // Back in the list, so that addUnmatchedRecordings finds the recording
                        // reported and keeps it
                        otherRecordings.add(matchedRec);
                        notifyRecordingEvent(rec.eventId, rec.channelLocator, rec.startDate,
                                rec.duration, rec.requestId, matchedRec.id, true, false);

                    } else {
                        objArr = new Object[]{uuid, rec.requestId, rec.recordingState};
                        // For a failed add, the local entry is dropped and the broadcast carries
                        // the service id of the matched entry.
                        success = removeRecording(rec.eventId, rec.channelLocator, rec.startDate, rec.duration);
                        notifyRecordingEvent(rec.eventId, rec.channelLocator, rec.startDate,
                                rec.duration, rec.requestId, matchedRec.id, false, false);
                    }
                    objArr = new Object[]{matchedRec, success};
                }
            }
            else if (RecordingRequestStatus.PENDING_REMOVE.equals(rec.recordingState)) {
                /*
                 * Recording was marked to be removed
                 */
                if (stbSuccess) {
                    // On a reported success the entry is removed. On failure it is kept unchanged
                    // and only a broadcast is sent.
                    objArr = new Object[]{uuid, rec.requestId, rec.recordingState};
                    // Cancel was successful
                    success = removeRecording(rec.eventId, rec.channelLocator,
                            rec.startDate, rec.duration);
                    // Notify UI that a removal was just tried & succeeded
                    notifyRecordingEvent(rec.eventId, rec.channelLocator, rec.startDate,
                            rec.duration, rec.requestId, rec.recordingId, true, true);
                } else {
                    // Cancel was unsuccessful
                    objArr = new Object[]{uuid, rec.requestId, rec.recordingState};
                    // Notify UI that a removal was just tried & failed
                    notifyRecordingEvent(rec.eventId, rec.channelLocator, rec.startDate,
                            rec.duration, rec.requestId, rec.recordingId, false, true);
                }

                objArr = new Object[]{matchedRec, success};
            }

        }
    }

    /**
     * Removes by locator and event id when the event id is known. Otherwise it removes a manual
     * recording by locator, start date and duration, passing null repetition and activation
     * period.
     */
    private boolean removeRecording(final Integer eventId, final String channelLocator,
            final int startDate, final int duration) {

        boolean result = false;

        if (eventId != null) {
            result = manager.hasWatchRecord(channelLocator, eventId.intValue());
        } else {
            result = manager.hasRecordingWithOptions(channelLocator, startDate, duration,
                    (RepetitionType) null, (ActivationPeriod) null);
        }

        return result;
    }

    /**
     * Removes locally added recordings that are no longer reported, stores the remaining
     * reported recordings and notifies the user interface about the affected channels.
     *
     * @param availableRecordings the reported recordings that were not matched yet
     */
    private void addUnmatchedRecordings(final List<RecordingInfo> availableRecordings) {
        // Maps a day offset to the channel locators that changed on that day. The set holds each
        // locator once per day, so one broadcast goes out per channel and day.
        final SparseArray<Set<String>> updatedRecordings = new SparseArray<Set<String>>();

        // Check locally added recordings to remove
        final List<Recording> recordings =
                manager.loadRecordingsByState(RecordingRequestStatus.SUCCESS_ADD, EpgTimeUtils.getDayStartTimestamp(0), 0,
                        100);
        // Only the first 100 SUCCESS_ADD recordings from today onward are checked in this run.
        for (int i = 0; i < recordings.size(); i++) {
            final Recording recording = recordings.get(i);
            // A match is taken out of availableRecordings, so it is not stored again below.
            final RecordingInfo matchedRec = findMatchingRecording(availableRecordings, recording);
            if (matchedRec == null) {
                // Recording was previously added locally but is no longer reported, so proceed
                // with removal.
                if (manager.hasPending(recording.recordingId)) {
                    Object[] objArr = new Object[]{recording.recordingId, recording.startDate,
                            recording.duration};
                    // Group affected locators by start day, so that we can properly control
                    // which UIs need to be updated
                    final int startDay = EpgTimeUtils.getDayOffset(recording.startDate);
                    Set<String> channelLocators = updatedRecordings.get(startDay);
                    if (channelLocators == null) {
                        channelLocators = new HashSet<String>();
                        updatedRecordings.put(startDay, channelLocators);
                    }
                    channelLocators.add(recording.channelLocator);

                    // Notify UI thread that a recording was successfully removed
                    notifyRecordingEvent(recording.eventId, recording.channelLocator,
                            recording.startDate, recording.duration, null,
                            recording.recordingId, true, true);
                } else {
                    // A failed removal keeps the entry, and it is neither grouped nor broadcast.
                    Object[] objArr = new Object[]{recording.recordingId, recording.startDate,
                            recording.duration};
                }
            }
        }

        // Whatever is still in the list has no local counterpart and is stored now.
        if (!availableRecordings.isEmpty()) {
            Object[] objArr = new Object[]{availableRecordings.size()};
            for (RecordingInfo recordingInfo : availableRecordings) {
                // Only a positive event id makes an event recording. A null, zero or negative id
                // is stored as a manual recording.
                if (recordingInfo.eventId != null && recordingInfo.eventId.intValue() > 0) {
                    // Add new event recording to the database
                    manager.saveRecording(null, recordingInfo.id,
                            recordingInfo.channelLocator, recordingInfo.eventId.intValue(),
                            recordingInfo.startDate, recordingInfo.duration, RecordingType.UNKNOWN,
                            RecordingRequestStatus.SUCCESS_ADD);

                    objArr = new Object[]{recordingInfo.channelLocator, recordingInfo.eventId,
                            recordingInfo.id};
                    // Group affected locators by start day, so that we can properly control
                    // which UIs need to be updated
                    final int startDay = EpgTimeUtils.getDayOffset(recordingInfo.startDate);
                    Set<String> channelLocators = updatedRecordings.get(startDay);
                    if (channelLocators == null) {
                        channelLocators = new HashSet<String>();
                        updatedRecordings.put(startDay, channelLocators);
                    }
                    channelLocators.add(recordingInfo.channelLocator);

                    // Notify UI thread that a new event recording was successfully added
                    notifyRecordingEvent(recordingInfo.eventId, recordingInfo.channelLocator,
                            recordingInfo.startDate, recordingInfo.duration, null,
                            recordingInfo.id, true, false);
                } else {
                    // Add new manual recording to the database
                    manager.saveRecordingWithOptions(null, recordingInfo.id,
                            recordingInfo.channelLocator, recordingInfo.startDate,
                            recordingInfo.duration, null, null, RecordingType.MANUAL,
                            RecordingRequestStatus.SUCCESS_ADD);

                    // Manual recordings added here are neither grouped by day nor announced with a
                    // per-recording broadcast.
                    objArr = new Object[]{recordingInfo.channelLocator, recordingInfo.startDate,
                            recordingInfo.duration, recordingInfo.id};
                }
            }
        }

        // Tell user interface to reload recordings for the affected channels
        if (updatedRecordings.size() > 0) {
            // For each start day
            for (int i = 0; i < updatedRecordings.size(); i++) {
                // One RECORDINGS_UPDATED broadcast goes out per channel and day. For example, two
                // locators on day 0 and one on day 1 give three broadcasts.
                final int startDay = updatedRecordings.keyAt(i);
                // We have multiple channels for a given start day
                for (String channelLocator : updatedRecordings.get(startDay)) {
                    // Notify UI for this channel and day
                    final Bundle bundle = new Bundle();
                    bundle.putString("channelLocator", channelLocator);
                    bundle.putInt("startDay", startDay);
                    LocalBroadcaster.sendBroadcast(CompanionAction.RECORDINGS_UPDATED,
                            bundle);
                }
            }
        }
    }

    /**
     * Finds the {@link RecordingInfo} with the same channel locator and the same non-null event id
     * as the given local recording, and removes it from the list.
     *
     * @param otherRecordings the list of recordings to iterate through when looking for a match
     * @param localRec the recording that we are trying to find a match for
     * @return {@link RecordingInfo} instance, or null
     */
    private static RecordingInfo findMatchingRecording(final List<RecordingInfo> otherRecordings,
            final Recording localRec) {

        // Locators are compared ignoring case. An entry where either event id is null never
        // matches, so only event recordings can be matched here. The list must support removal
        // through its iterator.
        final Iterator<RecordingInfo> iterator = otherRecordings.iterator();
        while (iterator.hasNext()) {
            final RecordingInfo info = iterator.next();


            // Try to match new data with one of the pending recordings
            if (info.channelLocator.equalsIgnoreCase(localRec.channelLocator)
                    && info.eventId != null && localRec.eventId != null) {

                // Event recording, match it by comparing event ids
                if (info.eventId.intValue() == localRec.eventId.intValue()) {
                    // Removing the entry changes the list of the caller. Only the first match is
                    // removed and returned.
                    iterator.remove();
                    return info;
                }
            }
        }

        return null;
    }

    /**
     * Marks a local recording as successfully added, storing the matched recording id
     *
     * @param matchedRec object containing the recording id, start date and duration to store
     * @param eventId the event id
     * @param channelLocator the channel locator
     * @return true if recording entry was successfully updated
     */
    private boolean addOrUpdateRecording(final RecordingInfo matchedRec, final Integer eventId,
            final String channelLocator) {
        boolean result = false;

        // Event recordings are looked up by locator and event id. Manual ones are looked up by
        // locator together with the start date and duration reported by the service.
        if (eventId != null) {
            result = manager.updateRecordingState(channelLocator, eventId.intValue(),
                    RecordingRequestStatus.SUCCESS_ADD, matchedRec.id,
                    matchedRec.startDate, matchedRec.duration);
        } else {
            result = manager.updateRecordingByDate(channelLocator, matchedRec.startDate,
                    matchedRec.duration, RecordingRequestStatus.SUCCESS_ADD, matchedRec.id);
        }
        return result;
    }

    /**
     * Notify UI about a recording completed its processing from a scheduling or removal action
     *
     * @param eventId the event id
     * @param channelLocator the channel locator
     * @param startDate the start date
     * @param duration the duration
     * @param requestId the original request id
     * @param recordingId the new recording id
     * @param success true if recording was successfully removed or added
     * @param isRemove if true, the originating action was a recording cancellation
     */
    private static void notifyRecordingEvent(final Integer eventId, final String channelLocator,
            final int startDate, final int duration, final String requestId,
            final String recordingId, final boolean success, final boolean isRemove) {
        final Bundle bundle = new Bundle();
        bundle.putString("requestId", requestId);
        // recordingId is left out when null, while requestId is always put, possibly as null.
        if (recordingId != null) {
            bundle.putString("recordingId", recordingId);
        }
        bundle.putBoolean("success", success);
        // A null event id is sent as -1.
        bundle.putInt("eventId", eventId == null ? -1 : eventId);
        bundle.putString("channelLocator", channelLocator);
        bundle.putInt("startDate", startDate);
        bundle.putInt("duration", duration);

        // isRemove selects RECORDING_CANCELED, otherwise RECORDING_SCHEDULED. The success flag
        // carries the outcome in either case.
        LocalBroadcaster.sendBroadcast(isRemove ?
                CompanionAction.RECORDING_CANCELED :
                CompanionAction.RECORDING_SCHEDULED, bundle);
    }
}
