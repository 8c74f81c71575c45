package com.calmetra.companionapplib.volume;

import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.VolumeState;
import com.calmetra.companionapplib.command.volume.VolumeStateCommand;
import com.calmetra.companionapplib.request2.SettingsRequest;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Task to get the volume state of the STB.
 */
public final class GetVolumeStateTask extends SettingsRequest {

    private String deviceId;

    /**
     * Constructor.
     *
     * @param deviceId  Device ID to be used.
     * @param callback  Callback instance.
     */
    public GetVolumeStateTask(final String deviceId, final Callback<VolumeState> callback) {
        super(VolumeState.class, callback);
        this.deviceId = deviceId;
    }

    @Override
    public final Object loadDataFromNetwork() throws ErrorCodeException, ReasonException {
        return getVolumeState();
    }

    /**
     * Get the volume status.
     *
     * @return {@link VolumeState} with the status of the volume. Returns null if not ready.
     *
     * @throws ErrorCodeException
     * @throws ReasonException
     */
    private VolumeState getVolumeState() throws ErrorCodeException, ReasonException {
        // Returns null without contacting the device when CompanionHelper.isStbReady() reports false, so callers must
        // handle a null state.
        long startTime = System.currentTimeMillis();
        Object[] args;
        try {
            args = new Object[] {uuid, deviceId};
            if (!android.support.v4.content.CompanionHelper.isStbReady()) {
                return null;
            }
            Map<String, String> parameters = new HashMap<>();
            // The "uuid" parameter carries the configured device_uuid, not this task's own uuid,
            // which is passed separately as the first argument.
            parameters.put("uuid", ConfigurationManager.getString("device_uuid"));
            return (VolumeState) settings.invokeAction(uuid, deviceId, "urn:nds-com:serviceId:Volume", "GetVolumeState",
                    parameters, new VolumeStateCommand(uuid));
        } catch (ReasonException e) {
            // Logged and rethrown so the caller still receives the failure.
            android.support.v4.content.CompanionHelper.logError("GetVolumeStateTask", e, "Could not find service");
            throw e;
        } catch (ErrorCodeException e) {
            android.support.v4.content.CompanionHelper.logError("GetVolumeStateTask", e, "Could not retrieve response");
            throw e;
        } finally {
            args = new Object[] {uuid, deviceId, (System.currentTimeMillis() - startTime)};
        }
    }
}
