package com.calmetra.companionapplib.epgupdate;

import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.RcManager;
import com.calmetra.companionapplib.model.details.RecordingBookingState;
import com.calmetra.companionapplib.request.callback.EmptyCallback;
import com.calmetra.companionapplib.request2.VoidRequest;
import com.calmetra.companionapplib.requests.RequestFactory;

/**
 * Handles the RecordingBookingState event: when its hash differs from the one stored by the last
 * UpdateRecordingsTask, the scheduled recordings are fetched again and matched against the
 * request outcomes of the event.
 */
public final class RecordingBookingTask extends VoidRequest {

    public RecordingBookingTask(String bookingState) {
        super(bookingState);
    }

    @Override
    public final Void loadDataFromNetwork() {
        RecordingBookingState state = RcManager.createProtocolBackend().getRequestStatus(uuid, key);
        if (state != null && (state.hash == null || !state.hash.equals(ConfigurationManager.getString("recording_booking_state_hash")))) {
            RequestFactory.updateRecordings(ConfigurationManager.getString("registered_upnp_device_udn"), state.hash,
                    state.requestStatuses, new EmptyCallback());
        }
        return null;
    }
}
