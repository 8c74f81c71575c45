package com.calmetra.companionapplib.volume;

import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.MessageException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.command.AlwaysTrueCommand;
import com.calmetra.companionapplib.request2.SettingsRequest;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Task to set the volume level of the STB.
 */
public final class SetVolumeStateLevelTask extends SettingsRequest {

    private String deviceId;
    private int level;

    /**
     * Constructor.
     *
     * @param deviceId  Device ID to be used.
     * @param level     Volume level to be used. {0 ... 100}
     * @param callback  Callback instance.
     */
    public SetVolumeStateLevelTask(final String deviceId, final int level,
            final Callback<Boolean> callback) {
        super(Boolean.class, callback, (byte) 0);
        this.deviceId = deviceId;
        this.level = level;
    }

    @Override
    public final Object loadDataFromNetwork() throws ErrorCodeException, MessageException, ReasonException {
        return setVolumeLevel();
    }

    /**
     * Sets the volume level to the passed value.
     *
     * @return {@link Boolean} to indicate if the action was successful.
     *
     * @throws ErrorCodeException
     * @throws MessageException
     * @throws ReasonException
     */
    private Boolean setVolumeLevel() throws ErrorCodeException, MessageException, ReasonException {
        // When CompanionHelper.isStbReady() reports false, this returns false before the range check runs. In that case
        // an out-of-range level gives false, not MessageException.
        long startTime = System.currentTimeMillis();
        Object[] args;
        try {
            args = new Object[] {uuid, deviceId, level};
            if (!android.support.v4.content.CompanionHelper.isStbReady()) {
                return false;
            }
            // Inclusive bounds: 0 and 100 are accepted, -1 and 101 are rejected before any request
            // is sent.
            if (level < 0 || level > 100) {
                throw new MessageException("Volume level must be an int between 0 and 100");
            }
            Map<String, String> parameters = new HashMap<>();
            parameters.put("uuid", ConfigurationManager.getString("device_uuid"));
            // Sent as a decimal string, e.g. 42 becomes "42".
            parameters.put("level", String.valueOf(level));

            settings.invokeAction(uuid, deviceId, "urn:nds-com:serviceId:Volume", "SetVolumeLevel",
                    parameters, new AlwaysTrueCommand(uuid));
            // True means only that invokeAction returned without throwing.
            return true;
        } catch (ReasonException e) {
            android.support.v4.content.CompanionHelper.logError("SetVolumeStateLevelTask", e, "Could not find service");
            throw e;
        } catch (ErrorCodeException e) {
            android.support.v4.content.CompanionHelper.logError("SetVolumeStateLevelTask", e, "Could not retrieve response");
            throw e;
        } catch (MessageException e) {
            // This also catches the range check above, so invalid levels are logged before being
            // rethrown.
            android.support.v4.content.CompanionHelper.logError("SetVolumeStateLevelTask", e, "Invalid args");
            throw e;
        } finally {
            args = new Object[] {uuid, deviceId, level, (System.currentTimeMillis() - startTime)};
        }
    }
}
