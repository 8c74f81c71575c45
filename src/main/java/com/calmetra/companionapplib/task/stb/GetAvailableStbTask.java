/*
 * Fetches the STBs known to the settings layer and returns them as a new StbDeviceList. A
 * ReasonException from listDevices is logged with the task uuid and rethrown, so no list is
 * returned when the call fails.
 */
package com.calmetra.companionapplib.task.stb;

import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.request2.SettingsRequest;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.StbDeviceList;

/**
 * Task to get available STBs.
 */
public final class GetAvailableStbTask extends SettingsRequest<StbDeviceList> {

    private static final String TAG = "GetAvailableStbTask";

    /**
     * Constructor.
     *
     * @param callback {@link Callback} where the operation result will be delivered.
     */
    public GetAvailableStbTask(Callback<StbDeviceList> callback) {
        super(StbDeviceList.class, callback);
    }

    @Override
    public final StbDeviceList loadDataFromNetwork() throws ReasonException {
        final long start = System.currentTimeMillis();
        // Created before the call, so a successful call that finds no devices still yields an
        // empty list rather than null.
        final StbDeviceList devices = new StbDeviceList();
        try {
            Object[] startArgs = {uuid};
            // fetch available devices
            devices.addAll(settings.listDevices());
        } catch (ReasonException e) {
            CompanionHelper.logError(TAG, e, "{0} | Failed to retrieve devices", uuid);
            throw e;
        } finally {
            Object[] finishArgs = {uuid, System.currentTimeMillis() - start};
        }
        return devices;
    }
}
