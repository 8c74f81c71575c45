/*
 * Asks the remote Recording-Booking service to remove a recording, then marks the local entry as
 * PENDING_REMOVE under the request id that the service returns. The callback receives that request
 * id, or null when the task does not reach the service or the service gives no id. Failures from
 * the service are logged and rethrown.
 */
package com.calmetra.companionapplib.task.recording.action;

import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.RecordingRequestStatus;
import com.calmetra.companionapplib.model.RecordingScope;
import com.calmetra.companionapplib.command.ValueCommand;
import com.calmetra.companionapplib.request2.ChannelRequest;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public final class CancelRecordingTask extends ChannelRequest {

    private String endpoint;
    private String recordingId;
    private RecordingScope scope;

    public CancelRecordingTask(final String endpoint, final String recordingId,
            final RecordingScope scope, final Callback<String> callback) {
        super(String.class, callback);
        this.endpoint = endpoint;
        this.recordingId = recordingId;
        this.scope = scope;
    }

    @Override
    public final Object loadDataFromNetwork() throws ErrorCodeException, ReasonException {
        return cancelRecording();
    }

    /**
     * Returns null early when CompanionHelper.isStbReady() is false; the finally block still runs
     * on that path.
     */
    private String cancelRecording() throws ErrorCodeException, ReasonException {
        final long beginTime = System.currentTimeMillis();
        String result = null;
        try {
            Object[] objArr = new Object[]{uuid, endpoint, recordingId, scope};
            if (!CompanionHelper.isStbReady()) {
                return null;
            }
            final Map<String, String> inputs = new HashMap<>();
            inputs.put("uuid", ConfigurationManager.getString("device_uuid"));
            inputs.put("recordingId", recordingId);
            // scope must be non-null, because its getValue() is read here; the value is sent as
            // decimal text.
            inputs.put("mode", String.valueOf(scope.getValue()));
            // The reply handler is a ValueCommand keyed on requestId, and its outcome is the
            // String this method returns.
            result = settings.invokeAction(uuid, endpoint, "urn:nds-com:serviceId:Recording-Booking",
                    "RequestRecordingRemoval", inputs, new ValueCommand(uuid,
                            "requestId"));
            Object[] objArr2 = new Object[]{uuid, endpoint, recordingId, scope, result};
            // Only a non-null request id updates the local entry; UpdateRecordingsTask later looks
            // up that id in its locatorFlags map, handles the entry according to the flag and
            // broadcasts RECORDING_CANCELED.
            if (result != null) {
                manager.updateRequestId(recordingId, result, RecordingRequestStatus.PENDING_REMOVE);
            }
        } catch (ReasonException e) {
            CompanionHelper.logError("CancelScheduledRecordingTask", e, "{0} | Could not find service", uuid);
            throw e;
        } catch (ErrorCodeException e) {
            CompanionHelper.logError("CancelScheduledRecordingTask", e, "{0} | Could not retrieve response", uuid);
            throw e;
        } finally {
            Object[] objArr = new Object[]{uuid, endpoint, recordingId, scope,
                    (System.currentTimeMillis() - beginTime)};
        }
        return result;
    }

}
