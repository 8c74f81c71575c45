package com.calmetra.companionapplib.task.remote;

import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.command.AlwaysTrueCommand;
import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.request2.SettingsRequest;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.RemoteKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Task used to send a remote key command to a STB.
 */
public final class SendKeyTask extends SettingsRequest<Boolean> {

    private static final String TAG = "SendKeyTask";

    private RemoteKey remoteKey;
    private String stbId;

    /**
     * Constructor.
     *
     * @param stbId     ID of the target STB.
     * @param remoteKey The key to be sent.
     * @param callback  {@link Callback} where the operation result will be delivered.
     */
    public SendKeyTask(String stbId, RemoteKey remoteKey, Callback<Boolean> callback) {
        super (Boolean.class, callback, (byte) 0);

        this.stbId = stbId;
        this.remoteKey = remoteKey;
    }

    /**
     * Returns true once invokeAction completes without throwing. ReasonException and
     * ErrorCodeException are rethrown after the CompanionHelper.a call.
     */
    @Override
    public final Boolean loadDataFromNetwork() throws ErrorCodeException, ReasonException {
        return sendRemoteKey();
    }

    /**
     * Send a remote key to a STB.
     *
     * @return false if the command could not be sent, true otherwise.
     */
    private Boolean sendRemoteKey() throws ErrorCodeException, ReasonException {
        final long start = System.currentTimeMillis();
        try {
            Object[] startArgs = {uuid, stbId, remoteKey};
            // When CompanionHelper.isStbReady() returns false, no key is sent and false is returned. The finally block
            // still runs.
            if(!CompanionHelper.isStbReady()) {
                return false;
            }

            Map<String, String> map = new HashMap<>();
            // The "uuid" parameter is the stored device_uuid setting, not the task's own uuid,
            // which goes to invokeAction separately.
            map.put("uuid", ConfigurationManager.getString("device_uuid"));
            // The key is sent as the text form of remoteKey.getDecimalCode(). A null remoteKey fails
            // here, before anything is sent.
            map.put("key", String.valueOf(remoteKey.getDecimalCode()));

            // Targets the SendKey action of the Remote-Control service on the given STB.
            settings.invokeAction(uuid, stbId, "urn:nds-com:serviceId:Remote-Control", "SendKey", map,
                    new AlwaysTrueCommand(uuid));
        } catch (ReasonException e) {
            CompanionHelper.logError(TAG, e, "{0} | Could not find service", uuid);
            throw e;
        } catch (ErrorCodeException e) {
            CompanionHelper.logError(TAG, e, "{0} | Could not retrieve response", uuid);
            throw e;
        } finally {
            Object[] finishArgs = {uuid, stbId, remoteKey, System.currentTimeMillis() - start};
        }
        return true;
    }
}
