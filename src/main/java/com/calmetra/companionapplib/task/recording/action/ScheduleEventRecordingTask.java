/*
 * Asks the remote Recording-Booking service to record one event on a channel locator, with guard
 * times and a recording mode. It then stores a local entry in the PENDING_ADD state under the
 * request id that comes back. The callback receives that request id, or null when the service is
 * not reached or returns none. Service errors are logged and rethrown.
 */
package com.calmetra.companionapplib.task.recording.action;

import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.ForcedRecordingType;
import com.calmetra.companionapplib.model.RecordingRequestStatus;
import com.calmetra.companionapplib.command.ValueCommand;
import com.calmetra.companionapplib.request2.ChannelRequest;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public final class ScheduleEventRecordingTask extends ChannelRequest {

    private String endpoint;
    private String locator;
    private int eventId;
    private int preGuard;
    private int postGuard;
    private ForcedRecordingType recordingMode;

    public ScheduleEventRecordingTask(final String endpoint, final String locator,
            final int eventId, final int preGuard, final int postGuard,
            final ForcedRecordingType recordingMode, final Callback<String> callback) {
        super(String.class, callback);
        this.endpoint = endpoint;
        this.locator = locator;
        this.eventId = eventId;
        this.preGuard = preGuard;
        this.postGuard = postGuard;
        this.recordingMode = recordingMode;
    }

    @Override
    public final Object loadDataFromNetwork() throws ErrorCodeException, ReasonException {
        return scheduleEventRecording();
    }

    /**
     * When CompanionHelper.isStbReady() is false the method returns null at once and stores
     * nothing; the finally block still runs.
     */
    private String scheduleEventRecording() throws ErrorCodeException, ReasonException {
        final long beginTime = System.currentTimeMillis();
        String result = null;
        try {
            Object[] objArr =
                    new Object[]{uuid, endpoint, locator, eventId, preGuard, postGuard, recordingMode};
            if (!CompanionHelper.isStbReady()) {
                return null;
            }
            final Map<String, String> inputs = new HashMap<>();
            inputs.put("uuid", ConfigurationManager.getString("device_uuid"));
            inputs.put("locator", locator);
            // All four numbers are sent as decimal text; for example, eventId 42 with preGuard 5
            // sends "42" and "5".
            inputs.put("eventId", String.valueOf(eventId));
            inputs.put("preGuard", String.valueOf(preGuard));
            inputs.put("postGuard", String.valueOf(postGuard));
            // getValue() here needs a non-null recordingMode.
            inputs.put("recordingMode", String.valueOf(recordingMode.getValue()));
            result = settings.invokeAction(uuid, endpoint, "urn:nds-com:serviceId:Recording-Booking",
                    "RequestEventRecording", inputs, new ValueCommand(uuid,
                            "requestId"));
            // A null reply leaves the local store unchanged. A non-null id is saved with status
            // PENDING_ADD, so reconcileRecordings in UpdateRecordingsTask later looks up this
            // entry's request id in its locatorFlags and matches the entry to a reported recording
            // by locator and event id. When a match exists, it either updates the entry to
            // SUCCESS_ADD or handles it as failed, and broadcasts RECORDING_SCHEDULED in both
            // cases.
            if (result != null) {
                manager.saveRecording(result, null, locator, eventId, -1,
                        -1, ForcedRecordingType.toRecordingType(recordingMode),
                        RecordingRequestStatus.PENDING_ADD);
            }
        } catch (ReasonException re) {
            CompanionHelper.logError("ScheduleEventRecordingTask", re, "{0} | Could not find service", uuid);
            throw re;
        } catch (ErrorCodeException ecE) {
            CompanionHelper.logError("ScheduleEventRecordingTask", ecE, "{0} | Could not retrieve response", uuid);
            throw ecE;
        } finally {
            Object[] objArr = new Object[]{uuid, endpoint, locator, eventId, preGuard, postGuard,
                    recordingMode, System.currentTimeMillis() - beginTime};
        }
        return result;
    }

}
