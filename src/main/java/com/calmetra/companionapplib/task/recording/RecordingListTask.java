/*
 * Builds a list of the recordings stored locally in the SUCCESS_ADD state, starting from the
 * timestamp EpgTimeUtils gives for offset 0. It sends nothing to a remote service; the data come
 * only from the inherited manager, with limit (1000) passed as the last argument.
 */
package com.calmetra.companionapplib.task.recording;

import com.calmetra.companionapplib.channellogo.EpgTimeUtils;
import com.calmetra.companionapplib.model.RecordingList;
import com.calmetra.companionapplib.model.RecordingRequestStatus;
import com.calmetra.companionapplib.request2.ChannelRequest;
import com.calmetra.companionapplib.request.callback.Callback;

public final class RecordingListTask extends ChannelRequest {

    private int limit = 1000;

    /**
     * The byte argument is ignored; the public constructor passes 0.
     */
    private RecordingListTask(final Callback<RecordingList> callback, final byte i) {
        super(RecordingList.class, 0, callback);
    }

    public RecordingListTask(final Callback<RecordingList> callback) {
        this(callback, (byte) 0);
    }

    @Override
    public final Object loadDataFromNetwork() {
        return buildRecordingList();
    }

    private RecordingList buildRecordingList() {
        final long beginTime = System.currentTimeMillis();
        final RecordingList result = new RecordingList();
        try {
            Object[] nullArr = new Object[]{uuid};
            // Any exception from the manager reaches the caller, because only a finally block
            // surrounds this call.
            result.addAll(manager.loadRecordingsByState(RecordingRequestStatus.SUCCESS_ADD,
                    EpgTimeUtils.getDayStartTimestamp(0), 0, limit));

        } finally {
            Object[] objArr = new Object[]{uuid, System.currentTimeMillis() - beginTime};
        }

        return result;
    }
}
