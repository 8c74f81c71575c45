/*
 * Asks the remote Recording-Booking service for a manual recording on a channel locator, defined
 * by a start date, a duration, a repetition type and an activation period rather than by an event.
 * When the service returns a request id, the booking is saved locally at once and the id goes to
 * the callback; otherwise the callback gets null. Errors from the service are logged and rethrown.
 */
package com.calmetra.companionapplib.task.recording.action;

import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.ActivationPeriod;
import com.calmetra.companionapplib.model.RecordingRequestStatus;
import com.calmetra.companionapplib.model.RecordingType;
import com.calmetra.companionapplib.model.RepetitionType;
import com.calmetra.companionapplib.command.ValueCommand;
import com.calmetra.companionapplib.request2.ChannelRequest;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public final class ScheduleManualRecordingTask extends ChannelRequest {

    private String endpoint;
    private String locator;
    private int startDate;
    private int duration;
    private RepetitionType repetition;
    private ActivationPeriod activationPeriod;

    public ScheduleManualRecordingTask(final String endpoint, final String locator,
            final int startDate, final int duration, final RepetitionType repetition,
            final ActivationPeriod activationPeriod, final Callback<String> callback) {

        super(String.class, callback);
        this.endpoint = endpoint;
        this.locator = locator;
        this.startDate = startDate;
        this.duration = duration;
        this.repetition = repetition;
        this.activationPeriod = activationPeriod;
    }

    @Override
    public final Object loadDataFromNetwork() throws ErrorCodeException, ReasonException {
        return scheduleManualRecording();
    }

    /**
     * Returns null before building any inputs when CompanionHelper.isStbReady() is false; the
     * finally block still runs then.
     */
    private String scheduleManualRecording() throws ErrorCodeException, ReasonException {
        final long beginTime = System.currentTimeMillis();
        String result = null;
        try {
            Object[] objArr = new Object[]{uuid, endpoint, locator, startDate,
                    duration, repetition, activationPeriod};
            if (!CompanionHelper.isStbReady()) {
                return null;
            }
            final Map<String, String> inputs = new HashMap<>();
            inputs.put("uuid", ConfigurationManager.getString("device_uuid"));
            inputs.put("locator", locator);
            // startDate and duration are sent as decimal text; a duration of 3600 becomes "3600".
            inputs.put("startDate", String.valueOf(startDate));
            inputs.put("duration", String.valueOf(duration));
            // repetition and activationPeriod must both be non-null, because getValue() is called
            // on each.
            inputs.put("repetition", String.valueOf(repetition.getValue()));
            inputs.put("activationPeriod", String.valueOf(activationPeriod.getValue()));
            // The reply handler is a ValueCommand keyed on requestId; its outcome becomes result.
            result = settings.invokeAction(uuid, endpoint,
                    "urn:nds-com:serviceId:Recording-Booking", "RequestManualRecording", inputs,
                    new ValueCommand(uuid, "requestId"));
            // Unlike the event booking, this entry is stored right away with type MANUAL and
            // status SUCCESS_ADD, not PENDING_ADD. So the PENDING_ADD branch of
            // UpdateRecordingsTask.reconcileRecordings does not apply to it, and a
            // loadRecordingsByState query for SUCCESS_ADD, such as the one RecordingListTask uses,
            // can return it.
            if (result != null) {
                manager.saveRecordingWithOptions(result, null, locator, startDate, duration,
                        repetition, activationPeriod, RecordingType.MANUAL,
                        RecordingRequestStatus.SUCCESS_ADD);
            }
        } catch (ReasonException e) {
            CompanionHelper.logError("ScheduleManualRecordingTask", e, "{0} | Could not find service", uuid);
            throw e;
        } catch (ErrorCodeException e) {
            CompanionHelper.logError("ScheduleManualRecordingTask", e, "{0} | Could not retrieve response", uuid);
            throw e;
        } finally {
            Object[] objArr = new Object[]{uuid, endpoint, locator, startDate,
                    duration, repetition, activationPeriod, System.currentTimeMillis() - beginTime};
        }
        return result;
    }

}
